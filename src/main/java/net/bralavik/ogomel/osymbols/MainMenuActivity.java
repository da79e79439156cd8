/*
 * Runs the game's main menu, which switches among three screens of one layout: the main menu and
 * the start screens of the quiz and of the memory game. Theme and difficulty picked in list
 * dialogs are written both into prepared launch intents and into SharedPreferences. The chosen
 * language is kept in the same preferences and reapplied to the resource configuration at creation
 * and on configuration changes, after which every label is reloaded. Google sign-in is tried
 * silently on each resume. Once connected, any game flagged as finished in the preferences has its
 * stored records handed to scoreSubmitter for the leaderboards and achievements.
 */
package net.bralavik.ogomel.osymbols;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

/**
 * Main menu activity.
 */
public class MainMenuActivity extends Activity implements OnClickListener {
	
	/**
	 * Request code for the sign-in activity; onActivityResult matches on it to read the signed-in
	 * account from the returned intent.
	 */
	public static final int RC_SIGN_IN = 9001;
	
	/// Leaderboard ///
    private static final int RC_UNUSED = 5001;
    // Client used to sign in with Google APIs
    private GoogleSignInClient signInClient;

    // Client used to interact with the Achievements API.
    private AchievementsClient achievementsClient;

    // Client used to interact with the Leaderboards API.
    private LeaderboardsClient leaderboardsClient;
    /**
     * Collects the pending quiz score and memory-game records in handleConnected, then submits
     * them in one call.
     */
    public ScoreReporter scoreSubmitter;
    /// Leaderboard ///
	
	private static final int[] screenIds = {R.id.main_menu_screen, R.id.quiz_start_screen, R.id.memory_start_screen };
	private Button quizGameButton;
	private Button memoryGameButton;
	private Button leaderboardButton;
	private Button achievementsButton;
	private Button helpButton;
	private Button languageButton;
	private ImageButton signInButton;
	private Button signOutButton;
	
	private TextView quizLabel;
	private Button quizStartButton;
	private Button quizTrainingButton;
	private Button quizThemeButton;
	private Button quizDifficultyButton;
	private Button quizRecordsButton;
	
	private TextView memoryGameLabel;
	private Button memoryStartButton;
	private Button memoryThemeButton;
	private Button memoryDifficultyButton;
	private Button memoryRecordsButton;
	
	/**
	 * Id of the visible screen, or -1 before the first showScreen call; the back key and onStart
	 * use it to return to the main menu.
	 */
	private int currentScreen = -1;
	private String[] themeNames;
	private String[] difficultyNames;
	private String[] languageNames;
	private String[] languageIds;
	/**
	 * Launch intents built once in onCreate and reused for every start; their extras hold the
	 * current theme and difficulty indices, and refreshLabels reads them back.
	 */
	private Intent quizIntent;
	private Intent quizTrainingIntent;
	private Intent memGameIntent;
	private Resources resources;
	private SharedPreferences prefs;
	/**
	 * Stays null until a non-empty language is applied; while null, onConfigurationChanged leaves
	 * the incoming configuration alone.
	 */
	private Locale locale;

	/**
	 * The status code goes into the message only for an ApiException; any other exception shows 0
	 * there.
	 */
	private void showErrorDialog(Exception e, String message) {
        String fullMessage = getString(R.string.status_exception_error, message,
                e instanceof ApiException
                   ? ((ApiException) e).getStatusCode() : 0, e);
        new AlertDialog.Builder(this).setMessage(fullMessage)
                .setNeutralButton(android.R.string.ok, null).show();
    }

    private void logMessage(String msg) {
    }

    private void logError(String msg, Exception error) {
    }
	/**
	 * Uses apply, so the write happens in the background and the caller does not wait for it.
	 */
	private void saveLanguage(String aLang) {
		SharedPreferences.Editor editor = prefs.edit();

		// Save selected language in preferences
		editor.putString("language", aLang);

		editor.apply();
	}
	
	private void showMenuDialog(int aDialog) {
		AlertDialog dialog = this.createDialog(aDialog);
		dialog.show();
	}
	
	/**
	 * An empty code means no language was ever chosen, so the device locale stays in effect and
	 * labels are not reloaded.
	 */
	private void setLanguage(String aLang) {
		if(aLang.equalsIgnoreCase(""))
			return;
		
		// Kept in a field so onConfigurationChanged can apply it again when the system sends a new
		// configuration.
		locale = new Locale(aLang);
		saveLanguage(aLang);
		Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Only the base context's resources are updated here; views already showing text keep it
        // until refreshLabels sets it again.
        this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
        
        // Reloads the theme and difficulty name arrays in the new language before rebuilding the
        // button texts from them.
        this.refreshLabels();
	}
	
