/*
 * Shows a plane image loaded with Glide, then after 2000 ms opens WelcomeActivity and finishes
 * itself so that back does not return here. The Timer is kept in a field so onDestroy can cancel
 * it.
 */
package com.melvatec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvatec.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity{
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView img = findViewById(R.id.imageView);
        Glide.with(this).load(R.drawable.flyingplane).into(img);

        // Timer runs the task on its own background thread, not the UI thread, once the delay has
        // passed.
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {

                startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early opens nothing more.
        timer.cancel();
        super.onDestroy();
    }
}
