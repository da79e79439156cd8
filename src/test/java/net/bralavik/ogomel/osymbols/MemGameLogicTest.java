/*
 * Checks the decks MemGameLogic deals: for each tested theme and level every card's pair is
 * present, and the deck is capped by the grid's slot count.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemGameLogicTest {

    /**
     * Generates a deck and takes its single stage; consumeCards is expected to return 0 after it.
     */
    private static List<String> stage(int theme, int difficulty) {
        MemGameLogic logic = new MemGameLogic(RuntimeEnvironment.getApplication());
        logic.generate(theme, 0, difficulty);
        assertEquals(1, logic.computeStageCount());
        logic.nextStage();
        assertEquals(logic.getCardsPerStage().intValue(), logic.getStageCards().size());
        assertEquals(0, logic.consumeCards());
        return logic.getStageCards();
    }

    @Test
    public void eachStageCardHasItsPairAndTheDeckIsCappedByTheGrid() {
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            List<String> cards = stage(3, difficulty);
            assertEquals(GameConfig.SLOT_COUNTS[difficulty], cards.size());
            for (String card : cards) {
                // Same underscore rule as the game test: g_7 pairs with g7.
                String pair = card.contains("_") ? card.replace("_", "") : card.charAt(0) + "_" + card.substring(1);
                assertTrue(card + " without " + pair, cards.contains(pair));
            }
        }
        // columns C, E, F and H hold 32 pairs, 64 cards: the hardest grid's 36 cells are all dealt
        List<String> cefh = stage(2, 2);
        assertEquals(36, cefh.size());
        // Theme 0 deals only cards whose names start with d.
        for (String card : stage(0, 1)) {
            assertTrue(card.startsWith("d"));
        }
    }
}
