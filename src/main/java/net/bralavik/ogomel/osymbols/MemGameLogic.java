package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Предоставляет правила построения колоды карт для игры «Memory».
 */
public class MemGameLogic
{
    /**
     * Ссылка на контекст приложения.
     */
    private Context context;

    /*
    * Коллекция пар картинок - НАЧАЛО
    */
    /**
     * Перечень ресурсов.
     */
    private Resources resources;
    /**
     * Хранит пары картинок.
     */
    private HashMap<String, String> pairs;
    /**
     * Хранит колоду для игры.
     */
    private List<String> deck;
    /*
    * Коллекция пар картинок - КОНЕЦ
    */

    /**
     * Количество хранимых карт.
     */
    private int totalCards;
    /**
     * Количество карт на игровом поле.
     */
    private Integer cardsPerStage;

    /**
     * Позиция первой карты на очередном этапе игры (см. also @stageEnd).
     */
    private Integer stageStart = 0;
    /**
     * Позиция последней карты на очередном этапе игры (см. also @stageStart).
     */
    private Integer stageEnd = 0;

    /**
     * Количество этапов в одном раунде.
     */
    private Integer stageCount = 0;
    /**
     * Текущий этап.
     */
    private Integer currentStage = 0;

    /**
     * Getter.
     * Возвращает набор карт для игрового поля на очередном этапе игры.
     */
    public List<String> getStageCards() {
        return stageCards;
    }

    /**
     * Набор карт для игрового поля на очередном этапе игры.
     */
    private List<String> stageCards;

    /**
     * Конструктор.
     * @param context
     */
    public MemGameLogic(Context context)
    {
        this.context = context;
        resources = context.getResources();

        /* создаем коллекцию для хранения всех пар картинок до их передачи в колоду */
        pairs = new HashMap<String, String>();
        // deck holds two entries per pair, the key and then its value, so once filled it is twice
        // the size of pairs.
        deck = new ArrayList<String>();
    }

    /**
     * Добавляет в коллекцию пары картинок определенного типа.
     * @param columnKey
     * @param count
     * @param separatorIndex
     */
    private void addPairs(String columnKey, int count, int separatorIndex) {

        // Each pair maps columnKey plus the chosen separator plus i to columnKey plus the chosen
        // suffix plus i. For count 3 the indexes are 0, 1 and 2. A key that is already present is
        // overwritten.
        for(int i = 0; i < count; ++i)
        {
            pairs.put(columnKey + GameConfig.COLUMN_SEPARATORS[separatorIndex] + Integer.toString(i),
                      columnKey + GameConfig.COLUMN_SUFFIXES[separatorIndex] + Integer.toString(i));
        }
    }

