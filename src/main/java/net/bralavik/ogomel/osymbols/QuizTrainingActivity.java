package net.bralavik.ogomel.osymbols;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for the quiz training
 */
public class QuizTrainingActivity extends Activity {
    /**
     * Variant choice adapter
     */
    private QuizAdapter variantAdapter;

    /**
     * Text view for the question number
     */
    private TextView questionNumber;

    /**
     * Text view for the question body
     */
    private TextView questionText;

    /**
     * Resources object
     */
    private Resources resources;

    /**
     * Manager for ad banners and interstitials
     */
    private AdManager adManager;

    /**
     * Wrapper of game logic
     */
    private QuizGame quizGame;

    /**
     * Timer used to load the next question with a delay
     */
    private Timer timer;

    /**
     * Lock for concurrent access
     */
    private final Object lock = new Object();

    /**
     * Build the corresponding AlertDialog
     *
     * @param id dialog id
     * @return the built dialog
     */
    private AlertDialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch(id) {

            // The finish dialog with the button to complete the activity
            case 0:
                builder.setMessage(getString(R.string.trainingFinished));
                builder.setCancelable(false);

                DialogInterface.OnClickListener mListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // While an interstitial is on screen the activity is not closed.
                        if (!adManager.countAndShowAd()) {
                            finish();
                        }
                    }
                };
                builder.setNeutralButton(R.string.ok, mListener);
                break;

            default:
                return null;
        }

        return builder.create();
    }

    /**
     * Show the current question to the user
     */
    private void refreshQuestion() {
        String num = quizGame.getRound().toString() + "/" + quizGame.getTotalRounds().toString();
        questionNumber.setText(num);

        questionText.setText(quizGame.getShuffledKeys().get(quizGame.getRound() - 1));
        variantAdapter.setImageNames(quizGame.getOptions());
        variantAdapter.notifyDataSetChanged();
    }

    /**
     * Handle selected variant to determine whether the answer was correct
     * and change the game state to show the next question or the result dialog
     *
     * @param view selected variant view
     * @param position position of the selected variant
     */
    private void onVariantChosen(View view, int position) {
        String name = quizGame.getOptions().get(position);

        // correct answer handling
        if (quizGame.getCurrentAnswer().equals(name)) {
            view.setBackgroundColor(resources.getColor(R.color.colorRightVariant));

            // In training, only a correct answer moves on; wrong answers are only marked and have
            // no cost.
            if (quizGame.hasMoreRounds()) {
                // The next question will be loaded after short delay in timer; a tap while it is
                // pending schedules no second one.
                if (timer == null) {
                    timer = new Timer();
                    TrainingTimerTask task = new TrainingTimerTask();
                    timer.schedule(task, GameConfig.NEXT_QUESTION_DELAY_MS);
                }

            } else {
                createDialog(0).show();
            }

            // wrong answer handling
        } else {
            view.setBackgroundColor(resources.getColor(R.color.colorErrorVariant));
        }

    }

    /**
     * Game activity building
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_training);
        resources = getResources();

        Intent callIntent = getIntent();
        int themeIndex = callIntent.getIntExtra("themeName", 0);

        String[] themes = resources.getStringArray(R.array.gameThemes);

        // Training always uses GameConfig.NO_VALUE, whatever the caller sent.
        quizGame = new QuizGame(this, themeIndex, GameConfig.NO_VALUE);
        quizGame.shuffleKeys();
        quizGame.nextRound();

        TextView screenTitle = (TextView)findViewById(R.id.game_theme);
        screenTitle.setText(themes[themeIndex]);

        questionNumber = (TextView)findViewById(R.id.question_number);
        questionText = (TextView)findViewById(R.id.question_text);

        // variants grid start
        GridView variantsGrid = (GridView)findViewById(R.id.quiz_stage_variants);
        variantsGrid.setNumColumns(quizGame.getColumnCount());
        // The adapter is given difficulty 0 regardless of the training difficulty used for the
        // questions.
        variantAdapter = new QuizAdapter(this, quizGame.getOptions(), 0);
        variantsGrid.setAdapter(variantAdapter);

        variantsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onVariantChosen(view, position);
            }
        });
        // variants grid end

        refreshQuestion();

        // ads configuration
        adManager = new AdManager(this);
        adManager.showBanner(R.string.banner_ad_quiz_training_id, R.id.admob_content);
        adManager.initInterstitial(R.string.interstitial_ad_quiz_training_id, GameConfig.TRAINING_AD_FREQUENCY,
                                                        "trainingFinishCount");
    }

    /**
     * Task used to load the next question after a short delay
     */
    private class TrainingTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // The timer runs a single task, so it is cancelled here to end its thread.
                        timer.cancel();
                        timer = null;
                        quizGame.nextRound();
                        refreshQuestion();
                    }
                }
            });
        }
    }
}
