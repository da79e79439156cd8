/*
 * Lists the saved quiz records above a banner ad, using the same store key that QuizActivity
 * writes to. The store serves as the list adapter.
 */
package net.bralavik.ogomel.osymbols;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

public class QuizRecordsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_records);

        TextView totalResult = (TextView)findViewById(R.id.quiz_total_result);
        ListView quizRecList = (ListView)findViewById(R.id.quizRecList);

        QuizRecordsStore adapter = new QuizRecordsStore(this, "quiz-records");
        quizRecList.setAdapter(adapter);

        // Only the first entry of getScores is shown as the total.
        Integer total = adapter.getScores().get(0);
        totalResult.setText(total.toString());

        AdManager adManager = new AdManager(this);
        adManager.showBanner(R.string.banner_ad_quiz_rec_id, R.id.admob_content);
    }
}
