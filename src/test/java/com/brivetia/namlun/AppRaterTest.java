/*
 * Counts launches by building MainActivity again and again, and checks when AppRater's dialog
 * appears and which button stops it. Each launch clears the recorded dialogs first, so a null
 * result means that launch showed none. Both tests count from the first launch.
 */
package com.brivetia.namlun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    static AlertDialog launch() {
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted before the test looks at the
        // result.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptsFromTheSetLaunchUntilNever() {
        // Launches 1 to LAUNCHES_UNTIL_PROMPT - 1 show no dialog; the next launch prompts.
        for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
            assertNull(launch());
        }
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());
        // The neutral button defers: the very next launch prompts again, and pressing the negative
        // button on that prompt ends all prompting.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        click(launch(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(launch());
    }

    @Test
    public void rateOpensTheStorePageAndStopsAsking() {
        for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
            launch();
        }
        ShadowAlertDialog.reset();
        // Built here rather than through launch so the test keeps the activity and can read what
        // it started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.brivetia.namlun", intent.getDataString());
        assertNull(launch());
    }
}
