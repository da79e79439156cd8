/*
 * Drives the help screen as a user would: the menu's help button yields an intent, and the
 * HelpTabActivity built from it is checked tab by tab. The static helpers find the tabs, the list
 * of the page on screen and the banner of any screen that pairs a SlidingTabLayout with a pager,
 * and MemGameRecordsTabActivityTest uses them too.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTabActivityTest {

    /** The tabs of a SlidingTabLayout: the children of its strip. */
    static ViewGroup tabStrip(android.app.Activity activity) {
        // The tab layout holds one child, its strip, so child 0 holds the tabs in page order.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
    }

    /** The list of the page the pager shows now. */
    static ListView currentList(ViewPager pager) {
        // Runs pending main-looper work first, so a page the pager attaches after a tab click is
        // in place before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Off-screen pages are children too, so the left edge picks the shown one: with a
            // width of 480 and current item 2, the page whose left is 960.
            View page = pager.getChildAt(i);
            // the pager lays page p out at p widths from its start
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                // the fragment's view stands in the frame the support library puts around it
                return (ListView) ((ViewGroup) page).getChildAt(0);
            }
        }
        // Reached when no child sits at the current page's offset.
        throw new AssertionError("no page shown");
    }

    static void assertBanner(android.app.Activity activity) {
        // The banner is expected as the first child of the admob_content container.
        assertTrue(((LinearLayout) activity.findViewById(R.id.admob_content)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void helpShowsTheIntroAndEachColumnPageByItsTab() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_help).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // Built from the intent the menu started, so any extras the menu put in it reach the help
        // screen.
        HelpTabActivity help = Robolectric.buildActivity(HelpTabActivity.class, intent).setup().get();
        ViewPager pager = help.findViewById(R.id.pager);

        ViewGroup tabs = tabStrip(help);
        String[] titles = help.getResources().getStringArray(R.array.helpTitles);
        // Seven tabs, and the loop checks each title against helpTitles in order.
        assertEquals(7, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }

        ListView intro = currentList(pager);
        // The intro page lists eight rows; row 7 takes its description from entry 7 of the col
        // array.
        assertEquals(8, intro.getAdapter().getCount());
        View row = intro.getAdapter().getView(7, null, intro);
        assertEquals(help.getResources().getStringArray(R.array.col)[7],
                ((TextView) row.findViewById(R.id.descText)).getText().toString());

        // The tap goes through setCurrentItem, which also fires the page-change listener that
        // marks tab 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The marked tab has the colorizer's colour, here colorPrimaryDark, while tab 0 is back to
        // transparent.
        assertEquals(help.getResources().getColor(R.color.colorPrimaryDark),
                ((ColorDrawable) tabs.getChildAt(2).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());
        ListView columnD = currentList(pager);
        // Page 2 lists 69 rows; row 68 takes its text from dSymbols[68] and its image from the
        // drawable named d68.
        assertEquals(69, columnD.getAdapter().getCount());
        row = columnD.getAdapter().getView(68, null, columnD);
        assertEquals(help.getResources().getStringArray(R.array.dSymbols)[68],
                ((TextView) row.findViewById(R.id.descText)).getText().toString());
        int image = shadowOf(((ImageView) row.findViewById(R.id.objImage)).getDrawable()).getCreatedFromResId();
        assertEquals("d68", help.getResources().getResourceEntryName(image));

        tabs.getChildAt(6).performClick();
        // Tab 6, the last, shows a page of four rows.
        assertEquals(4, currentList(pager).getAdapter().getCount());
        assertBanner(help);
    }
}
