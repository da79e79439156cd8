/*
 * Checks QuizGame's settings for each difficulty, the defaults used for training, and that a full
 * game never repeats a question, using play to run every round.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizGameTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Plays every round and checks each question's options; returns the questions asked. */
    private Set<String> play(QuizGame game) {
        // shuffleKeys is called before the first nextRound. Rounds count from 1, so the current
        // question is the shuffled key at round - 1.
        Set<String> questions = new HashSet<String>();
        game.shuffleKeys();
        while (game.hasMoreRounds()) {
            game.nextRound();
            questions.add(game.getShuffledKeys().get(game.getRound() - 1));
            // Each round's options must hold the answer and no duplicate; the duplicate check is
            // that the set of options has the same size as the list.
            assertTrue(game.getOptions().contains(game.getCurrentAnswer()));
            assertEquals(game.getOptions().size(), new HashSet<String>(game.getOptions()).size());
        }
        return questions;
    }

    @Test
    public void eachDifficultyHasItsOptionsColumnsBonusAndPenalty() {
        // Each row holds options, grid columns, bonus points and penalty for levels 0, 1 and 2,
        // e.g. level 2 shows 9 options in 3 columns.
        int[][] expected = {{4, 2, 10, 2}, {6, 3, 15, 4}, {9, 3, 20, 6}};
        for (int level = 0; level < 3; level++) {
            QuizGame game = new QuizGame(context, 1, level);
            game.shuffleKeys();
            game.nextRound();
            assertEquals(expected[level][0], game.getOptions().size());
            assertEquals(expected[level][1], game.getColumnCount().intValue());
            assertEquals(expected[level][2], game.getBonusPoints().intValue());
            assertEquals(expected[level][3], game.getPenalty().intValue());
        }
        QuizGame game = new QuizGame(context, 0, 1);
        // Bonus seconds and penalty start are read without shuffling or playing a round.
        assertEquals(55, game.getBonusSeconds().intValue());
        assertEquals(75, game.getPenaltyStart().intValue());
    }

    @Test
    public void trainingTakesTheDefaults() {
        // GameConfig.NO_VALUE as the difficulty selects the training settings checked below.
        QuizGame training = new QuizGame(context, 2, GameConfig.NO_VALUE);
        assertEquals(10, play(training).size());
        assertEquals(2, training.getOptions().size());
        assertEquals(2, training.getColumnCount().intValue());
        assertEquals(0, training.getBonusPoints().intValue());
        assertEquals(0, training.getPenalty().intValue());
    }

    @Test
    public void noQuestionComesTwiceAndAllColumnsGiveMoreRounds() {
        QuizGame game = new QuizGame(context, 3, 2);
        // A set of 30 distinct questions means none came twice. Theme 3 plays 30 rounds at level
        // 2, while theme 2 plays 20.
        assertEquals(30, play(game).size());
        assertFalse(game.hasMoreRounds());
        assertEquals(20, play(new QuizGame(context, 2, 2)).size());
    }
}
