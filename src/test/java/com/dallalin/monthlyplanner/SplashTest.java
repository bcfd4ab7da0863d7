/*
 * Tests the start of the app: the launcher intent targets Splash, which shows the app title and
 * later starts MainSwipeActivity. Once paused, the splash is finishing. The start is awaited with
 * real sleeps instead of idling the looper, so it has to come from something that runs in real
 * time.
 */
package com.dallalin.monthlyplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherStartsSplashWhichShowsThenStartsMainSwipeActivityAndFinishesOnPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        Splash splash = controller.get();
        // The title is the only view that Splash puts in the content frame.
        TextView shown = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Simple Monthly Planner", shown.getText().toString());

        Intent next = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, until a start has been recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("MainSwipeActivity was not started", next);
        assertEquals(MainSwipeActivity.class.getName(), next.getComponent().getClassName());

        // Pausing the splash, as happens when the next screen comes up, is what makes it finish.
        controller.pause();
        assertTrue(splash.isFinishing());
    }
}
