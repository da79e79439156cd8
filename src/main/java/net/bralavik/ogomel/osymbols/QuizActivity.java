package net.bralavik.ogomel.osymbols;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for the main quiz game
 */
public class QuizActivity extends Activity {
    /**
     * Ids of the game screens
     */
    private final int[] screenIds = new int[]{
            R.id.quiz_start_game_time_screen,
            R.id.quiz_game_screen
    };

    /**
     * Variant choice adapter
     */
    private QuizAdapter variantAdapter;

    /**
     * Variant grid
     */
    private GridView variantsGrid;

    /**
     * Text view for the current score
     */
    private TextView scoreText;

    /**
     * Text view for the current time bonus
     */
    private TextView timeBonusText;

    /**
     * Text view for the starting countdown
     */
    private TextView startTimeText;

    /**
     * Text view for the question number
     */
    private TextView questionNumber;

    /**
     * Text view for the question body
     */
    private TextView questionText;

    /**
     * Current score
     */
    private Integer score = 0;

    /**
     * Current time bonus score
     */
    private Integer timeBonus = 0;

    /**
     * The number of timer ticks since the game screen was shown
     */
    private Integer elapsedSeconds = 0;

    /**
     * Pause flag
     */
    private boolean paused = false;

    /**
     * Pre-saved settings
     */
    private SharedPreferences prefs;

    /**
     * The current countdown in the starting screen
     */
    private Integer startCountdown = GameConfig.START_COUNTDOWN;

    /**
     * True if the game screen is shown
     */
    private boolean gameScreenShown = false;

    /**
     * Resources object
     */
    private Resources resources;

    /**
     * Wrapper of game logic
     */
    private QuizGame quizGame;

    /**
     * Identifier of quiz theme name
     */
    private int themeIndex;

    /**
     * Identifier of quiz difficult level
     */
    private int difficulty;

    /**
     * Main quiz timer
     */
    private Timer timer;

    /**
     * Timer task
     */
    private QuizTimerTask timerTask;

    /**
     * Message for the result dialog
     */
    private String resultMessage;

    /**
     * Lock for concurrent access
     */
    private final Object lock = new Object();

    /**
     * Show the current question to the user
     */
    private void refreshQuestion() {
        // getRound is 1-based, as the index below shows.
        String num = quizGame.getRound().toString() + "/" + quizGame.getTotalRounds().toString();
        questionNumber.setText(num);

        // Question text is picked by getRound minus one, so getShuffledKeys must hold at least
        // getTotalRounds entries.
        questionText.setText(quizGame.getShuffledKeys().get(quizGame.getRound() - 1));
        variantAdapter.setImageNames(quizGame.getOptions());
        variantAdapter.notifyDataSetChanged();
    }

    /**
     * Save given result
     *
     * @param result total result
     */
    private void saveResult(int result) {
        // The same store name is read by QuizRecordsActivity.
        QuizRecordsStore store = new QuizRecordsStore(this, "quiz-records");
        store.updateScore(themeIndex, difficulty, result);
        store.save();
    }

    /**
     * Handle selected variant to determine whether the answer was correct
     * and change the game state to show the next question or the result dialog
     */
    private void onVariantChosen(View view, int position) {
        String name = quizGame.getOptions().get(position);

        // correct answer handling
        if (quizGame.getCurrentAnswer().equals(name)) {
            // A correct answer adds getBonusPoints and moves on; a wrong one subtracts getPenalty
            // and keeps the question, so the score can drop below zero.
            score += quizGame.getBonusPoints();
            scoreText.setText(score.toString());

            if (quizGame.hasMoreRounds()) {
                quizGame.nextRound();
                refreshQuestion();
            } else {
                // The timer stops before the result is read so the time bonus no longer changes,
                // and the pause dialog no longer opens.
                timer.cancel();
                paused = true;

                // the result is the sum of the seen score and the time bonus
                int result = score + timeBonus;
                saveResult(result);

                showFinishDialog(result);
                // The played theme and difficulty are saved with the flag, so handleConnected
                // submits the record of this game.
                prefs.edit().putBoolean("quizFinished", true).putInt("quizThemeIndex", themeIndex)
                        .putInt("quizDifficultyLevelIndex", difficulty).commit();
            }

            // wrong answer handling
        } else {
            // Marks the wrong variant red; refreshQuestion is expected to reset the colors for the
            // next question.
            view.setBackgroundColor(resources.getColor(R.color.colorErrorVariant));
            score -= quizGame.getPenalty();
            scoreText.setText(score.toString());

            // show shake animation
            Animation shake = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
            variantsGrid.startAnimation(shake);
        }
    }

    /**
     * Show the pause dialog
     */
    private void showPauseDialog() {
        createDialog(2).show();
    }

    /**
     * Show finish dialog depending on sign in status
     *
     * @param result total result
     */
    private void showFinishDialog(int result) {
        resultMessage = getString(R.string.gameResult) + " " + result;

        boolean isSignedIn = prefs.getBoolean("isSignedIn", false);
        Integer dialogId = isSignedIn ? 0 : 1;

        createDialog(dialogId).show();
    }

    /**
     * Create an AlertDialog for the given dialog id
     *
     * @param id dialog id
     * @return the built dialog
     */
    private AlertDialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogInterface.OnClickListener mListener;

        switch(id) {

            // finishing dialog for user who has signed in
            case 0:
                builder.setTitle(getString(R.string.gameFinished));
                builder.setMessage(resultMessage);
                builder.setCancelable(false);

                mListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                };

                builder.setNeutralButton(R.string.ok, mListener);
                break;

