/*
 * Shows the splash layout and waits for a tap on its enter text. The tap builds an intent for
 * RegisterUser, finishes this activity and starts the form, so pressing back from the form does
 * not return to this screen.
 */
package com.JaltaZa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {
    private TextView txt_Enter;
    private Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        txt_Enter=findViewById(R.id.txt_Enter);

        txt_Enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, RegisterUser.class);
                finish();
                startActivity(intent);
            }
        });
    }
}
