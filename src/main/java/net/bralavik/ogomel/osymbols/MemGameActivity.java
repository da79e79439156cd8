package net.bralavik.ogomel.osymbols;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that provides the logic and GUI for memory game
 */

public class MemGameActivity extends Activity {

    /**
     * Pre-saved settings
     */
    private SharedPreferences prefs;

    /**
     * Number of steps made by the user
     */
    private Integer steps = 0;

    /**
     * Image that shows the symbol of the selected cell
     */
    private ImageView cellImage;

    /**
     * Object with logic of the game
     */
    private MemGameLogic gameLogic;

    /**
     * Array of memory game theme names
     */
    private String[] themes;

    /**
     * Grid adapter for memory game field
     */
    private MemGameAdapter gridAdapter;

    /**
     * Resources object
     */
    private Resources resources;

    /**
     * Identificator of memory game theme name
     */
    private int themeIndex;

    /**
     * Identificator of difficulty chosen by user
     */
    private int difficulty;

    /**
     * Timer used to hide revealed cells
     */
    private Timer timer;

    /**
     * Synchronization object
     */
    private final Object lock = new Object();

    /**
     * True while timer is working
     */
    private boolean timerRunning = false;

    /**
     * Text view for the step count
     */
    private TextView stepView;

    /**
     * Chronometer showing the game time
     */
    private Chronometer timeView;

    /**
     * Pause flag
     */
    private boolean paused = false;

    /**
     * Chronometer offset saved when the game was paused
     */
    private long pausedElapsed;

    /**
     * Message for a result dialog
     */
    private String resultMessage;

    /**
     * The manager for ad banners and interstitials
     */
    private AdManager adManager;

    /**
     * Show the pause dialog
     */
    private void showPauseDialog() {
        createDialog(2).show();
    }

    /**
     * Save results given the parameters
     *
     * @param time result time
     * @param steps result steps
     */
    private void saveResult(String time, int steps) {
        // The record key is picked per theme and difficulty, three entries per theme: theme 1 at
        // difficulty 2 reads entry 1*3+2 = 5. This assumes exactly three difficulty levels.
        String recordKey = GameConfig.RECORD_KEYS[themeIndex * 3 + difficulty];
        ScoreRecord record = new ScoreRecord(time, steps);

        // The record is handed to the saver before save() writes it, so addRecord() must come first.
        ResultSaver saver = new ResultSaver(this, recordKey);
        saver.addRecord(record);
        saver.save();
    }

