/*
 * Seeds two memory records, opens the records screen from the menu and checks that the tab
 * matching the record key lists them fastest first, with the shared helpers of HelpTabActivityTest
 * finding tabs, lists and the banner.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemGameRecordsTabActivityTest {

    /**
     * The text of one labelled view in a record row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachThemeAndLevelTabListsItsRecords() {
        // Records saved under RECORD_KEYS[4] are expected under tab 4, Column G (Amateur).
        ResultSaver saved = new ResultSaver(RuntimeEnvironment.getApplication(), GameConfig.RECORD_KEYS[4]);
        saved.addRecord(new ScoreRecord("02:10", 30));
        // Added slower first; the list is expected to show the faster one at the top.
        saved.addRecord(new ScoreRecord("01:05", 24));
        saved.save();

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_memory_game).performClick();
        menu.findViewById(R.id.btn_memory_records).performClick();
        MemGameRecordsTabActivity records = Robolectric.buildActivity(MemGameRecordsTabActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewPager pager = records.findViewById(R.id.pager);

        ViewGroup tabs = HelpTabActivityTest.tabStrip(records);
        // Twelve tabs in all.
        assertEquals(12, tabs.getChildCount());
        assertEquals("Column G (Amateur)", ((TextView) tabs.getChildAt(4)).getText().toString());
        // Tab 0 shows first, and it has no records.
        assertEquals(0, HelpTabActivityTest.currentList(pager).getAdapter().getCount());

        tabs.getChildAt(4).performClick();
        ListView list = HelpTabActivityTest.currentList(pager);
        assertEquals(2, list.getAdapter().getCount());
        View best = list.getAdapter().getView(0, null, list);
        // Row positions count from 1.
        assertEquals("1", text(best, R.id.positionLabel));
        assertEquals("01:05", text(best, R.id.timeLabel));
        assertEquals("24", text(best, R.id.stepsLabel));
        assertEquals("02:10", text(list.getAdapter().getView(1, null, list), R.id.timeLabel));
        HelpTabActivityTest.assertBanner(records);
    }
}
