/*
 * Tests MemGameAdapter's pairing rules directly on a four-card board holding the pairs d_3 with d3
 * and g7 with g_7, placed so positions 0 and 1 mismatch while 0 and 2 match.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemGameAdapterTest {

    @Test
    public void aPairIsRemovedAMismatchClosesAndTheBoardCompletes() {
        MemGameAdapter board = new MemGameAdapter(RuntimeEnvironment.getApplication(), 4,
                Arrays.asList("d_3", "g7", "d3", "g_7"), 0);

        board.flipCell(0);
        // One open card is not yet a pair to check.
        assertFalse(board.hasTwoOpenCells());
        board.flipCell(1);
        assertTrue(board.hasTwoOpenCells());
        // A mismatch closes both cards and removes neither.
        board.checkMatch();
        assertFalse(board.isOpen(0));
        assertFalse(board.isDeleted(1));

        board.flipCell(0);
        // Opening the matching card is expected to return 4 here.
        assertEquals(4, board.flipCell(2));
        board.checkMatch();
        assertTrue(board.isDeleted(0));
        assertTrue(board.isDeleted(2));
        // Two cards remain on the board, so it is not complete.
        assertFalse(board.allCellsOpened());

        board.flipCell(1);
        board.flipCell(3);
        // allCellsOpened is true once the last two are open, before checkMatch removes them.
        assertTrue(board.allCellsOpened());
        board.checkMatch();
        assertTrue(board.isDeleted(3));
    }
}