	private void openHelp() {
		this.startActivity(new Intent(MainMenuActivity.this, HelpTabActivity.class));
	}
	
	private void startQuiz() {
        startActivity(quizIntent);
	}
	
	private void startQuizTraining() {
		startActivity(quizTrainingIntent);
	}
	
	private void openQuizRecords() {
        startActivity(new Intent(this, QuizRecordsActivity.class));
	}
	
	private void startMemGame() {
        startActivity(memGameIntent);
	}
	
	private void openMemGameRecords() {
        startActivity(new Intent(this, MemGameRecordsTabActivity.class));
	}
	
	/**
	 * Hands plain text with the store address to the system chooser, titled with the gameShare
	 * string.
	 */
	private void shareApp() {
		Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=net.bralavik.ogomel.osymbols");
	    sendIntent.setType("text/plain");
	    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.gameShare)));
	}
	
	/**
	 * Each button in the dialog opens the store page of one other game; no listener dismisses the
	 * dialog.
	 */
	private void showMoreGames() {
        View moreGamesView = getLayoutInflater().inflate(R.layout.more_games, null);
		moreGamesView.findViewById(R.id.osudoku_button).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openOsudoku();
            }
        });
		moreGamesView.findViewById(R.id.opuzzle_button).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openOpuzzle();
            }
        });
		moreGamesView.findViewById(R.id.worldflags_button).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	openWorldFlags();
            }
        });
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(R.string.moreGames)
			.setView(moreGamesView);
		builder.show();
	}

	/**
	 * With no saved value the default is the empty string, which setLanguage ignores. A saved
	 * value is written back again by setLanguage.
	 */
	private void restoreLanguage() {
		String lang = prefs.getString("language", "");
		
		this.setLanguage(lang);
	}
	
	/**
	 * Theme and difficulty texts use the indices held in quizIntent and memGameIntent, so those
	 * intents must exist before this runs. For example, a themeName extra of 2 shows the third
	 * entry of the reloaded gameThemes array.
	 */
	private void refreshLabels() {
		themeNames = resources.getStringArray(R.array.gameThemes);
		difficultyNames = resources.getStringArray(R.array.difficultyLevels);

		quizGameButton.setText(R.string.quiz);
		memoryGameButton.setText(R.string.memoryGame);
		leaderboardButton.setText(R.string.leaderboard);
        achievementsButton.setText(R.string.achievements);
		helpButton.setText(R.string.gameHelp);
		languageButton.setText(R.string.gameLanguage);
        signOutButton.setText(R.string.sign_out);
		quizLabel.setText(this.getText(R.string.quiz));
		quizStartButton.setText(R.string.gameStart);
		quizTrainingButton.setText(R.string.quizTraining);
		// The theme and difficulty buttons show the choices that the intents hold.
		quizThemeButton.setText(this.getString(R.string.gameTheme) + " " + themeNames[quizIntent.getIntExtra("themeName", 0)]);
		quizDifficultyButton.setText(this.getString(R.string.gameDifficultyLevel) + " " + difficultyNames[quizIntent.getIntExtra("difficultyLevel", 0)]);
		quizRecordsButton.setText(R.string.gameRecords);
		memoryGameLabel.setText(this.getText(R.string.memoryGame));
		memoryStartButton.setText(R.string.gameStart);
		memoryThemeButton.setText(this.getString(R.string.gameTheme) + " " + themeNames[memGameIntent.getIntExtra("themeName", 0)]);
		memoryDifficultyButton.setText(this.getString(R.string.gameDifficultyLevel) + " " + difficultyNames[memGameIntent.getIntExtra("difficultyLevel", 0)]);
		memoryRecordsButton.setText(R.string.gameRecords);
	}

	/**
	 * The result comes back through onActivityResult under RC_SIGN_IN.
	 */
	private void signIn() {
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

	/**
	 * Success leads to handleConnected with the account; any failure resets the UI to the
	 * signed-out state through handleDisconnected.
	 */
	private void signInSilently() {
        logMessage("playGamesSignInSilently()");

        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            logMessage("playGamesSignInSilently(): success");
                            handleConnected(task.getResult());
                        } else {
                            logError("playGamesSignInSilently(): failure", task.getException());
                            handleDisconnected();
                        }
                    }
                });
    }
	
	/**
	 * Without a last signed-in account, only the flag and UI are reset. Otherwise the client
	 * sign-out runs, and the UI is reset whether or not it succeeds.
	 */
	private void signOut() {
        logMessage("playGamesSignOut()");

        if (!isSignedIn()) {
            // not signed in.
            prefs.edit().putBoolean("isSignedIn", false).commit();
            updateSignInUi(true);
            logMessage("playGamesSignOut() called, but was not signed in!");
            return;
        }

        signInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        logMessage("playGamesSignOut(): " + (successful ? "success" : "failed"));

                        handleDisconnected();
                    }
                });
    }

	/**
	 * Drops both game clients, so they are non-null only between handleConnected and the next
	 * disconnect.
	 */
	private void handleDisconnected() {
        logMessage("onDisconnected()");

        achievementsClient = null;
        leaderboardsClient = null;
        prefs.edit().putBoolean("isSignedIn", false).commit();
        updateSignInUi(true);
    }

	/**
	 * Needs leaderboardsClient, which is set only in handleConnected; that same call enables the
	 * leaderboard button through updateSignInUi(false).
	 */
	private void showLeaderboards() {
        leaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The result of the leaderboard screen is not handled in onActivityResult,
                        // which matches only RC_SIGN_IN.
                        startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showErrorDialog(e, getString(R.string.leaderboards_exception));
                    }
                });
    }
	
	/**
	 * Returns null for an unknown id, so showMenuDialog would fail on it; valid ids are 0 to 4, as set
	 * by onClick.
	 */
	protected AlertDialog createDialog(int aID) {
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog.OnClickListener listener = null;
		String[] items = null;

		// Each case sets the title, the list of names and a listener; the listener gets the tapped
		// index as which.
		switch (aID) {
		case 0: // quiz theme
			builder.setTitle(this.getString(R.string.selGameTheme));
			items = themeNames;

			listener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					quizThemeButton.setText(MainMenuActivity.this.getString(R.string.gameTheme) + " "
							+ themeNames[which]);
					// A quiz theme choice goes to both the quiz and the training intent, and the
					// stored index is what handleConnected reads to find the record to submit.
					quizIntent.putExtra("themeName", which);
					quizTrainingIntent.putExtra("themeName", which);
					prefs.edit().putInt("quizThemeIndex", which).apply();
				}
			};
			break;

		case 1: // memory game theme
			builder.setTitle(this.getString(R.string.selGameTheme));
			items = themeNames;

			listener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					memoryThemeButton.setText(MainMenuActivity.this
							.getString(R.string.gameTheme) + " " + themeNames[which]);
					memGameIntent.putExtra("themeName", which);
					prefs.edit().putInt("memGameThemeIndex", which).apply();
			    }
			};
			break;
		case 2: // quiz difficulty level
			builder.setTitle(this.getString(R.string.selGameDifficultyLevel));
			items = difficultyNames;

			listener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					quizDifficultyButton.setText(MainMenuActivity.this
							.getString(R.string.gameDifficultyLevel) + " " + difficultyNames[which]);
					// Difficulty is put only on quizIntent; the training intent carries a theme
					// but no difficulty.
					quizIntent.putExtra("difficultyLevel", which);
					prefs.edit().putInt("quizDifficultyLevelIndex", which).apply();
			    }
			};
			break;
		case 3: // memory game difficulty level
			builder.setTitle(this.getString(R.string.selGameDifficultyLevel));
			items = difficultyNames;

			listener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					memoryDifficultyButton.setText(MainMenuActivity.this
							.getString(R.string.gameDifficultyLevel) + " " + difficultyNames[which]);
					memGameIntent.putExtra("difficultyLevel", which);
					prefs.edit().putInt("memGameDifficultyLevelIndex", which).apply();
			    }
			};
			break;
		case 4: // language
			builder.setTitle(this.getString(R.string.gameLanguage));
			items = languageNames;

			listener = new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// languageIds runs parallel to languageNames, so the tapped name's index picks
					// its language code.
					setLanguage(languageIds[which]);
				}
			};
			break;
		default:
			return null;
		}
		
		// Shared by every case: the list items and the listener chosen above become the dialog's
		// content.
		builder.setItems(items, listener);
		dialog = builder.create();

		return dialog;
	}
	
	public void rateApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=net.bralavik.ogomel.osymbols"));
        startActivity(intent);
	}
	
	/**
	 * Runs after a silent or interactive sign-in succeeds. It stores the signed-in flag, switches
	 * the UI, creates the game clients, and then submits results only for games whose finished
	 * flag is set.
	 */
	public void handleConnected(GoogleSignInAccount googleSignInAccount) {
        logMessage("onConnected(): connected to Google APIs");

        prefs.edit().putBoolean("isSignedIn", true).commit();
        updateSignInUi(false);

        // Both clients are created before any submission, since submitScores receives them.
        leaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        achievementsClient = Games.getAchievementsClient(this, googleSignInAccount);

        // These flags are read here but are not set anywhere in this class.
        boolean quizFinished = prefs.getBoolean("quizFinished", false);
        boolean memGameFinished = prefs.getBoolean("memGameFinished", false);
        // isSignedIn checks the last signed-in account again, so a submission needs both that
        // account and at least one finished flag.
        if (isSignedIn() && (quizFinished || memGameFinished)) {
        	int theme;
        	int difficultyLevel;
            if (quizFinished) {
            	// The flag is cleared before the record is read, so a finished quiz leads to at
            	// most one submission attempt.
            	prefs.edit().putBoolean("quizFinished", false).apply();
            	QuizRecordsStore recStore = new QuizRecordsStore(this, "quiz-records");
            	theme = prefs.getInt("quizThemeIndex", 0);
            	difficultyLevel = prefs.getInt("quizDifficultyLevelIndex", 0);
            	// Only the record for the quiz theme and difficulty last played is submitted,
            	// read from the prefs saved by the finished game.
            	final int res = recStore.getScore(theme, difficultyLevel);
            	// The quiz total from the records store is passed along with the single record for
            	// the last played theme and difficulty.
            	final int total = recStore.getTotalScore();
            	scoreSubmitter.setPending(res, total);
            }
            if (memGameFinished) {
            	// Theme and difficulty are taken from the stored indices, not from memGameIntent.
            	// For example, theme 2 with difficulty 1 picks RECORD_KEYS[7].
            	prefs.edit().putBoolean("memGameFinished", false).apply();
            	theme = prefs.getInt("memGameThemeIndex", 0);
            	difficultyLevel = prefs.getInt("memGameDifficultyLevelIndex", 0);
            	// three difficulty levels per theme
            	ResultSaver memGameRecStore = new ResultSaver(this,
            			GameConfig.RECORD_KEYS[theme * 3 + difficultyLevel]);
                // Only the best result saved under that key is added for the theme and difficulty
                // pair.
                scoreSubmitter.addRecord(theme, difficultyLevel, memGameRecStore.getBest());
            }
            // Called once for both games after the pending quiz score and any memory record have
            // been set.
            scoreSubmitter.submitScores(this, leaderboardsClient, achievementsClient);

            Toast.makeText(this, getString(R.string.your_score_will_be_uploaded), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * True hides sign-out and disables the leaderboard and achievement buttons; false does the
     * opposite, and sign-in is shown only when signed out.
     */
    public void updateSignInUi(boolean isSignedOut) {
	    leaderboardButton.setEnabled(!isSignedOut);
        achievementsButton.setEnabled(!isSignedOut);
	    signInButton.setVisibility(isSignedOut ? View.VISIBLE : View.GONE);
	    signOutButton.setVisibility(isSignedOut ? View.GONE : View.VISIBLE);
	}

	public void openOsudoku() {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("market://details?id=net.bralavik.ogomel.osudoku"));
        	startActivity(intent);
	}

	/**
	 * Hides every screen in screenIds except the requested one. An id not in that list hides all
	 * three, yet is still stored as currentScreen.
	 */
	void showScreen(int screenId) {
			// make the requested screen visible; hide all others
			for (int id : screenIds) {
						findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);
				}
			currentScreen = screenId;
	}

	public void openOpuzzle() {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("market://details?id=net.bralavik.ogomel.opuzzle"));
        	startActivity(intent);
	}
	
	public void openWorldFlags() {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("market://details?id=net.bralavik.ogomel.worldflags"));
        	startActivity(intent);
	}

	/**
	 * Looks only at the account cached by Google sign-in, not at whether the game clients are set.
	 */
	public boolean isSignedIn() {
	    return GoogleSignIn.getLastSignedInAccount(this) != null;
	}
	
	/**
	 * Needs achievementsClient, which is set only in handleConnected; the achievements button is
	 * enabled at the same point.
	 */
	public void showAchievements() {
        achievementsClient.getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showErrorDialog(e, getString(R.string.achievements_exception));
                    }
                });
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);

        // Only the sign-in result is handled; results from the leaderboard and achievement screens
        // fall through.
        switch (requestCode) {
            case RC_SIGN_IN:
                Task<GoogleSignInAccount> task =
                        GoogleSignIn.getSignedInAccountFromIntent(intent);
                // getResult throws ApiException when sign-in failed or was cancelled, which leads
                // to the signed-out path.
                try {
                    handleConnected(task.getResult(ApiException.class));
                } catch (ApiException apiException) {
                    String message = apiException.getMessage();
                    // Falls back to a fixed text when the exception has no message to show.
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.signin_other_error);
                    }

                    handleDisconnected();

                    new AlertDialog.Builder(this).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();
                }
                break;
        }
    }
    
	@Override
	public void onClick(View aWidget) {
		
		// Sentinels: -1 means the button acts directly. Otherwise dialog holds a createDialog id
		// from 0 to 4, or screen holds a layout screen id.
		int dialog = -1;
		int screen = -1;
		
		switch(aWidget.getId()) {
		case R.id.btn_quiz_game:
			screen = R.id.quiz_start_screen;
			break;
		case R.id.btn_memory_game:
			screen = R.id.memory_start_screen;
			break;
	    case R.id.btn_leaderboard:
            showLeaderboards();
            break;
        case R.id.btn_achievements:
            showAchievements();
            break;
		case R.id.btn_help:
			this.openHelp();
			break;
		case R.id.btn_more_games:
			this.showMoreGames();
			break;
		case R.id.btn_share:
			this.shareApp();
			break;
		case R.id.btn_rate:
			this.rateApp();
			break;
		case R.id.btn_lang:
			dialog = 4;
			break;
        case R.id.btn_sign_in:
            signIn();
            break;
        case R.id.btn_sign_out:
            signOut();
            break;
		case R.id.btn_quiz_start:
			this.startQuiz();
			break;
		case R.id.btn_quiz_training:
			this.startQuizTraining();
			break;
		case R.id.btn_quiz_theme:
			dialog = 0;
			break;
		case R.id.btn_quiz_difficulty_level:
			dialog = 2;
			break;
		case R.id.btn_quiz_records:
			this.openQuizRecords();
			break;
		case R.id.btn_memory_start:
			this.startMemGame();
			break;
		case R.id.btn_memory_theme:
			dialog = 1;
			break;
		case R.id.btn_memory_difficulty_level:
			dialog = 3;
			break;
		case R.id.btn_memory_records:
			this.openMemGameRecords();
			break;
		}
		
		// A button sets at most one of the two, so the dialog check coming first does not hide a
		// screen change.
		if (dialog >= 0) {
			this.showMenuDialog(dialog);
		} else if (screen >= 0) {
			this.showScreen(screen);
		}
	}
    
	@Override
	public void onConfigurationChanged(Configuration aNewConfig) {
		super.onConfigurationChanged(aNewConfig);

		// Puts the chosen locale back into the new configuration so a system change, such as
		// rotation, does not switch the app to the device language.
		if (locale != null) {
			aNewConfig.locale = locale;
			Locale.setDefault(locale);
			this.getBaseContext().getResources().updateConfiguration(aNewConfig, this.getBaseContext().getResources().getDisplayMetrics());
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
    	
    	resources = this.getResources();
    	// The same preferences file holds the language, the sign-in flag, the chosen indices and
    	// the finished-game flags.
    	prefs = this.getSharedPreferences(
    			"net.bralavik.ogomel.osymbols.preferences", Context.MODE_PRIVATE);
    	themeNames = resources.getStringArray(R.array.gameThemes);
    	difficultyNames = resources.getStringArray(R.array.difficultyLevels);
    	languageNames = resources.getStringArray(R.array.gameLanguages);
		languageIds = resources.getStringArray(R.array.languagesId);
        // Uses the default games sign-in options, so the account can be passed to the Games
        // clients in handleConnected.
        signInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
		scoreSubmitter = new ScoreReporter();

        quizGameButton = (Button) findViewById(R.id.btn_quiz_game);
        memoryGameButton = (Button) findViewById(R.id.btn_memory_game);
        leaderboardButton = (Button) findViewById(R.id.btn_leaderboard);
        achievementsButton = (Button) findViewById(R.id.btn_achievements);
        helpButton = (Button) findViewById(R.id.btn_help);
        languageButton = (Button) findViewById(R.id.btn_lang);
        signInButton = (ImageButton) findViewById(R.id.btn_sign_in);
        signOutButton = (Button) findViewById(R.id.btn_sign_out);
        quizLabel = (TextView) findViewById(R.id.quiz_label);
        quizStartButton = (Button) findViewById(R.id.btn_quiz_start);
        quizTrainingButton = (Button) findViewById(R.id.btn_quiz_training);
        quizThemeButton = (Button) findViewById(R.id.btn_quiz_theme);
        quizDifficultyButton = (Button) findViewById(R.id.btn_quiz_difficulty_level);
        quizRecordsButton = (Button) findViewById(R.id.btn_quiz_records);
        memoryGameLabel = (TextView) findViewById(R.id.memory_game_label);
        memoryStartButton = (Button) findViewById(R.id.btn_memory_start);
        memoryThemeButton = (Button) findViewById(R.id.btn_memory_theme);
        memoryDifficultyButton = (Button) findViewById(R.id.btn_memory_difficulty_level);
        memoryRecordsButton = (Button) findViewById(R.id.btn_memory_records);

        // The label font is loaded from the app assets and used only on the two game labels.
        Typeface dtmono = Typeface.createFromAsset(getAssets(), "aassuantitulcm.ttf");
        quizLabel.setTypeface(dtmono);
        memoryGameLabel.setTypeface(dtmono);
        quizGameButton.setOnClickListener(this);
        memoryGameButton.setOnClickListener(this);
        leaderboardButton.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        this.findViewById(R.id.btn_more_games).setOnClickListener(this);
        this.findViewById(R.id.btn_share).setOnClickListener(this);
        this.findViewById(R.id.btn_rate).setOnClickListener(this);
        signInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        quizStartButton.setOnClickListener(this);
        quizTrainingButton.setOnClickListener(this);
        quizThemeButton.setOnClickListener(this);
        quizDifficultyButton.setOnClickListener(this);
        quizRecordsButton.setOnClickListener(this);
        // Texts start at index 0 to match the extras put on the intents below; the indices stored
        // in the preferences are not read here.
        quizThemeButton.setText(this.getString(R.string.gameTheme) + " " + themeNames[0]);
        quizDifficultyButton.setText(this.getString(R.string.gameDifficultyLevel) + " " + difficultyNames[0]);
        memoryStartButton.setOnClickListener(this);
        memoryThemeButton.setOnClickListener(this);
        memoryDifficultyButton.setOnClickListener(this);
        memoryRecordsButton.setOnClickListener(this);
        memoryThemeButton.setText(this.getString(R.string.gameTheme) + " " + themeNames[0]);
        memoryDifficultyButton.setText(this.getString(R.string.gameDifficultyLevel) + " " + difficultyNames[0]);
        
        // The intents must be built before restoreLanguage, because refreshLabels reads their
        // extras.
        quizIntent = new Intent(this, QuizActivity.class);
        quizIntent.putExtra("themeName", 0);
        quizIntent.putExtra("difficultyLevel", 0);
        quizTrainingIntent = new Intent(this, QuizTrainingActivity.class);
        quizTrainingIntent.putExtra("themeName", 0);
        memGameIntent = new Intent(this, MemGameActivity.class);
		memGameIntent.putExtra("themeName", 0);
		memGameIntent.putExtra("difficultyLevel", 0);

        // Starts in the signed-out state until silent sign-in in onResume reports a result.
        updateSignInUi(true);
    	this.restoreLanguage();
        // The main menu is always shown first, which also sets currentScreen from its initial -1.
        this.showScreen(R.id.main_menu_screen);
    }
		
		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a game's start screen, back returns to the main menu instead of closing the activity;
		// elsewhere the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				(currentScreen == R.id.quiz_start_screen ||
				currentScreen == R.id.memory_start_screen)) {
			this.showScreen(R.id.main_menu_screen);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onResume() {
        super.onResume();

        logMessage("onResume()");

        // Try to silently sign in the user.
            signInSilently();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back, for example from a finished game, always lands on the main menu rather than
        // the start screen that launched it.
        if (currentScreen == R.id.quiz_start_screen ||
				currentScreen == R.id.memory_start_screen) {
            this.showScreen(R.id.main_menu_screen);
        }
    }
}
