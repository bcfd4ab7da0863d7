package com.dallalin.monthlyplanner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Donate screen opened by the rocket button; its rocket is the shared element of that scene
 * transition.
 */
public class donateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first view of this layout carries the transition name "rocketTransition", which the
        // scene transition matches on.
        setContentView(R.layout.activity_donate);
    }
}
