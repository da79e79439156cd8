/*
 * Checks how ScoreRecord turns its time text into milliseconds and how it orders records.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScoreRecordTest {

    @Test
    public void readsMinutesSecondsAndHoursMinutesSeconds() {
        // 02:30 is 150 s, and 1:02:05 is 3600 + 120 + 5 = 3725 s. A single part gives 0, and
        // non-digits give -1.
        assertEquals(150000, new ScoreRecord("02:30", 1).toMillis());
        assertEquals(3725000, new ScoreRecord("1:02:05", 1).toMillis());
        assertEquals(0, new ScoreRecord("45", 1).toMillis());
        assertEquals(-1, new ScoreRecord("ab:cd", 1).toMillis());
    }

    @Test
    public void ordersByTimeThenByMoves() {
        // Time decides before moves. 1:00:00 (3600 s) sorts after 59:59 (3599 s), so times are
        // compared by value, not as text.
        assertTrue(new ScoreRecord("00:59", 40).compareTo(new ScoreRecord("01:00", 10)) < 0);
        assertTrue(new ScoreRecord("1:00:00", 10).compareTo(new ScoreRecord("59:59", 10)) > 0);
        assertTrue(new ScoreRecord("01:00", 12).compareTo(new ScoreRecord("01:00", 14)) < 0);
    }
}
