package net.bralavik.ogomel.osymbols;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainMenuActivity under Robolectric (created, started and resumed, with the
 * stand-ins of stubs/) and prints the texts its main screen shows. Run it with
 * mvn test -Dtest=MainMenuStart
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuStart {

    @Test
    public void start() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + ": main menu ==");
        print(activity.findViewById(R.id.main_menu_screen));
    }

    private static void print(View view) {
        // A hidden view is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // This is tested first, so buttons, being TextViews, print their label, with disabled ones
        // marked.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view.getId() == R.id.btn_sign_in) {
            System.out.println("[Sign in]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
