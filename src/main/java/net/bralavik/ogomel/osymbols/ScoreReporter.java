package net.bralavik.ogomel.osymbols;

import android.content.Context;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

/**
 * Collects scores and achievement progress and submits them to the Google Play Games
 * leaderboards and achievements.
 */
public class ScoreReporter {

  private int total;              // pending quiz total result
  private int achievementCode;    // pending quiz achievement code

  private long dTime;             // record time for column D
  private long gTime;             // record time for column G
  private long cefhTime;          // record time for columns C, E, F and H
  private long allTime;           // record time for all columns

  private int dMoves;             // record moves for column D
  private int gMoves;             // record moves for column G
  private int cefhMoves;          // record moves for columns C, E, F and H
  private int allMoves;           // record moves for all columns

  private int beginnerD;          // number of D-columns complete in beginner mode
  private int beginnerG;          // number of G-columns complete in beginner mode
  private int beginnerCefh;       // number of C, E, F and H columns complete in beginner mode
  private int beginnerAll;        // number of all-columns games complete in beginner mode
  private int amateurD;           // number of D-columns complete in amateur mode
  private int amateurG;           // number of G-columns complete in amateur mode
  private int amateurCefh;        // number of C, E, F and H columns complete in amateur mode
  private int amateurAll;         // number of all-columns games complete in amateur mode
  private int masterD;            // number of D-columns complete in master mode
  private int masterG;            // number of G-columns complete in master mode
  private int masterCefh;         // number of C, E, F and H columns complete in master mode
  private int masterAll;          // number of all-columns games complete in master mode

  /**
   * Creates new {@code ScoreReporter} object and sets default values to all properties.
   */
  public ScoreReporter() {
    // -1 marks "nothing pending"; submitScores only reports values above zero, so these stay
    // unsent until setPending or addRecord replaces them.
    total = -1;
    achievementCode = -1;
    dTime = -1;
    dMoves = -1;
    gTime = -1;
    gMoves = -1;
    cefhTime = -1;
    cefhMoves = -1;
    allTime = -1;
    allMoves = -1;

    // Completion counters start at zero and are reset to zero after each submit, so each submit
    // reports only the increments since the previous one.
    beginnerD = 0;
    beginnerG = 0;
    beginnerCefh = 0;
    beginnerAll = 0;
    amateurD = 0;
    amateurG = 0;
    amateurCefh = 0;
    amateurAll = 0;
    masterD = 0;
    masterG = 0;
    masterCefh = 0;
    masterAll = 0;
  }

  /**
   * Counts a completed game. In master mode the given record, if any, replaces the stored
   * time and move count for its column group.
   *
   * @param id  column group: 0 for D, 1 for G, 2 for C, E, F and H, 3 for all columns
   * @param sublevel  0 for beginner, 1 for amateur, 2 for master
   * @param record  {ScoreRecord} object
   */
  public void addRecord(int id, int sublevel, ScoreRecord record) {
    Integer moves;
    long time;

    // Only master mode (sublevel 2) stores a time and move record; beginner and amateur only count
    // completions and return at once. Any other sublevel is ignored.
    switch (sublevel) {

      // case BEGINNER
      case 0:

        // increase number of columns complete in this sublevel
        switch (id) {
          case 0 : beginnerD++;
                   return;

          case 1 : beginnerG++;
                   return;

          case 2 : beginnerCefh++;
                   return;

          // Falls through to the default return; an id outside 0..3 changes nothing.
          case 3 : beginnerAll++;
          default : return;
        }

      // case AMATEUR
      case 1:

        // increase number of columns complete in this sublevel
        switch (id) {
          case 0 : amateurD++;
                   return;

          case 1 : amateurG++;
                   return;

          case 2 : amateurCefh++;
                   return;

          case 3 : amateurAll++;
          default : return;
        }

      // case MASTER
      case 2:

        // increase number of columns complete in this sublevel
        switch (id) {
          // Unlike the other sublevels these cases break instead of returning, so control reaches
          // the record-storing step below.
          case 0 : masterD++;
                   break;

          case 1 : masterG++;
                   break;

          case 2 : masterCefh++;
                   break;

          // An unknown id counts nothing here and is also skipped by the record switch below.
          case 3 : masterAll++;
        }

        // update stored scores for current column group

        if (record == null) return;

        // fetch a new record
        moves = record.getMoves();
        // The new record always overwrites the stored one; no comparison with an earlier best is
        // made here, so a later, worse result replaces a better one that has not been submitted
        // yet.
        time = record.toMillis();

        // store the record according to id
        switch (id) {

          case 0 :

            // time and move count in D column
            // to update online leaderboard
            dTime = time;
            // The Integer is auto-unboxed here, so a null move count from the record throws
            // NullPointerException.
            dMoves = moves;
            return;

          case 1 :

            // time and move count in G column
            // to update online leaderboard
            gTime = time;
            gMoves = moves;
            return;

          case 2 :

            // time and move count in columns C, E, F and H
            // to update online leaderboard
            cefhTime = time;
            cefhMoves = moves;
            return;

          case 3 :

            // time and move count in all columns
            // to update online leaderboard
            allTime = time;
            allMoves = moves;
        }

      // Reached only after case 3 of the record switch, or when the sublevel is not 0, 1 or 2.
      default : return;
    }
  }

