/*
 * Plays a full training from the main menu. Each question offers two variants, a wrong tap is
 * marked in the error color and a right one in the right color, and the next question waits
 * GameConfig.NEXT_QUESTION_DELAY_MS. A finish dialog closes the activity and counts the finished
 * training in the app's preferences.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTrainingActivityTest {

    @Test
    public void trainingMarksAnswersMovesOnAfterTheDelayAndCountsFinishedTrainings() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_quiz_game).performClick();
        menu.findViewById(R.id.btn_quiz_training).performClick();
        QuizTrainingActivity training = Robolectric.buildActivity(QuizTrainingActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(2, ((GridView) training.findViewById(R.id.quiz_stage_variants)).getAdapter().getCount());
        HelpTabActivityTest.assertBanner(training);

        // The wrong tap comes before the loop, which still expects 1/10, so a wrong answer does
        // not move on.
        View wrong = QuizActivityTest.clickVariant(training, false);
        assertEquals(training.getResources().getColor(R.color.colorErrorVariant), QuizActivityTest.color(wrong));
        for (int i = 1; i <= 10; i++) {
            assertEquals(i + "/10", QuizActivityTest.text(training, R.id.question_number));
            View right = QuizActivityTest.clickVariant(training, true);
            assertEquals(training.getResources().getColor(R.color.colorRightVariant), QuizActivityTest.color(right));
            // After the tenth right answer there is no wait, and the finish dialog is read at
            // once.
            if (i < 10) {
                // a second tap before the delay runs out moves on no further
                QuizActivityTest.clickVariant(training, true);
                assertEquals("the next question comes after the delay", i + "/10",
                        QuizActivityTest.text(training, R.id.question_number));
                // Waits for the delay plus a 300 ms margin, then runs due main-looper work so the
                // next question shows before the next check.
                Thread.sleep(GameConfig.NEXT_QUESTION_DELAY_MS + 300);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(training.getString(R.string.trainingFinished), shadowOf(finish).getMessage().toString());
        finish.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(training.isFinishing());
        // The count is 1 after this single finished training.
        assertEquals(1, training.getSharedPreferences("net.bralavik.ogomel.osymbols.preferences",
                Context.MODE_PRIVATE).getInt("trainingFinishCount", 0));
    }
}
