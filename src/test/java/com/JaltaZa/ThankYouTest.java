/*
 * Checks that tapping the back image on ThankYou finishes that activity.
 */
package com.JaltaZa;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThankYouTest {

    @Test
    public void backImageClosesTheScreen() {
        ThankYou thankYou = Robolectric.buildActivity(ThankYou.class).setup().get();

        // A plain click is enough; no result or intent is checked.
        thankYou.findViewById(R.id.img_back).performClick();

        assertTrue(thankYou.isFinishing());
    }
}
