// Plain stand-in for the Google Play Games achievements client. No game server runs here: each
// call is logged and kept in the app's preferences file "gms-games", unlocks under "unlocked:"
// and increments summed under "steps:", each followed by the achievement id.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final SharedPreferences prefs;

    AchievementsClient(Context context) {
        prefs = context.getSharedPreferences("gms-games", Context.MODE_PRIVATE);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.success(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public void unlock(String id) {
        Log.i("Achievements", "unlock " + id);
        prefs.edit().putBoolean("unlocked:" + id, true).commit();
    }

    public void increment(String id, int steps) {
        Log.i("Achievements", "increment " + id + " " + steps);
        // Sums without limit, while Play Games stops at the achievement's total steps.
        prefs.edit().putInt("steps:" + id, prefs.getInt("steps:" + id, 0) + steps).commit();
    }
}
