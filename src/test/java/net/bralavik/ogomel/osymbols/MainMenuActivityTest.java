package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void opensSignedOutAndShowsTheStartScreens() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertFalse(menu.findViewById(R.id.btn_leaderboard).isEnabled());
        assertFalse(menu.findViewById(R.id.btn_achievements).isEnabled());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_sign_out).getVisibility());

        menu.findViewById(R.id.btn_quiz_game).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.quiz_start_screen).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.main_menu_screen).getVisibility());

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_menu_screen).getVisibility());

        menu.findViewById(R.id.btn_memory_game).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.memory_start_screen).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.quiz_start_screen).getVisibility());
    }
}
