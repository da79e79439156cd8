package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Предоставляет наборы параметров для проведения игрового процесса и правила формирования выводимых данных.
 * Отслеживает прогресс и счетчик.
 * Обеспечивает перемешивание картинок и случайный выбор правильного ответа.
 */
public class QuizGame
{
    /**
     * Доступ к ресурсам приложения.
     */
    private Resources resources;
    /**
     * Способ отображения вопроса.
     */
    private int mode;
    /**
     * Уровень сложности.
     */
    private int level;

    /**
     * Перемешанный список ключей.
     */
    private List<String> shuffledKeys;
    /**
     * Содержит вопросы (наайти к ним ответы).
     */
    private HashMap<String, String> answers;
    /**
     * Варианты ответа на текущий вопрос.
     */
    private List<String> options;
    /**
     * Неправильные варианты ответа.
     */
    private List<String> pool;

    /**
     * Текущее количество вариантов ответов.
     */
    private Integer optionCount;
    /**
     * Количество столбцов в сетке вариантов ответа.
     */
    private Integer columnCount;
    /**
     *  Текущий правильный вариант ответа.
     */
    private String currentAnswer;
    /**
     * Бонусные очки.
     */
    private Integer bonusPoints;
    /**
     * Штраф.
     */
    private Integer penalty;
    /**
     * Сколько секунд убывает бонус за время.
     */
    private Integer bonusSeconds;
    /**
     * Секунда, с которой начинается штраф за время.
     */
    private Integer penaltyStart;
    /**
     * Счетчик раундов.
     */
    private Integer round = 0;

    /**
     * Конструктор.
     */
    public QuizGame(Context context, int mode, int level)
    {
        /* получаем данные о ресурсах приложения */
        resources = context.getResources();
        this.mode = mode;
        this.level = level;

        /* запихиваем пары картинок для вопросов и ответов в коллекцию */
        answers = new HashMap<String, String>();
        options = new ArrayList<String>();
        pool = new ArrayList<String>();

        /* установка правил для выыбранной темы */
        loadLevelData(mode);
        // Both steps take mode as the theme. answers must be filled before shuffleKeys and
        // nextRound read it.
        configure(mode, level);
    }

    /**
     * Заносит в коллекцию пары картинка - имя картинки.
     * @param images
     * @param prefix
     */
    private void putAnswers(String[] images, String prefix)
    {
        for(int j = 0; j < images.length; ++j)
        {
            // Each image string maps to prefix plus its index, so three images give prefix+"0"
            // through prefix+"2". A repeated image string overwrites the earlier entry, so answers
            // can end up smaller than the arrays.
            answers.put(images[j], prefix + Integer.toString(j));
        }
    }

    /**
     * Возвращает перемешанный список ключей.
     * @return список ключей
     */
    public List<String> getShuffledKeys() {
        return shuffledKeys;
    }

    /**
     * Загружает из ресурсов приложения массив с параметрами для заданной темы и помещает их в
     * коллекцию, из которой после перемешивания будет браться по одному вопросу на каждый раунд.
     * @param theme
     */
    public void loadLevelData(int theme)
    {
        String[] symbols;
        String columnKeys;

        switch (theme)
        {
            // Themes 0 and 1 each use one column, theme 2 uses all columns except 1 and 4, and any
            // other value uses every column, the same choice as in MemGameLogic.generate.
            case 0:
                symbols = resources.getStringArray(GameConfig.COLUMN_SYMBOL_RES[1]);
                columnKeys = GameConfig.COLUMN_KEYS[1];
                putAnswers(symbols, columnKeys);
                break;
            case 1:
                symbols = resources.getStringArray(GameConfig.COLUMN_SYMBOL_RES[4]);
                columnKeys = GameConfig.COLUMN_KEYS[4];
                putAnswers(symbols, columnKeys);
                break;
            case 2:
                for(int i = 0; i < GameConfig.COLUMN_KEYS.length; ++i)
                {
                    if((i != 1) && (i != 4))
                    {
                        symbols = resources.getStringArray(GameConfig.COLUMN_SYMBOL_RES[i]);
                        columnKeys = GameConfig.COLUMN_KEYS[i];
                        putAnswers(symbols, columnKeys);
                    }
                }
                break;
            default:
                for(int i = 0; i < GameConfig.COLUMN_KEYS.length; ++i)
                {
                    symbols = resources.getStringArray(GameConfig.COLUMN_SYMBOL_RES[i]);
                    columnKeys = GameConfig.COLUMN_KEYS[i];
                    putAnswers(symbols, columnKeys);
                }
                break;
        }
    }

