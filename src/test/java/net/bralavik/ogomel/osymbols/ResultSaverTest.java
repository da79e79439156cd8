/*
 * Checks that ResultSaver keeps a sorted top five of time and move records across fresh instances
 * on the same name, and that its rows show each record's time and moves.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultSaverTest {

    @Test
    public void keepsTheBestFiveBestFirstAcrossSaves() {
        Context context = RuntimeEnvironment.getApplication();
        ResultSaver saver = new ResultSaver(context, "records");
        // An empty saver has no best.
        assertNull(saver.getBest());
        String[] times = {"03:00", "01:10", "02:30", "01:10", "04:00", "00:50", "02:00"};
        int[] moves = {30, 22, 28, 18, 40, 26, 24};
        // Each record goes through a new saver that reads the saved list, adds one and saves, so
        // the top five must survive every reload.
        for (int i = 0; i < times.length; i++) {
            ResultSaver next = new ResultSaver(context, "records");
            next.addRecord(new ScoreRecord(times[i], moves[i]));
            next.save();
        }

        ResultSaver reread = new ResultSaver(context, "records");
        // Sorted by time and then moves, the seven records give 00:50, 01:10/18, 01:10/22, 02:00,
        // 02:30, 03:00, 04:00. The last two are dropped, and in the tie at 01:10, 18 moves come
        // before 22.
        assertEquals(5, reread.getCount());
        assertEquals("00:50", reread.getBest().getTime());
        String[] rows = recordsOf(reread);
        assertEquals("time: 01:10 moves: 18", rows[1]);
        assertEquals("time: 01:10 moves: 22", rows[2]);
        assertEquals("time: 02:30 moves: 28", rows[4]);
    }

    private static String[] recordsOf(ResultSaver saver) {
        String[] rows = new String[saver.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Rows are built through the saver's own getView, with no recycled view and no parent.
            android.view.View row = saver.getView(i, null, null);
            rows[i] = "time: " + text(row, R.id.timeLabel) + " moves: " + text(row, R.id.stepsLabel);
        }
        return rows;
    }

    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
