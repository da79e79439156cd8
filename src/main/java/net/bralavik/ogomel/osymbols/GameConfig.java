package net.bralavik.ogomel.osymbols;

/**
 * A group of constants used by the game.
 */
public class GameConfig {

    public static final Integer SMALL_GRID = 7;
    public static final Integer MEDIUM_GRID = 3;
    public static final Integer LARGE_GRID = 12;
    public static final Integer SMALL_LIMIT = 5;

    public static final Integer TIME_LIMIT_MS = 1000;

    public static final Integer HINT_LIMIT = 5;

    public static final Integer RETRY_LIMIT = 3;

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
    public static final int[] COLUMN_CODES = new int[] {11, 69, 11, 6, 71, 4};

    public static final Integer NO_VALUE = -1;
    public static final Integer TIER_ONE_SCORE = 10;
    public static final Integer TIER_TWO_SCORE = 20;
    public static final Integer TIER_THREE_SCORE = 30;

    public static final Integer LOW_COUNT = 2;

    public static final Integer EASY_LIMIT = 4;
    public static final Integer NORMAL_LIMIT = 6;
    public static final Integer HARD_LIMIT = 9;
    /**
     * LIMITS, BONUSES, ROUNDS, SPEEDS, SLOT_COUNTS, STEP_SIZES and the level-code arrays all
     * follow easy, normal, hard order.
     */
    public static final int[] LIMITS = new int[] {EASY_LIMIT, NORMAL_LIMIT, HARD_LIMIT};

    public static final Integer LOW_BONUS = 2;
    public static final Integer EASY_BONUS = 2;
    public static final Integer NORMAL_BONUS = 3;
    public static final Integer HARD_BONUS = 3;
    public static final int[] BONUSES = new int[] {EASY_BONUS, NORMAL_BONUS, HARD_BONUS};

    public static final Integer ROUND_ONE = 10;
    public static final Integer ROUND_TWO = 15;
    public static final Integer ROUND_THREE = 20;
    public static final int[] ROUNDS = new int[] {ROUND_ONE, ROUND_TWO, ROUND_THREE};

    public static final Integer SPEED_LOW = 2;
    public static final Integer SPEED_MID = 4;
    public static final Integer SPEED_HIGH = 6;
    public static final int[] SPEEDS = new int[] {SPEED_LOW, SPEED_MID, SPEED_HIGH};

    public static final Integer MAX_TIME = 1000;
    public static final Integer MAX_MOVES = 1000;
    public static final Integer SHUFFLE_COUNT = 2;
    public static final Integer START_LEVEL = 1;

    public static final Integer D_SCORE_EASY = 50;
    public static final Integer D_SCORE_NORMAL = 55;
    public static final Integer D_SCORE_HARD = 60;
    public static final Integer G_SCORE_EASY = 75;
    public static final Integer G_SCORE_NORMAL = 80;
    public static final Integer G_SCORE_HARD = 85;
    public static final Integer CEFH_SCORE_EASY = 70;
    public static final Integer CEFH_SCORE_NORMAL = 75;
    public static final Integer CEFH_SCORE_HARD = 80;
    public static final Integer ALL_SCORE_EASY = 105;
    public static final Integer ALL_SCORE_NORMAL = 110;
    public static final Integer ALL_SCORE_HARD = 115;

    public static final int[] D_LEVEL_CODES = new int[] {D_SCORE_EASY, D_SCORE_NORMAL, D_SCORE_HARD};
    public static final int[] G_LEVEL_CODES = new int[] {G_SCORE_EASY, G_SCORE_NORMAL, G_SCORE_HARD};
    public static final int[] CEFH_LEVEL_CODES = new int[] {CEFH_SCORE_EASY, CEFH_SCORE_NORMAL, CEFH_SCORE_HARD};
    public static final int[] ALL_LEVEL_CODES = new int[] {ALL_SCORE_EASY, ALL_SCORE_NORMAL, ALL_SCORE_HARD};

    /**
     * Four rows per table, each holding easy/normal/hard values. The first table repeats the D
     * codes three times before the G codes.
     */
    public static final int[][] COLUMN_TABLE_A = new int[][]{D_LEVEL_CODES, D_LEVEL_CODES, D_LEVEL_CODES, G_LEVEL_CODES};
    public static final int[][] COLUMN_TABLE_B = new int[][]{CEFH_LEVEL_CODES, CEFH_LEVEL_CODES, CEFH_LEVEL_CODES, ALL_LEVEL_CODES};

    // RATIOS AND MULTIPLIERS
    public static final Double RATIO_HIGH = 1.5D;
    public static final Double RATIO_MID = 1.25D;
    public static final Double RATIO_LOW = 1.0D;
    /**
     * Ordered from high to low, the reverse of the easy-to-hard arrays above.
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

    public static final Integer STEP_SMALL = 3;
    public static final Integer STEP_MEDIUM = 4;
    public static final Integer STEP_LARGE = 6;
    public static final int[] STEP_SIZES = new int[] {STEP_SMALL, STEP_MEDIUM, STEP_LARGE};

    // KEYS FOR MEMORY RECORDS
    public static final String[] RECORD_KEYS = new String[] {"memory-column-d-easy-records", "memory-column-d-normal-records",
        "memory-column-d-hard-records", "memory-column-g-easy-records", "memory-column-g-normal-records",
        "memory-column-g-hard-records", "memory-column-cefh-easy-records", "memory-column-cefh-normal-records",
        "memory-column-cefh-hard-records", "memory-all-columns-easy-records", "memory-all-columns-normal-records",
        "memory-all-columns-hard-records"};
}
