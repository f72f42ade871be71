package com.cyreno.autochanger.autum.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the app's sign-in service, which can't be had here: a screen that says so.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("Sign-in is not available.");
        message.setGravity(Gravity.CENTER);
        setContentView(message);
    }
}
