package com.dallalin.monthlyplanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash screen shown for a few seconds before launching the main ViewPager Activity.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // The delay runs on a background thread so the splash layout can draw meanwhile.
        new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();//catches error and prints to logcat
                } finally {
                    // Runs in finally, so the main activity starts even if the sleep is
                    // interrupted, unless the user left the splash, which finishes it on pause.
                    Intent i = new Intent(Splash.this, MainSwipeActivity.class);//redirecting to main activity
                    if (!isFinishing()) startActivity(i);
                }
            }
        }.start();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the splash from the back stack, so pressing Back from the
        // main screen does not return to it.
        finish();
    }
}
