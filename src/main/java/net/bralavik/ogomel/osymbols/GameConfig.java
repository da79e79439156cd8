/*
 * Static tuning constants and lookup tables for the symbol help pages, quizzes and memory game.
 * Most arrays run parallel: one index picks a difficulty in easy, normal, hard order, or a symbol
 * column in the order of COLUMN_KEYS. The Integer constants are unboxed into the int[] tables when
 * the class is initialised, so each table holds copies of those values. Reordering any one array
 * without its partners breaks the index pairing for every caller.
 */
package net.bralavik.ogomel.osymbols;

/**
 * A group of constants used by the game.
 */
public class GameConfig {

    /**
     * The value 7 equals one introductory page plus the six symbol columns in COLUMN_KEYS, which
     * is the most pages SymbolsPagerAdapter can build without going out of bounds.
     */
    public static final Integer HELP_PAGES = 7;
    /**
     * If passed as n to AdManager.initInterstitial, 3 makes countAndShowAd return true on every
     * third call, since the stored count runs 1, 2, 3 and then resets to 0.
     */
    public static final Integer MEMORY_GAME_AD_FREQUENCY = 3;
    /**
     * The value 12 matches the length of RECORD_KEYS, one page per column-group and difficulty
     * pair.
     */
    public static final Integer RECORD_PAGES = 12;
    public static final Integer MAX_RECORDS = 5;

    public static final Integer HIDE_DELAY_MS = 1000;

    public static final Integer TIME_BONUS_STEP = 5;

    public static final Integer START_COUNTDOWN = 3;

    /** Drawable name prefixes of the symbol columns. **/
    public static final String[] COLUMN_KEYS = new String[] {"c", "d", "e", "f", "g", "h"};

    // SYMBOLS STORED AS STRING ARRAYS
    public static final int[] COLUMN_SYMBOL_RES = new int[] {R.array.cSymbols, R.array.dSymbols,
        R.array.eSymbols, R.array.fSymbols,  R.array.gSymbols, R.array.hSymbols};

    public static final String[] COLUMN_SEPARATORS = new String[] {"_", "_", "__"};

    public static final String[] COLUMN_SUFFIXES = new String[] {"", "__", ""};

    /**
     * Stores the number of symbols in each column.
     */
    public static final int[] COLUMN_SIZES = new int[] {11, 69, 11, 6, 71, 4};

    public static final Integer NO_VALUE = -1;
    public static final Integer TRAINING_ROUNDS = 10;
    public static final Integer THEME_ROUNDS = 20;
    public static final Integer ALL_COLUMNS_ROUNDS = 30;

    public static final Integer TRAINING_OPTIONS = 2;

    public static final Integer EASY_OPTIONS = 4;
    public static final Integer NORMAL_OPTIONS = 6;
    /**
     * With the matching VARIANT_COLUMNS entries, each option count divides evenly: 4 / 2 = 2, 6 /
     * 3 = 2 and 9 / 3 = 3.
     */
    public static final Integer HARD_OPTIONS = 9;
    /**
     * OPTION_COUNTS, VARIANT_COLUMNS, ANSWER_POINTS, PENALTIES, SLOT_COUNTS, FIELD_COLUMNS and the
     * bonus-second and penalty-start arrays all follow easy, normal, hard order.
     */
    public static final int[] OPTION_COUNTS = new int[] {EASY_OPTIONS, NORMAL_OPTIONS, HARD_OPTIONS};

    public static final Integer TRAINING_VARIANT_COLUMNS = 2;
    public static final Integer EASY_VARIANT_COLUMNS = 2;
    public static final Integer NORMAL_VARIANT_COLUMNS = 3;
    public static final Integer HARD_VARIANT_COLUMNS = 3;
    public static final int[] VARIANT_COLUMNS = new int[] {EASY_VARIANT_COLUMNS, NORMAL_VARIANT_COLUMNS, HARD_VARIANT_COLUMNS};

    public static final Integer EASY_POINTS = 10;
    public static final Integer NORMAL_POINTS = 15;
    public static final Integer HARD_POINTS = 20;
    public static final int[] ANSWER_POINTS = new int[] {EASY_POINTS, NORMAL_POINTS, HARD_POINTS};

    public static final Integer EASY_PENALTY = 2;
    public static final Integer NORMAL_PENALTY = 4;
    public static final Integer HARD_PENALTY = 6;
    public static final int[] PENALTIES = new int[] {EASY_PENALTY, NORMAL_PENALTY, HARD_PENALTY};

    public static final Integer TICK_MS = 1000;
    public static final Integer NEXT_QUESTION_DELAY_MS = 1000;
    public static final Integer TRAINING_AD_FREQUENCY = 2;
    public static final Integer TIME_PENALTY_STEP = 1;