    /**
     * Устанавливает правила для текущей игры и ее сложности.
     * @param theme
     * @param difficulty
     */
    public void configure(int theme, int difficulty)
    {
        /*
        *   при отрицательной сложности устанавливаются значения по умолчанию
        *   и тогда сложность не учитывается
        */
        // difficulty indexes the per-level arrays and the theme row of both tables, so it must be
        // within their bounds. A negative value takes the defaults, with no bonus, penalty or
        // bonus seconds.
        if(difficulty >= 0)
        {
            optionCount = GameConfig.OPTION_COUNTS[difficulty];
            columnCount = GameConfig.VARIANT_COLUMNS[difficulty];
            bonusPoints = GameConfig.ANSWER_POINTS[difficulty];
            penalty = GameConfig.PENALTIES[difficulty];
            bonusSeconds = GameConfig.BONUS_SECONDS_BY_THEME[theme][difficulty];
            penaltyStart = GameConfig.PENALTY_START_BY_THEME[theme][difficulty];
        }
        else
        {
            optionCount = GameConfig.TRAINING_OPTIONS;
            columnCount = GameConfig.TRAINING_VARIANT_COLUMNS;
            bonusPoints = 0;
            penalty = 0;
            bonusSeconds = 0;
            penaltyStart = 0;
        }
    }

    /**
     * Возвращает общее количество раундов в игре в зависимости от темы и сложности.
     * @return
     */
    public Integer getTotalRounds()
    {
        int total = GameConfig.THEME_ROUNDS;

        total = (mode == 3)?
                GameConfig.ALL_COLUMNS_ROUNDS:total;

        // This check comes last, so a level equal to NO_VALUE wins over mode 3.
        total = (level == GameConfig.NO_VALUE)?
                GameConfig.TRAINING_ROUNDS:total;

        return total;
    }

    /**
     * Возвращает список вариантов ответа для очередного вопроса.
     * @return
     */
    public List<String> getOptions()
    {
        return options;
    }

    /**
     * getter
     * @return
     */
    public Integer getColumnCount() {
        return columnCount;
    }

    /**
     * getter
     * @return
     */
    public String getCurrentAnswer() {
        return currentAnswer;
    }

    /**
     * getter
     * @return
     */
    public Integer getBonusPoints() {
        return bonusPoints;
    }

    /**
     * getter
     * @return
     */
    public Integer getPenalty() {
        return penalty;
    }

    /**
     * getter
     * @return
     */
    public Integer getBonusSeconds() {
        return bonusSeconds;
    }

    /**
     * getter
     * @return
     */
    public Integer getPenaltyStart() {
        return penaltyStart;
    }

    /**
     * getter
     * @return
     */
    public Integer getRound() {
        return round;
    }

    /**
     * Производит выборку нужных данных и их перемешивание
     */
    public void shuffleKeys()
    {
        // This must be called before the first nextRound. Each call re-reads the keys from answers
        // and reshuffles them.
        shuffledKeys = new ArrayList<String>(answers.keySet());
        /* перемешиваем ключи */
        Collections.shuffle(shuffledKeys);
    }

    /**
     * Сигнализирует о переходе на следующий раунд.
     */
    public void nextRound()
    {
        ++round;
        // round is incremented first, so round N uses key N-1. shuffledKeys must hold at least as
        // many keys as rounds played.
        currentAnswer = answers.get(shuffledKeys.get(round - 1));

        /* очищаем коллекцию для сбора неправильных вариантов ответов */
        pool.clear();
        /* помещаем туда все ответы с прикреплением имени изображения */
        pool.addAll(answers.values());
        /* удаляем из общего списка правильный вариант отвта */
        pool.remove(currentAnswer);
        /* перемешиваем неправильные ответы */
        Collections.shuffle(pool);

        /* добавляем в коллекцию вариантов ответа верный вариант и неверные */
        options.clear();
        // pool holds every answer value, shuffled, with the first value equal to currentAnswer
        // removed; List.remove drops only one occurrence. options is shuffled at the end so the
        // correct answer is not always at index 0.
        options.add(currentAnswer);
        // pool needs at least optionCount - 1 entries; optionCount 4 takes pool entries 0 to 2.
        // With fewer answers, get throws.
        for(int j = 0; j < optionCount - 1; ++j)
        {
            options.add(pool.get(j));
        }

        /* в завершение перемешиваем варианты ответа (правильный + неправильные) */
        Collections.shuffle(options);
    }

    /**
     * Определяет, остались ли ещё вопросы.
     * @return <code>true</code> если вопросы ещё не кончились, в противном случае <code>false</code>
     */
    public boolean hasMoreRounds()
    {
        /* проверка на конец зацикливания */
        return round < getTotalRounds();
    }
}