    /**
     * Создаёт список изображений до начала игры.
     * @param theme
     * @param separatorIndex
     * @param difficulty
     */
    public void generate(int theme, int separatorIndex, int difficulty) {
        String columnKeys;
        int columnSize;
        /*
        * В зависимости от выбранной темы формируется общее колличество изображений
        */
        switch (theme)
        {
            // Themes 0 and 1 each use one column, theme 2 uses every column except 1 and 4, and
            // any other value uses all columns. totalCards counts pairs here and cards below.
            case 0:
                columnKeys = GameConfig.COLUMN_KEYS[1];
                columnSize = GameConfig.COLUMN_SIZES[1];
                totalCards = columnSize;
                addPairs(columnKeys,columnSize,separatorIndex);
                break;
            case 1:
                columnKeys = GameConfig.COLUMN_KEYS[4];
                columnSize = GameConfig.COLUMN_SIZES[4];
                totalCards = columnSize;
                addPairs(columnKeys,columnSize,separatorIndex);
                break;
            case 2:
                for(int i = 0; i < GameConfig.COLUMN_KEYS.length; ++i)
                {
                    if((i != 1) && (i != 4))
                    {
                        columnKeys = GameConfig.COLUMN_KEYS[i];
                        columnSize = GameConfig.COLUMN_SIZES[i];
                        addPairs(columnKeys,columnSize,separatorIndex);
                        totalCards += columnSize;
                    }
                }
                break;
            default:
                for(int i = 0; i < GameConfig.COLUMN_KEYS.length; ++i)
                {
                    columnKeys = GameConfig.COLUMN_KEYS[i];
                    columnSize = GameConfig.COLUMN_SIZES[i];
                    addPairs(columnKeys, columnSize, separatorIndex);
                    totalCards += columnSize;
                }
                break;
        };
        // each pair is two cards on the field
        totalCards *= 2;

        /* проверка на случай ошибочной кофигурации приложения */
        if(totalCards > GameConfig.SLOT_COUNTS[difficulty])
        {
            /* выбирать колоду большего размера, чем у игрового поля, бессмысленно */
            totalCards = GameConfig.SLOT_COUNTS[difficulty];
        }

        /*
        * В зависимоти от сложности выбирается колическтво карт которые должны быть на игровом поле.
        */
        cardsPerStage = totalCards;

        /* создаем ключи пар и сохраняем их в перечне */
        List<String> keys = new ArrayList<String>(pairs.keySet());
        /* делаем перемешиваем ключи */
        Collections.shuffle(keys);

        /* соединяем ключи с картинками в колоде, параллельно с этим */
        deck.clear();
        // Each key is followed directly by its value, so pair k sits at deck positions 2k and
        // 2k+1. Only the stage slice is shuffled later, never the deck.
        for(String key: keys)
        {
            deck.add(key);
            deck.add(pairs.get(key));
        }
    }

    /**
     * getter
     * @return количество карт на игровом поле
     */
    public Integer getCardsPerStage() {
        // After generate this equals totalCards, so computeStageCount gives 1 until cardsPerStage
        // changes. A zero value makes that division throw ArithmeticException.
        return cardsPerStage;
    }

    /**
     * Определяет количество этапов в одном раунде.
     * @return количество этапов
     */
    public int computeStageCount()
    {
        /* разбиваю все карты на этапы (по сколько карт максимумум умещается на игровом поле) */
        stageCount = totalCards / cardsPerStage;
        /* если есть остаток от этого деления, то добавляем еще один этап игры */
        stageCount += ((totalCards % cardsPerStage) > 0)?1:0;
        /* возвращаем количество этапов */
        return stageCount;
    }
    /**
     * Расходует карты на этапе.
     * @return количество карт, которое осталось в запасе
     */
    public int consumeCards()
    {
        // With 10 cards and 4 per stage, computeStageCount gives 10/4 + 1 = 3 stages, and
        // successive calls here leave 6 and then 2.
        totalCards -= cardsPerStage;
        return totalCards;
    }

    /**
     * Начинает новый этап игры.
     */
    public void nextStage()
    {
        // This runs before the message is built, so the first call shows stage 1/N.
        ++currentStage;
        /* если этапов больше одного */
        if(stageCount > 1)
        {
            /* выводим сообщение о начале очередного этапа игры */
            String stageMessage = resources.getString(R.string.gameStage) + " " +
                    currentStage.toString() + "/" + stageCount.toString();
            // The message appears only when stageCount exceeds 1. stageCount is set only by
            // computeStageCount, so without that call no message appears.
            Toast.makeText(context, stageMessage, Toast.LENGTH_LONG).show();
        }
        /* проверка на случай остатка от деления */
        if(totalCards < cardsPerStage)
        {
            /* на последнем этапе берутся только оставшиеся карты */
            cardsPerStage = totalCards;
        }

        /* начало этапа это как правило конец предыдущего этапа */
        stageStart = stageEnd;
        /* конец этапа высчитывается прибавлением к началу этапа общего количества карт на
        * игровом поле */
        stageEnd += cardsPerStage;

        /* помещаем параметры для картинок на этапе */
        stageCards = new ArrayList<String>(deck.subList(stageStart, stageEnd));
        // stageCards is a copy of the subList, so shuffling it leaves the deck order intact.
        // stageEnd must not exceed the deck size or subList throws. For example, 4 per stage with
        // 2 left gives slices [0,4) and then [4,6).
        Collections.shuffle(stageCards);
    }
}
