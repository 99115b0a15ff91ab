/*
 * Checks that the package's launcher intent resolves to SplashActivity, and that tapping its Enter
 * view starts RegisterUser and finishes the splash.
 */
package com.JaltaZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void enterFromTheLauncherOpensTheFormAndFinishesTheSplash() {
        // Reads the launcher entry from the merged manifest, so this fails if another activity
        // becomes the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.JaltaZa");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        splash.findViewById(R.id.txt_Enter).performClick();

        assertEquals(RegisterUser.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes, so back from the form does not return to it.
        assertTrue(splash.isFinishing());
    }
}
