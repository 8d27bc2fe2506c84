/*
 * A launcher screen with two buttons that each start another activity. It stays in the back stack,
 * so back from sign-in or sign-up returns here.
 */
package com.melvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melvatec.app.R;

/**
 * First screen after the splash: one button leads to sign-in, the other to sign-up.
 */
public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not finished here, so this screen remains under the sign-in screen.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sign-up form on top of this screen.
                startActivity(new Intent(getApplicationContext(), RegistrationActivity.class));
            }
        });
    }
}
