/*
 * Runs ScoreReporter against the Play Games clients and reads what they recorded in the
 * "gms-games" preferences. Achievement steps are kept under "steps:" and board values under
 * "leaderboard:", each followed by the resource string.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreReporterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences sent = context.getSharedPreferences("gms-games", Context.MODE_PRIVATE);

    private void submit(ScoreReporter reporter) {
        // Both clients are taken with no account.
        reporter.submitScores(context, Games.getLeaderboardsClient(context, null), Games.getAchievementsClient(context, null));
    }

    private long board(int id) {
        // -1 means nothing reached that board; steps default to 0.
        return sent.getLong("leaderboard:" + context.getString(id), -1);
    }

    private int steps(int id) {
        return sent.getInt("steps:" + context.getString(id), 0);
    }

    @Test
    public void beginnerAndAmateurCountOnlyAndMasterAlsoStoresTheRecord() {
        ScoreReporter reporter = new ScoreReporter();
        reporter.addRecord(1, 0, new ScoreRecord("01:00", 10));
        // The null record at theme 1, beginner still adds a step, so column G beginner counts 2.
        reporter.addRecord(1, 0, null);
        reporter.addRecord(3, 1, new ScoreRecord("02:00", 20));
        reporter.addRecord(2, 2, new ScoreRecord("1:00:30", 44));
        submit(reporter);

        assertEquals(2, steps(R.string.achievement_beginner_column_g));
        assertEquals(1, steps(R.string.achievement_amateur_all));
        // The beginner and amateur records reach neither a time board nor a moves board.
        assertEquals(-1, board(R.string.leaderboard_g_symbols_time));
        assertEquals(-1, board(R.string.leaderboard_all_moves));
        assertEquals(1, steps(R.string.achievement_master_column_cefh));
        // The master time 1:00:30 is sent as 3630 s = 3630000 ms, along with its 44 moves.
        assertEquals(3630000, board(R.string.leaderboard_cefh_symbols_time));
        assertEquals(44, board(R.string.leaderboard_cefh_symbols_moves));
    }

    @Test
    public void nothingIsSentTwiceAndOnlyListedCodesUnlock() {
        ScoreReporter reporter = new ScoreReporter();
        reporter.setPending(300, 420);
        reporter.addRecord(0, 0, null);
        submit(reporter);
        // The second submit leaves the board at 420 and the step count at 1, so nothing already
        // sent goes out again.
        submit(reporter);
        assertEquals(420, board(R.string.leaderboard_quiz_total_result));
        assertEquals(1, steps(R.string.achievement_beginner_column_d));

        reporter.setPending(310, 0);
        submit(reporter);
        // After setPending(310, 0) the board still reads 420, and of the two achievements checked
        // only achievement_300 is unlocked.
        assertEquals(420, board(R.string.leaderboard_quiz_total_result));
        assertFalse(sent.getBoolean("unlocked:" + context.getString(R.string.achievement_200), false));
        assertTrue(sent.getBoolean("unlocked:" + context.getString(R.string.achievement_300), false));
    }
}
