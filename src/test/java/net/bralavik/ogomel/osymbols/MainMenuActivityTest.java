/*
 * Exercises the main menu through its buttons and dialogs under Robolectric, reading outcomes from
 * started intents, the app's preferences file and the gms-games preferences file. A second
 * MainMenuActivity built in the same test sees the language, choices and sign-in that the first
 * left in preferences. The signIn helper plays the sign-in round trip: it takes the intent the
 * sign-in button started for a result and feeds back RESULT_OK, with or without an account extra.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * The menu's preferences file; tests seed keys in it and read them back directly.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("net.bralavik.ogomel.osymbols.preferences", Context.MODE_PRIVATE);
    }

    /**
     * A button's label as a plain string, for comparing with resource strings.
     */
    private static String text(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button and chooses an item of the dialog it opens. */
    private static void choose(Activity activity, int button, int item) {
        activity.findViewById(button).performClick();
        // The dialog the tap opened is the latest one; clickOnItem picks its entry by index, as a
        // user choosing from the list would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static MainMenuActivity signIn(MainMenuActivity menu, String account) {
        menu.findViewById(R.id.btn_sign_in).performClick();
        // The intent the sign-in button started for a result, checked next to carry the sign-in
        // action.
        Intent signIn = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
        Intent result = new Intent();
        // With a null account the extra is left out, which the menu is expected to treat as a
        // cancelled sign-in.
        if (account != null) {
            result.putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        }
        // Delivers the result to the menu as if the sign-in screen had returned it.
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_OK, result);
        return menu;
    }

    @Test
    public void opensSignedOutAndShowsTheStartScreens() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // On a fresh start with no account, the game-service buttons are disabled and sign-in
        // shows instead of sign-out.
        assertFalse(menu.findViewById(R.id.btn_leaderboard).isEnabled());
        assertFalse(menu.findViewById(R.id.btn_achievements).isEnabled());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_sign_out).getVisibility());

        // The game buttons swap screens inside the one activity rather than starting another.
        menu.findViewById(R.id.btn_quiz_game).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.quiz_start_screen).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.main_menu_screen).getVisibility());

        // Back from a start screen returns to the main menu screen instead of leaving.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_menu_screen).getVisibility());

        menu.findViewById(R.id.btn_memory_game).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.memory_start_screen).getVisibility());
        // Opening the memory screen hides the quiz screen it replaced.
        assertEquals(View.GONE, menu.findViewById(R.id.quiz_start_screen).getVisibility());
    }

    @Test
    public void choicesSetTheButtonTheNextGameAndTheSavedIndex() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        String[] themes = menu.getResources().getStringArray(R.array.gameThemes);
        String[] levels = menu.getResources().getStringArray(R.array.difficultyLevels);

        // Each choice is made by dialog index, and the same index shows up in the button label,
        // the preferences and the game's intent.
        choose(menu, R.id.btn_quiz_theme, 3);
        choose(menu, R.id.btn_quiz_difficulty_level, 2);
        choose(menu, R.id.btn_memory_theme, 1);
        choose(menu, R.id.btn_memory_difficulty_level, 1);

        // A label joins the prefix string and the chosen entry with a space: theme index 3 reads
        // gameTheme, a space, then themes[3].
        assertEquals(menu.getString(R.string.gameTheme) + " " + themes[3], text(menu, R.id.btn_quiz_theme));
        assertEquals(menu.getString(R.string.gameDifficultyLevel) + " " + levels[2],
                text(menu, R.id.btn_quiz_difficulty_level));
        assertEquals(menu.getString(R.string.gameTheme) + " " + themes[1], text(menu, R.id.btn_memory_theme));
        // Each of the four choices is saved under its own key as an index, not as text.
        assertEquals(3, prefs(menu).getInt("quizThemeIndex", 0));
        assertEquals(2, prefs(menu).getInt("quizDifficultyLevelIndex", 0));
        assertEquals(1, prefs(menu).getInt("memGameThemeIndex", 0));
        assertEquals(1, prefs(menu).getInt("memGameDifficultyLevelIndex", 0));

        // Starting the quiz passes its choices as the int extras themeName and difficultyLevel;
        // training passes the same theme.
        menu.findViewById(R.id.btn_quiz_start).performClick();
        Intent quiz = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3, quiz.getIntExtra("themeName", 0));
        assertEquals(2, quiz.getIntExtra("difficultyLevel", 0));
        menu.findViewById(R.id.btn_quiz_training).performClick();
        assertEquals(3, shadowOf(menu).getNextStartedActivity().getIntExtra("themeName", 0));
        // The memory game's intent carries its own choices, 1 and 1, apart from the quiz's 3 and
        // 2.
        menu.findViewById(R.id.btn_memory_start).performClick();
        Intent memory = shadowOf(menu).getNextStartedActivity();
        assertEquals(MemGameActivity.class.getName(), memory.getComponent().getClassName());
        assertEquals(1, memory.getIntExtra("themeName", 0));
        assertEquals(1, memory.getIntExtra("difficultyLevel", 0));
    }

    @Test
    public void languageSwitchesTheLabelsAndIsRestoredOnANewStart() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The default locale gives the English label.
        assertEquals("Quiz", text(menu, R.id.btn_quiz_game));

        // Item 1 of the language dialog switches the labels to the Russian resources at once and
        // saves the code ru.
        choose(menu, R.id.btn_lang, 1);
        assertEquals("Викторина", text(menu, R.id.btn_quiz_game));
        assertEquals("ru", prefs(menu).getString("language", ""));

        // A new menu reads the saved language, so the theme label also comes from the Russian
        // resources.
        MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals("Викторина", text(again, R.id.btn_quiz_game));
        assertEquals("Тема: Колонка D", text(again, R.id.btn_quiz_theme));

        // Item 0 switches back to English.
        choose(again, R.id.btn_lang, 0);
        assertEquals("Quiz", text(again, R.id.btn_quiz_game));
    }

    @Test
    public void signInSendsTheFlaggedResultsAndSignOutReturnsTheButtons() {
        // Records are seeded through the app's own stores before the menu starts, so the sign-in
        // handler finds them.
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        QuizRecordsStore quizRecords = new QuizRecordsStore(app, "quiz-records");
        // Two quiz scores, 200 and 150; their sum, 350, is expected on the quiz total leaderboard.
        quizRecords.updateScore(0, 0, 200);
        quizRecords.updateScore(1, 2, 150);
        quizRecords.save();
        // This memory record, with memGameDifficultyLevelIndex 2 saved below, is expected on the
        // column D time and moves leaderboards.
        ResultSaver memRecords = new ResultSaver(app, GameConfig.RECORD_KEYS[2]);
        // 01:30 is sent as 90000: 90 seconds times 1000 ms; the 20 moves are sent as they are.
        memRecords.addRecord(new ScoreRecord("01:30", 20));
        memRecords.save();
        // Both finished flags are set so the results are uploaded; the test expects both cleared
        // afterwards.
        prefs(app).edit().putBoolean("quizFinished", true).putBoolean("memGameFinished", true)
                .putInt("memGameDifficultyLevelIndex", 2).commit();

        // A successful sign-in with an account.
        MainMenuActivity menu = signIn(Robolectric.buildActivity(MainMenuActivity.class).setup().get(),
                "player@example.com");
        assertTrue(menu.findViewById(R.id.btn_leaderboard).isEnabled());
        assertTrue(menu.findViewById(R.id.btn_achievements).isEnabled());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sign_out).getVisibility());
        // A toast tells the player the score will be uploaded.
        assertEquals(menu.getString(R.string.your_score_will_be_uploaded), ShadowToast.getTextOfLatestToast());

        // Submitted scores, unlocks and steps are read back from gms-games under leaderboard:,
        // unlocked: or steps: followed by the id.
        SharedPreferences games = menu.getSharedPreferences("gms-games", Context.MODE_PRIVATE);
        assertEquals(350, games.getLong("leaderboard:" + menu.getString(R.string.leaderboard_quiz_total_result), 0));
        // The score of 200 unlocks achievement_200, and column D mastery gains one step.
        assertTrue(games.getBoolean("unlocked:" + menu.getString(R.string.achievement_200), false));
        assertEquals(90000, games.getLong("leaderboard:" + menu.getString(R.string.leaderboard_d_symbols_time), 0));
        assertEquals(20, games.getLong("leaderboard:" + menu.getString(R.string.leaderboard_d_symbols_moves), 0));
        assertEquals(1, games.getInt("steps:" + menu.getString(R.string.achievement_master_column_d), 0));
        assertFalse(prefs(menu).getBoolean("quizFinished", true));
        assertFalse(prefs(menu).getBoolean("memGameFinished", true));

        // a new start finds the account by silent sign-in
        MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.btn_leaderboard).isEnabled());

        // Sign-out disables the buttons again, clears the last account and stores isSignedIn as
        // false.
        again.findViewById(R.id.btn_sign_out).performClick();
        assertFalse(again.findViewById(R.id.btn_leaderboard).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_sign_in).getVisibility());
        assertNull(GoogleSignIn.getLastSignedInAccount(again));
        assertFalse(prefs(again).getBoolean("isSignedIn", true));
    }

    @Test
    public void aSignInResultWithNoAccountShowsTheErrorAndStaysSignedOut() {
        // A result without an account.
        MainMenuActivity menu = signIn(Robolectric.buildActivity(MainMenuActivity.class).setup().get(), null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The error dialog's message begins with the status code of a cancelled sign-in.
        assertTrue(shadowOf(error).getMessage().toString().startsWith(String.valueOf(GoogleSignIn.SIGN_IN_CANCELLED)));
        assertFalse(menu.findViewById(R.id.btn_leaderboard).isEnabled());
        assertNull(GoogleSignIn.getLastSignedInAccount(menu));
    }

    @Test
    public void leaderboardsAndAchievementsOpenTheirScreensWhenSignedIn() {
        // Any account name will do; both buttons need a sign-in first.
        MainMenuActivity menu = signIn(Robolectric.buildActivity(MainMenuActivity.class).setup().get(), "p");
        menu.findViewById(R.id.btn_leaderboard).performClick();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
        menu.findViewById(R.id.btn_achievements).performClick();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void moreGamesShareAndRateOpenStoreLinks() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_more_games).performClick();
        AlertDialog games = ShadowAlertDialog.getLatestAlertDialog();
        // Parallel arrays: each button in the more-games dialog opens the store page of the
        // package ending in its entry of apps.
        int[] buttons = {R.id.osudoku_button, R.id.opuzzle_button, R.id.worldflags_button};
        String[] apps = {"osudoku", "opuzzle", "worldflags"};
        for (int i = 0; i < buttons.length; i++) {
            games.findViewById(buttons[i]).performClick();
            assertEquals("market://details?id=net.bralavik.ogomel." + apps[i],
                    shadowOf(menu).getNextStartedActivity().getDataString());
        }

        // Share wraps an ACTION_SEND intent in a chooser, and its text ends with this app's store
        // details path.
        menu.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=net.bralavik.ogomel.osymbols"));

        // Rate opens this app's own store page.
        menu.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=net.bralavik.ogomel.osymbols",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
