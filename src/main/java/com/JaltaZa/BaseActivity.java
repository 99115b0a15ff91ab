package com.JaltaZa;

import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the form screens.
 */
public class BaseActivity extends AppCompatActivity {
}
