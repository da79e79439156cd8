// Plain stand-in for the Google Play Games leaderboards client. No game server runs here: each
// submitted score is logged and kept in the app's preferences file "gms-games" under
// "leaderboard:" plus the leaderboard id.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private final Context context;

    LeaderboardsClient(Context context) {
        this.context = context;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.success(new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    public void submitScore(String id, long score) {
        Log.i("Leaderboards", "submit " + id + " " + score);
        // Keeps the last score; Play Games keeps the best.
        context.getSharedPreferences("gms-games", Context.MODE_PRIVATE).edit()
                .putLong("leaderboard:" + id, score).commit();
    }
}
