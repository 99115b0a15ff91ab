/*
 * Shows a thank-you layout after a successful registration. Its back image only calls finish(),
 * which closes this screen and returns to the RegisterUser instance that started it, whose form
 * was already reset.
 */
package com.JaltaZa;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class ThankYou extends AppCompatActivity {
    private ImageView img_back;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou);
        // registerControl must run first, because clickEvents attaches the listener to img_back.
        registerControl();
        clickEvents();
    }

    private void registerControl() {
        img_back = findViewById(R.id.img_back);
    }

    private void clickEvents() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
