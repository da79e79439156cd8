/*
 * Saves two quiz bests, opens the records screen through the main menu, and checks the total, the
 * rows of theme and level, and the banner.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizRecordsActivityTest {

    @Test
    public void recordsShowTheTotalAndTheBestOfEachThemeAndLevel() {
        QuizRecordsStore saved = new QuizRecordsStore(RuntimeEnvironment.getApplication(), "quiz-records");
        // Together with the 90 below, the total checked later is 150 + 90 = 240.
        saved.updateScore(0, 0, 150);
        saved.updateScore(1, 2, 90);
        saved.save();

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_quiz_game).performClick();
        menu.findViewById(R.id.btn_quiz_records).performClick();
        QuizRecordsActivity records = Robolectric.buildActivity(QuizRecordsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        assertEquals("240", ((TextView) records.findViewById(R.id.quiz_total_result)).getText().toString());
        ListView list = records.findViewById(R.id.quizRecList);
        // The 12 rows fit theme-major order with three levels each. Theme 1, level 2 sits at 1 × 3
        // + 2 = 5 and shows 90, while row 1 (theme 0, level 1) was never saved and shows 0.
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("Column G (Master)", ((TextView) row.findViewById(R.id.recThemeDifficultLabel)).getText().toString());
        assertEquals("90", ((TextView) row.findViewById(R.id.recScore)).getText().toString());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("0", ((TextView) row.findViewById(R.id.recScore)).getText().toString());
        HelpTabActivityTest.assertBanner(records);
    }
}