    /**
     * Handle click on a game imageCell
     *
     * @param position position of a clicked imageCell
     */
    private void onCellClicked(int position) {
        // Clicks on the UI thread and the hide task both change the revealed cells, so all of it
        // runs under one lock.
        synchronized (lock) {
            // Clicking a cell that is already removed does nothing and does not count as a step.
            if (gridAdapter.isDeleted(position)) return;

            // the click was the second one? Cancel timer if it is working
            if (timer != null && timerRunning) {

                // A click while the hide timer is still pending hides the earlier cells at once,
                // so the new cell never shares the board with them.
                timer.cancel();
                timer = null;
                timerRunning = false;
                gridAdapter.checkMatch();
                steps = gridAdapter.flipCell(position);

                // otherwise flip the cell and start the hide timer if needed
            } else {
                steps = gridAdapter.flipCell(position);
                // The hide timer is only started when the adapter says the revealed cells must be
                // turned back.
                if (gridAdapter.hasTwoOpenCells()) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();

                    MemGameTimerTask task = new MemGameTimerTask();
                    timer.schedule(task, GameConfig.HIDE_DELAY_MS);

                    timerRunning = true;
                }
            }

            // get the new cellImage image or the default one if the imageCell is not revealed
            if (gridAdapter.isOpen(position)) {
                // getIdentifier returns 0 when no drawable has that name, so the image names must
                // match drawable resources.
                Integer imageId = resources.getIdentifier(gridAdapter.getCellNames().get(position),
                        "drawable", getPackageName());
                cellImage.setImageResource(imageId);
            } else {
                cellImage.setImageResource(R.drawable.none);
            }

            // check the result and start another game if needed
            stepView.setText(steps.toString());

            // A finished board with cards still left in the logic starts the next stage: the grid
            // gets the stage's cards and closes them all, while the step count and clock carry on.
            if (gridAdapter.allCellsOpened()) {
                if (gameLogic.consumeCards() > 0) {

                    gameLogic.nextStage();
                    gridAdapter.setCellNames(gameLogic.getStageCards());
                    gridAdapter.setCellCount(gameLogic.getCardsPerStage());
                    gridAdapter.reset();

                } else {
                    // The clock is stopped before its text is read, so the saved time and the
                    // shown time match.
                    timeView.stop();
                    // The game is over, so the pause dialog no longer opens.
                    paused = true;
                    String time = timeView.getText().toString();

                    saveResult(time, steps);
                    showFinishDialog(time, steps);
                    // commit() writes synchronously, so the flag is stored before the dialog is
                    // closed.
                    prefs.edit().putBoolean("memGameFinished", true).putInt("memGameThemeIndex", themeIndex)
                            .putInt("memGameDifficultyLevelIndex", difficulty).commit();
                }
            }
        }
    }

    /**
     * Build finishing dialog, which depends on user sign in activity
     *
     * @param time game time
     * @param steps game steps
     */
    private void showFinishDialog(String time, int steps) {
        resultMessage = getString(R.string.gameTime) + " " + time + "\n"
                + getString(R.string.gameSteps) + " " + steps;

        boolean isSignedIn = prefs.getBoolean("isSignedIn", false);
        // Dialog 0 is shown to signed-in users and dialog 1, which adds the game_finish layout, to
        // everyone else.
        Integer dialogId = isSignedIn ? 0 :
                                                    1;

        createDialog(dialogId).show();
    }

    /**
     * Create a dialog
     *
     * @param id dialog id
     * @return the dialog
     */
    protected AlertDialog createDialog(int id) {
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
                        // While an interstitial is on screen the activity is not closed.
                        if (!adManager.countAndShowAd()) {
                            finish();
                        }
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
                        if (!adManager.countAndShowAd()) {
                            finish();
                        }
                    }
                };

                builder.setNeutralButton(R.string.ok, mListener);
                break;

            // pause dialog to resume or exit the current game
            case 2:
                // The second setTitle replaces this one, so the pause dialog shows only the pause
                // title.
                builder.setTitle(getString(R.string.gameFinished));
                builder.setTitle(getString(R.string.pause));

                builder.setPositiveButton(getString(R.string.resume),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // pausedElapsed is negative: a base 30 s before pause gives -30000,
                            // and setting base to now minus 30000 resumes the clock at 00:30.
                            timeView.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
                            timeView.start();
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

                // Cancelling the dialog resumes the clock just as the resume button does.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        timeView.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
                        timeView.start();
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
     * Handle the pressing of the back button and pause the current game
     */
    @Override
    public void onBackPressed() {
        // The offset is saved before stopping so the resume handlers can restore the shown time.
        pausedElapsed = timeView.getBase() - SystemClock.elapsedRealtime();
        timeView.stop();

        showPauseDialog();
        // This sets the flag without checking it, so a second back press saves a new offset, which
        // matches the first because the clock is stopped.
        paused = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.memory);

        prefs = getSharedPreferences("net.bralavik.ogomel.osymbols.preferences", MODE_PRIVATE);

        resources = getResources();

        Intent callIntent = getIntent();
        themeIndex = callIntent.getIntExtra("themeName", 0);
        difficulty = callIntent.getIntExtra("difficultyLevel", 0);
        themes = resources.getStringArray(R.array.gameThemes);

        TextView screenTitle = (TextView)findViewById(R.id.themeView);
        screenTitle.setText(themes[themeIndex]);

        gameLogic = new MemGameLogic(this);
        // The logic must be generated, staged and given its first stage before the adapter reads
        // the stage's card count and cards.
        gameLogic.generate(themeIndex, 0, difficulty);
        gameLogic.computeStageCount();
        gameLogic.nextStage();

        // grid start
        GridView gameField = (GridView)findViewById(R.id.gameField);
        gameField.setNumColumns(GameConfig.FIELD_COLUMNS[difficulty]);
        // The adapter takes the card count first and the stage cards second.
        gridAdapter = new MemGameAdapter(this, gameLogic.getCardsPerStage(), gameLogic.getStageCards(), difficulty);
        gameField.setAdapter(gridAdapter);

        gameField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClicked(position);
            }
        });
        // grid end

        // clone imageCell deploy
        cellImage = (ImageView)findViewById(R.id.cellImageClone);
        // The enlarged cell image is only shown at difficulty 2.
        if (difficulty != 2) {
            cellImage.setVisibility(View.GONE);
        }

        stepView = (TextView)findViewById(R.id.stepView);
        stepView.setText(steps.toString());

        timeView = (Chronometer)findViewById(R.id.timeView);
        timeView.start();

        // interstitial ad configuration
        adManager = new AdManager(this);
        adManager.initInterstitial(R.string.interstitial_ad_memory_game_id,
                                                GameConfig.MEMORY_GAME_AD_FREQUENCY, "gameFinishCount");
    }

    @Override
    protected void onUserLeaveHint() {
        // The paused check stops a home press after back from opening a second pause dialog.
        if (!paused) {
            pausedElapsed = timeView.getBase() - SystemClock.elapsedRealtime();
            timeView.stop();
            showPauseDialog();
            paused = true;
        }
    }

    /**
     * Task used to hide revealed cell images after a delay
     */
    private class MemGameTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer tasks run on a background thread, so view changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // Cleared under the lock so that a later click treats the next flip as a
                        // first one.
                        timerRunning = false;

                        // revert revealed images and change clone cellImage image to empty
                        gridAdapter.checkMatch();
                        cellImage.setImageResource(R.drawable.none);
                    }
                }
            });
        }
    }
}
