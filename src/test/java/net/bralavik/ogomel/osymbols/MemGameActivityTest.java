/*
 * Plays the memory game end to end: start walks the menu to pick a difficulty and builds
 * MemGameActivity from the intent the menu starts, then the tests tap grid cells and read the face
 * each cell shows. Faces are read as drawable resource names: close is a hidden card, none a
 * removed one, and any other name is the card itself. Closing and removal run on the main looper
 * after GameConfig.HIDE_DELAY_MS, so the test sleeps past that delay and then idles the looper
 * before checking.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MemGameActivityTest {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("net.bralavik.ogomel.osymbols.preferences", Context.MODE_PRIVATE);
    }

    /**
     * The difficulty is the index of the entry clicked in the difficulty dialog.
     */
    private static MemGameActivity start(int difficulty) {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_memory_game).performClick();
        menu.findViewById(R.id.btn_memory_difficulty_level).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(difficulty);
        menu.findViewById(R.id.btn_memory_start).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(MemGameActivity.class, intent).setup().get();
    }

    /** The position of the pair of the card at the position: kN goes with k_N. */
    private static int pairOf(List<String> cards, int position) {
        String card = cards.get(position);
        // Paired names differ by an underscore after the first character: d_3 maps to d3 and d3 to
        // d_3; indexOf gives -1 if the pair is absent.
        String pair = card.contains("_") ? card.replace("_", "") : card.charAt(0) + "_" + card.substring(1);
        return cards.indexOf(pair);
    }

    private static String image(View view) {
        int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        return view.getResources().getResourceEntryName(resId);
    }

    private static String cell(GridView grid, int position) {
        // A fresh view from the adapter, so the face reflects the adapter's state now.
        return image(grid.getAdapter().getView(position, null, grid));
    }

    private static void tap(GridView grid, int position) {
        // Calls the grid's item-click listener with no view and id 0, as a tap on that position.
        grid.performItemClick(null, position, 0);
    }

    @Test
    public void memoryRemovesPairsClosesMismatchesAndSavesTheFinishedGame() throws Exception {
        // a theme saved by an earlier run's dialog, while the new run starts the game at entry 0
        prefs(RuntimeEnvironment.getApplication()).edit().putInt("memGameThemeIndex", 3).commit();
        MemGameActivity game = start(0);
        GridView grid = game.findViewById(R.id.gameField);
        MemGameAdapter cards = (MemGameAdapter) grid.getAdapter();
        List<String> names = cards.getCellNames();
        // Board size and column count come from GameConfig at the chosen level's index.
        assertEquals(GameConfig.SLOT_COUNTS[0], cards.getCount());
        assertEquals(GameConfig.FIELD_COLUMNS[0], grid.getNumColumns());
        assertEquals(View.GONE, game.findViewById(R.id.cellImageClone).getVisibility());
        // Cards start face down.
        assertEquals("close", cell(grid, 0));

        // a mismatch is closed after the delay
        int other = pairOf(names, 0) == 1 ? 2 : 1;
        tap(grid, 0);
        tap(grid, other);
        assertEquals(names.get(0), cell(grid, 0));
        // Each tap counts a step, so two taps show 2.
        assertEquals("2", QuizActivityTest.text(game, R.id.stepView));
        // A 300 ms margin past the delay, then idling the looper runs the scheduled close.
        Thread.sleep(GameConfig.HIDE_DELAY_MS + 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("close", cell(grid, 0));
        assertEquals("close", cell(grid, other));

        // a pair is removed after the delay, and a removed card takes no click
        tap(grid, 0);
        tap(grid, pairOf(names, 0));
        Thread.sleep(GameConfig.HIDE_DELAY_MS + 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none", cell(grid, 0));
        assertEquals("none", cell(grid, pairOf(names, 0)));
        // A tap on a removed card adds no step: 4 after two pairs of taps, not 5.
        tap(grid, 0);
        assertEquals("4", QuizActivityTest.text(game, R.id.stepView));

        // the other pairs, one after another
        for (int i = 1; i < names.size(); i++) {
            // Skips removed and open cards, so each remaining pair costs exactly two taps.
            if (!cards.isDeleted(i) && !cards.isOpen(i)) {
                tap(grid, i);
                tap(grid, pairOf(names, i));
            }
        }
        // 14 = 4 taps so far plus 10 more, two for each of the five remaining pairs.
        assertEquals("14", QuizActivityTest.text(game, R.id.stepView));

        // The finished game is saved under RECORD_KEYS[0] with 14 moves and a recorded time of 0
        // ms.
        ScoreRecord best = new ResultSaver(game, GameConfig.RECORD_KEYS[0]).getBest();
        assertEquals(14, best.getMoves().intValue());
        assertEquals(0, best.toMillis());
        AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
        // The finish dialog joins the time line and the steps line with a newline.
        assertEquals(game.getString(R.string.gameTime) + " " + best.getTime() + "\n"
                + game.getString(R.string.gameSteps) + " 14", shadowOf(finish).getMessage().toString());
        assertTrue(prefs(game).getBoolean("memGameFinished", false));
        // The theme index seeded as 3 reads 0 after the game.
        assertEquals(0, prefs(game).getInt("memGameThemeIndex", -1));
        // The neutral button ends the game and raises gameFinishCount to 1.
        finish.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertEquals(1, prefs(game).getInt("gameFinishCount", 0));
    }

    @Test
    public void theHardestLevelShowsTheEnlargedCardAndBackPauses() {
        // Level 2, the hardest.
        MemGameActivity game = start(2);
        GridView grid = game.findViewById(R.id.gameField);
        assertEquals(GameConfig.SLOT_COUNTS[2], grid.getAdapter().getCount());
        ImageView enlarged = game.findViewById(R.id.cellImageClone);
        // Only this level shows the enlarged card; at level 0 it stayed GONE.
        assertEquals(View.VISIBLE, enlarged.getVisibility());
        tap(grid, 5);
        // A tap shows the tapped card's face in the enlarged view.
        assertEquals(((MemGameAdapter) grid.getAdapter()).getCellNames().get(5), image(enlarged));

        // Back opens the pause dialog instead of leaving: its positive button resumes and its
        // negative button ends the game.
        game.onBackPressed();
        AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.pause), shadowOf(pause).getTitle().toString());
        pause.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
