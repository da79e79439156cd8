/*
 * Checks that QuizRecordsStore keeps only a higher score for each theme and level, sums the bests
 * into a total, and that after save a new store on the same name reads them back.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizRecordsStoreTest {

    @Test
    public void onlyABetterScoreReplacesAndTheTotalAndFileFollow() {
        Context context = RuntimeEnvironment.getApplication();
        QuizRecordsStore store = new QuizRecordsStore(context, "quiz-records");
        assertEquals(0, store.getScore(2, 1));
        store.updateScore(2, 1, 120);
        // 80 is below the 120 already held, so it is dropped.
        store.updateScore(2, 1, 80);
        assertEquals(120, store.getScore(2, 1));
        store.updateScore(2, 1, 130);
        store.updateScore(3, 0, 40);
        // The total is the sum of the bests: 130 + 40 = 170.
        assertEquals(170, store.getTotalScore().intValue());
        store.save();

        QuizRecordsStore reread = new QuizRecordsStore(context, "quiz-records");
        assertEquals(130, reread.getScore(2, 1));
        assertEquals(40, reread.getScore(3, 0));
        assertEquals(170, reread.getTotalScore().intValue());
        assertEquals(13, reread.getScores().size());
    }
}