    public static final Integer EASY_BONUS_SECONDS = 50;
    public static final Integer NORMAL_BONUS_SECONDS = 55;
    public static final Integer HARD_BONUS_SECONDS = 60;
    public static final Integer ALL_COLUMNS_EASY_BONUS_SECONDS = 75;
    public static final Integer ALL_COLUMNS_NORMAL_BONUS_SECONDS = 80;
    public static final Integer ALL_COLUMNS_HARD_BONUS_SECONDS = 85;
    public static final Integer EASY_PENALTY_START = 70;
    public static final Integer NORMAL_PENALTY_START = 75;
    public static final Integer HARD_PENALTY_START = 80;
    public static final Integer ALL_COLUMNS_EASY_PENALTY_START = 105;
    public static final Integer ALL_COLUMNS_NORMAL_PENALTY_START = 110;
    public static final Integer ALL_COLUMNS_HARD_PENALTY_START = 115;

    public static final int[] BONUS_SECONDS = new int[] {EASY_BONUS_SECONDS, NORMAL_BONUS_SECONDS, HARD_BONUS_SECONDS};
    public static final int[] ALL_COLUMNS_BONUS_SECONDS = new int[] {ALL_COLUMNS_EASY_BONUS_SECONDS, ALL_COLUMNS_NORMAL_BONUS_SECONDS, ALL_COLUMNS_HARD_BONUS_SECONDS};
    public static final int[] PENALTY_START = new int[] {EASY_PENALTY_START, NORMAL_PENALTY_START, HARD_PENALTY_START};
    public static final int[] ALL_COLUMNS_PENALTY_START = new int[] {ALL_COLUMNS_EASY_PENALTY_START, ALL_COLUMNS_NORMAL_PENALTY_START, ALL_COLUMNS_HARD_PENALTY_START};

    /**
     * One row per theme, each holding easy/normal/hard values. The first three themes share a
     * row; the all-columns theme has its own.
     */
    public static final int[][] BONUS_SECONDS_BY_THEME = new int[][]{BONUS_SECONDS, BONUS_SECONDS, BONUS_SECONDS, ALL_COLUMNS_BONUS_SECONDS};
    /**
     * Indexed the same way as BONUS_SECONDS_BY_THEME, so PENALTY_START_BY_THEME[0][1] is 75 and
     * PENALTY_START_BY_THEME[3][1] is 110.
     */
    public static final int[][] PENALTY_START_BY_THEME = new int[][]{PENALTY_START, PENALTY_START, PENALTY_START, ALL_COLUMNS_PENALTY_START};

    // RATIOS AND MULTIPLIERS
    public static final Double RATIO_HIGH = 1.5D;
    public static final Double RATIO_MID = 1.25D;
    public static final Double RATIO_LOW = 1.0D;
    /**
     * RATIOS and MULTIPLIERS pair up by index in high, mid, low order, so RATIOS[1] (1.25) goes
     * with MULTIPLIERS[1] (1.5).
     */
    public static final Double[] RATIOS = {RATIO_HIGH, RATIO_MID, RATIO_LOW};
    public static final Double MULT_HIGH = 2.0D;
    public static final Double MULT_MID = 1.5D;
    public static final Double MULT_LOW = 1.0D;
    public static final Double[] MULTIPLIERS = {MULT_HIGH, MULT_MID, MULT_LOW};

    public static final Integer SLOTS_SMALL = 12;
    public static final Integer SLOTS_MEDIUM = 20;
    public static final Integer SLOTS_LARGE = 36;
    public static final int[] SLOT_COUNTS = new int[] {SLOTS_SMALL, SLOTS_MEDIUM, SLOTS_LARGE};

    public static final Integer EASY_FIELD_COLUMNS = 3;
    public static final Integer NORMAL_FIELD_COLUMNS = 4;
    public static final Integer HARD_FIELD_COLUMNS = 6;
    /**
     * Each SLOT_COUNTS entry divides evenly by its FIELD_COLUMNS partner: 12 / 3 = 4, 20 / 4 = 5
     * and 36 / 6 = 6.
     */
    public static final int[] FIELD_COLUMNS = new int[] {EASY_FIELD_COLUMNS, NORMAL_FIELD_COLUMNS, HARD_FIELD_COLUMNS};

    // KEYS FOR MEMORY RECORDS
    public static final String[] RECORD_KEYS = new String[] {"memory-column-d-easy-records", "memory-column-d-normal-records",
        "memory-column-d-hard-records", "memory-column-g-easy-records", "memory-column-g-normal-records",
        "memory-column-g-hard-records", "memory-column-cefh-easy-records", "memory-column-cefh-normal-records",
        "memory-column-cefh-hard-records", "memory-all-columns-easy-records", "memory-all-columns-normal-records",
        "memory-all-columns-hard-records"};
}
