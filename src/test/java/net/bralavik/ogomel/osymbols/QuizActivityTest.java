/*
 * Drives the timed quiz through Robolectric from the main menu to its finish dialog, and checks
 * that destroying the quiz cancels its timer. Right after setup the app's Timer is cancelled, and
 * its TimerTask, read by reflection, is run by hand, so each tick is a step the test controls. The
 * static helpers read text, tap a right or wrong variant, search a dialog's views for text and
 * read background colors. The training test reuses them.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /** Reads a private field of the activity under test. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown; setAccessible lets the
        // private value be read.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the right or a wrong variant of the question shown, for a quiz on column D. */
    static View clickVariant(Activity activity, boolean right) {
        // Runs pending main-looper work first, so the question and grid read are the current ones
        // after an earlier tap.
        shadowOf(Looper.getMainLooper()).idle();
        String[] symbols = activity.getResources().getStringArray(R.array.dSymbols);
        // The expected entry name is "d" plus the question's index in the column D symbol array,
        // e.g. index 7 gives "d7". A question not in that array gives "d-1", which no cell
        // matches, so asking for the right variant then ends in the AssertionError below.
        String answer = "d" + Arrays.asList(symbols).indexOf(text(activity, R.id.question_text));
        GridView grid = activity.findViewById(R.id.quiz_stage_variants);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Each cell must be an ImageView; Robolectric's shadow reports the resource id its
            // drawable was created from, and that id's entry name is compared with the answer.
            int resId = shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId();
            // Comparing the match with right picks the first cell whose name equals the answer
            // when right is true, or the first whose name differs when it is false.
            if (activity.getResources().getResourceEntryName(resId).equals(answer) == right) {
                grid.performItemClick(cell, i, 0);
                return cell;
            }
        }
        throw new AssertionError("no such variant for " + answer);
    }

    /** Whether a view, or one inside it, shows the text. */
    static boolean shows(View view, String text) {
        // Depth-first: a TextView with exactly this text ends the search, otherwise each child of
        // a ViewGroup is searched in order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int color(View view) {
        // Throws ClassCastException unless the background is a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void quizCountsDownScoresRunsTheBonusDownSavesTheResultAndPauses() throws Exception {
        // an index saved by an earlier run's dialogs, while the new run starts the quiz at entry 0
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
                "net.bralavik.ogomel.osymbols.preferences", Context.MODE_PRIVATE);
        // commit stores both values synchronously, so they are in place before any activity is
        // built.
        prefs.edit().putInt("quizThemeIndex", 3).putInt("quizDifficultyLevelIndex", 2).commit();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_quiz_game).performClick();
        menu.findViewById(R.id.btn_quiz_start).performClick();
        // The quiz is built from the intent the menu started, so it gets whatever extras the menu
        // put in it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // The app's own timer task is run tick by tick in place of the real one.
        ((Timer) field(quiz, "timer")).cancel();
        // The task is read after the real timer is cancelled, so from here on only these manual
        // runs tick.
        TimerTask tick = (TimerTask) field(quiz, "timerTask");

        // Three ticks run the start countdown 3, 2, 1, and the game screen stays hidden until the
        // third.
        assertEquals("3", text(quiz, R.id.start_time_text));
        tick.run();
        tick.run();
        assertEquals("1", text(quiz, R.id.start_time_text));
        assertEquals(View.GONE, quiz.findViewById(R.id.quiz_game_screen).getVisibility());
        tick.run();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_game_screen).getVisibility());
        // 50 bonus ticks of 5 for column D at beginner level
        assertEquals("+245", text(quiz, R.id.time_bonus));

        // The wrong tap costs the beginner penalty of 2 and leaves the question number at 1/20.
        // The right tap then adds 10, so -2 + 10 = 8, and the quiz moves to 2/20.
        View wrong = clickVariant(quiz, false);
        assertEquals("-2", text(quiz, R.id.game_score));
        assertEquals(quiz.getResources().getColor(R.color.colorErrorVariant), color(wrong));
        assertEquals("1/20", text(quiz, R.id.question_number));
        clickVariant(quiz, true);
        assertEquals("8", text(quiz, R.id.game_score));
        assertEquals("2/20", text(quiz, R.id.question_number));

        // At 5 per tick, ticks 2 to 50 take 49 × 5 = 245 off and leave "+0". One more tick shows
        // "0" with no sign, and ticks 52 to 70 bring it to "-1".
        for (int i = 2; i <= 50; i++) {
            tick.run();
        }
        assertEquals("+0", text(quiz, R.id.time_bonus));
        tick.run();
        assertEquals("0", text(quiz, R.id.time_bonus));
        for (int i = 52; i <= 70; i++) {
            tick.run();
        }
        assertEquals("-1", text(quiz, R.id.time_bonus));

        quiz.onBackPressed();
        AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(quiz.getString(R.string.pause), shadowOf(pause).getTitle().toString());
        // The positive button resumes the game. The timer the field holds after that is cancelled
        // too, so no real tick changes the time bonus while the last answers are given.
        pause.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Timer) field(quiz, "timer")).cancel();

        // Answers 2 to 20 are all right, and the twentieth ends the quiz.
        for (int i = 2; i <= 20; i++) {
            clickVariant(quiz, true);
        }
        // 20 right answers of 10, one wrong of 2, and a time bonus of -1
        assertEquals(197, new QuizRecordsStore(quiz, "quiz-records").getScore(0, 0));
        // The finish dialog's message is the result text followed by the score, and its view tree
        // must also show the sign-in prompt.
        AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(quiz.getString(R.string.gameResult) + " 197", shadowOf(finish).getMessage().toString());
        assertTrue(shows(finish.getWindow().getDecorView(), quiz.getString(R.string.gameFinishSignIn)));
        assertTrue(prefs.getBoolean("quizFinished", false));
        // the flagged result is looked up under the theme and difficulty played
        assertEquals(0, prefs.getInt("quizThemeIndex", -1));
        assertEquals(0, prefs.getInt("quizDifficultyLevelIndex", -1));
        // The neutral button closes the dialog; idling the looper lets the activity finish before
        // isFinishing is checked.
        finish.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void destroyingTheQuizStopsItsTimer() throws Exception {
        // setup takes the activity through create, start and resume, so its timer already exists
        // when it is read.
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();
        Timer timer = (Timer) field(controller.get(), "timer");
        // A cancelled Timer refuses new tasks with IllegalStateException, so a schedule that
        // succeeds means destroy left the timer running. The AssertionError from fail is not
        // caught here.
        controller.destroy();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("the timer of the destroyed quiz still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no task
        }
    }
}