            // finishing dialog for user who has signed out
            case 1:
                builder.setTitle(getString(R.string.gameFinished));
                builder.setMessage(resultMessage);
                LayoutInflater inflater = getLayoutInflater();
                builder.setView(inflater.inflate(R.layout.game_finish, null));
                builder.setCancelable(false);

                mListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                };

                builder.setNeutralButton(R.string.ok, mListener);
                break;

            // pause dialog to resume or exit the current game
            case 2:
                builder.setTitle(getString(R.string.gameFinished));
                // Only this second title is shown.
                builder.setTitle(getString(R.string.pause));
                // Not cancelable, so only the two buttons can close it and the timer always gets
                // restarted on resume.
                builder.setCancelable(false);

                builder.setPositiveButton(getString(R.string.resume),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // restart the quiz timer
                                timer = new Timer();
                                timerTask = new QuizTimerTask();
                                timer.schedule(timerTask, GameConfig.TICK_MS, GameConfig.TICK_MS);
                                paused = false;
                            }
                        }
                );

                builder.setNegativeButton(getString(R.string.gameExit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        paused = false;
                    }
                });
                break;

            default:
                return null;
        }

        return builder.create();
    }

    /**
     * Hide all screens but the given one
     *
     * @param id screen id
     */
    private void showScreen(int id) {
        for (int sid : screenIds) {
            findViewById(sid).setVisibility((id == sid) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handle the pressing of the back button and pause the current game
     */
    @Override
    public void onBackPressed() {
        // The timer is cancelled, not suspended; resume builds a new one.
        timer.cancel();
        showPauseDialog();
        paused = true;
    }

    /**
     * Game activity building
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz);
        // The countdown screen is shown first; the timer switches to the game screen when the
        // countdown ends.
        showScreen(R.id.quiz_start_game_time_screen);

        prefs = getSharedPreferences("net.bralavik.ogomel.osymbols.preferences", MODE_PRIVATE);

        resources = getResources();

        Intent callIntent = getIntent();
        themeIndex = callIntent.getIntExtra("themeName", 0);
        difficulty = callIntent.getIntExtra("difficultyLevel", 0);

        String[] themes = resources.getStringArray(R.array.gameThemes);

        quizGame = new QuizGame(this, themeIndex, difficulty);
        quizGame.shuffleKeys();
        // The first question must be loaded before reading variants and the bonus count.
        quizGame.nextRound();

        // The bonus starts at one step per bonus second: 50 seconds with a step of 5 start at
        // +250 and fall by 5 each tick.
        timeBonus = quizGame.getBonusSeconds() * GameConfig.TIME_BONUS_STEP;

        // countdown start
        startTimeText = (TextView)findViewById(R.id.start_time_text);
        startTimeText.setText(startCountdown.toString());
        // countdown end

        // game data start
        TextView screenTitle = (TextView)findViewById(R.id.game_theme);
        screenTitle.setText(themes[themeIndex]);

        scoreText = (TextView)findViewById(R.id.game_score);
        scoreText.setText(score.toString());

        timeBonusText = (TextView)findViewById(R.id.time_bonus);
        timeBonusText.setText("+" + timeBonus.toString());
        // game data end

        questionNumber = (TextView)findViewById(R.id.question_number);
        questionText = (TextView)findViewById(R.id.question_text);

        // variants grid start
        variantsGrid = (GridView)findViewById(R.id.quiz_stage_variants);
        variantsGrid.setNumColumns(quizGame.getColumnCount());
        variantAdapter = new QuizAdapter(this, quizGame.getOptions(), difficulty);
        variantsGrid.setAdapter(variantAdapter);

        variantsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onVariantChosen(view, position);
            }
        });
        // variants grid end

        refreshQuestion();

        // start quiz timer
        timer = new Timer();
        timerTask = new QuizTimerTask();
        // The first tick fires one interval after start, then every interval.
        timer.schedule(timerTask, GameConfig.TICK_MS, GameConfig.TICK_MS);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        if (!paused) {
            // The paused check keeps a second dialog and a second cancel from happening after back
            // was pressed or the game ended.
            timer.cancel();
            showPauseDialog();
            paused = true;
        }
    }

    /**
     * Task for updating game timer and the time bonus
     */
    private class QuizTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // start timer countdown
                        if (startCountdown > 1) {
                            startCountdown--;
                            startTimeText.setText(startCountdown.toString());

                        // time counting handling
                        } else {
                            String textData;

                            // now the main screen goes
                            if (!gameScreenShown) {
                                gameScreenShown = true;
                                showScreen(R.id.quiz_game_screen);
                            }

                            // the counting time bonus & reward stage start
                            elapsedSeconds++;
                            // First phase: the bonus drops by one step per tick until it reaches
                            // zero after getBonusSeconds ticks.
                            if (elapsedSeconds <= quizGame.getBonusSeconds()) {
                                timeBonus -= GameConfig.TIME_BONUS_STEP;
                                timeBonusText.setTextColor(resources.getColor(R.color.colorTimeBonusPlus));
                                textData = "+" + timeBonus.toString();

                                // the delay between time bonus phase and its phase with penalty
                            } else if (elapsedSeconds > quizGame.getBonusSeconds()
                                    && elapsedSeconds < quizGame.getPenaltyStart()) {
                                timeBonusText.setTextColor(resources.getColor(R.color.colorTimeBonusZero));
                                textData = timeBonus.toString();

                            // the penalty phase start
                            } else if (elapsedSeconds >= quizGame.getPenaltyStart()) {
                                timeBonus -= GameConfig.TIME_PENALTY_STEP;
                                timeBonusText.setTextColor(resources.getColor(R.color.colorTimeBonusMinus));
                                textData = timeBonus.toString();

                            } else {
                                return;
                            }
                            timeBonusText.setText(textData);
                        }
                    }
                }
            });
        }
    }
}