  /**
   * Submits all stored scores and achievements and resets them.
   *
   * @param context context used to read resources
   * @param leaderboards Google API for reporting game scores
   * @param achievements Google API for reporting game achievements
   */
  public void submitScores(Context context, LeaderboardsClient leaderboards,
      AchievementsClient achievements) {

    // REPORT QUIZ TOTAL RESULT TO LEADERBOARDS
    if (this.total > 0) {
      // A total of zero or less is never submitted, yet it is still kept until the next
      // setPending.
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_quiz_total_result),
          this.total);
      this.total = -1;
    }

    // REPORT ACHIEVEMENT UNLOCK TO ACHIEVEMENT API
    switch (this.achievementCode) {

      // Only these six codes unlock an achievement; any other code, including -1, is ignored and
      // then cleared below.
      case 200:
        achievements.unlock(
            context.getString(R.string.achievement_200));
        break;

      case 300:
        achievements.unlock(
            context.getString(R.string.achievement_300));
        break;

      case 400:
        achievements.unlock(
            context.getString(R.string.achievement_400));
        break;

      case 500:
        achievements.unlock(
            context.getString(R.string.achievement_500));
        break;

      case 600:
        achievements.unlock(
            context.getString(R.string.achievement_600));
        break;

      case 650:
        achievements.unlock(
            context.getString(R.string.achievement_650));
    }
    // Cleared whether or not a code matched, so each pending code is reported at most once.
    this.achievementCode = -1;

    // REPORT HIGH SCORES TO ONLINE LEADERBOARDS
    if (dTime > 0) {
      // Each value is reset to -1 right after its own submit, so a second submit with no new
      // record sends nothing. A value of 0 is never sent.
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_d_symbols_time),
          dTime);
      dTime = -1;
    }
    if (dMoves > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_d_symbols_moves),
          dMoves);
      dMoves = -1;
    }
    if (gTime > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_g_symbols_time),
          gTime);
      gTime = -1;
    }
    if (gMoves > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_g_symbols_moves),
          gMoves);
      gMoves = -1;
    }
    if (cefhTime > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_cefh_symbols_time),
          cefhTime);
      cefhTime = -1;
    }
    if (cefhMoves > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_cefh_symbols_moves),
          cefhMoves);
      cefhMoves = -1;
    }
    if (allTime > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_all_time),
          allTime);
      allTime = -1;
    }
    if (allMoves > 0) {
      leaderboards.submitScore(
          context.getString(R.string.leaderboard_all_moves),
          allMoves);
      allMoves = -1;
    }

    // REPORT INCREMENTAL GOALS TO ONLINE ACHIEVEMENTS

    // column D codes

    if (beginnerD > 0) {
      // Counts are sent as increments to incremental achievements and then zeroed, so sending them
      // twice would double the progress.
      achievements.increment(
          context.getString(R.string.achievement_beginner_column_d),
          beginnerD);
      beginnerD = 0;
    }
    if (amateurD > 0) {
      achievements.increment(
          context.getString(R.string.achievement_amateur_column_d),
          amateurD);
      amateurD = 0;
    }
    if (masterD > 0) {
      achievements.increment(
          context.getString(R.string.achievement_master_column_d),
          masterD);
      masterD = 0;
    }

    // column G codes

    if (beginnerG > 0) {
      achievements.increment(
          context.getString(R.string.achievement_beginner_column_g),
          beginnerG);
      beginnerG = 0;
    }
    if (amateurG > 0) {
      achievements.increment(
          context.getString(R.string.achievement_amateur_column_g),
          amateurG);
      amateurG = 0;
    }
    if (masterG > 0) {
      achievements.increment(
          context.getString(R.string.achievement_master_column_g),
          masterG);
      masterG = 0;
    }

    // columns C, E, F and H codes

    if (beginnerCefh > 0) {
      achievements.increment(
          context.getString(R.string.achievement_beginner_column_cefh),
          beginnerCefh);
      beginnerCefh = 0;
    }
    if (amateurCefh > 0) {
      achievements.increment(
          context.getString(R.string.achievement_amateur_column_cefh),
          amateurCefh);
      amateurCefh = 0;
    }
    if (masterCefh > 0) {
      achievements.increment(
          context.getString(R.string.achievement_master_column_cefh),
          masterCefh);
      masterCefh = 0;
    }

    // all columns codes

    if (beginnerAll > 0) {
      achievements.increment(
          context.getString(R.string.achievement_beginner_all),
          beginnerAll);
      beginnerAll = 0;
    }
    if (amateurAll > 0) {
      achievements.increment(
          context.getString(R.string.achievement_amateur_all),
          amateurAll);
      amateurAll = 0;
    }
    if (masterAll > 0) {
      achievements.increment(
          context.getString(R.string.achievement_master_all),
          masterAll);
      masterAll = 0;
    }
  }

  /**
   * Sets pending total result undergoing reporting
   *
   * @param code  achievement unlocked on this result
   * @param total  current quiz score
   */
  public void setPending(Integer code, Integer total) {
    // Both are auto-unboxed; passing a null Integer throws NullPointerException.
    this.total = total;
    this.achievementCode = code;
  }
}
