/*
 * Keeps a launch count in the private "apprater" preferences and, once the count reaches
 * LAUNCHES_UNTIL_PROMPT, shows the rating dialog on every launch. Choosing Rate or Never stores a
 * flag that makes app_launched return at once. app_launched needs a live Activity on each launch,
 * because both the dialog and the store intent use it.
 */
package com.brivetia.namlun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from LAUNCHES_UNTIL_PROMPT on, asks the player to rate the game: rate opens
 * the store page, later asks again next launch, never stops asking, as rating does.
 */
public final class AppRater {
    static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The count is saved before the check, so with a threshold of 3 the first prompt comes on
        // the third launch (stored 2, becomes 3), and every later launch prompts again; apply()
        // writes in the background.
        int launches = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launches).apply();
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(activity, prefs);
        }
    }

    static void showRateDialog(final Activity activity, final SharedPreferences prefs) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this game")
                .setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The flag is stored before the store opens, so later launches skip the dialog
                    // even if the player never returns to this activity.
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", (dialog, which) -> prefs.edit().putBoolean("dontshowagain", true).apply())
                .show();
    }
}
