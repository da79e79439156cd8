package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Хранит и выводит лучшие результаты викторины по каждой теме и сложности.
 */
public class QuizRecordsStore extends BaseAdapter
{
    /**
     * Используется для отображения разметки.
     */
    private LayoutInflater inflater;
    /**
     * Ссылка на контекст приложения.
     */
    private Context context;

    /**
     * Очки по каждой теме и сложности (нулевой элемент - сумма всех очков).
     */
    private List<Integer> scores;
    /**
     * Тема / сложность.
     */
    private List<String> labels;

    /**
     * Перечень тем викторины.
     */
    private String[] themes;
    /**
     * Перечень уровней сложности в викторине.
     */
    private String[] difficulties;

    /**
     * Конструктор.
     * @param context
     * @param fileName
     */
    public QuizRecordsStore(Context context, String fileName)
    {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* Результаты по каждой теме хранятся в одном списке. доп коллекция для заголовков */
        scores = new ArrayList<Integer>();
        // Slot 0 of scores holds the total, and label i is stored at slot i + 1.
        labels = new ArrayList<String>();

        /* забираем перечни тем и сложностей */
        themes = context.getResources().getStringArray(R.array.gameThemes);
        // The labels are built from these arrays, so their order fixes each slot. Changing the
        // order or count of themes or difficulties moves saved scores to other labels.
        difficulties = context.getResources().getStringArray(R.array.difficultyLevels);

        /* формируем заголовки для результатов по каждой теме и сложности */
        buildLabels();

        /* загружаем набранные очки */
        load(fileName);

        /* дополняем список очков нулями, если он короче списка заголовков (+1 для суммы) */
        Integer slotCount = labels.size() + 1;
        // Padding runs after load because load replaces scores with the saved list. For example, 4
        // themes and 3 difficulties give 12 labels and 13 slots, so a saved list of 10 gets three
        // zeros. A longer list is kept as is.
        Integer savedCount = scores.size();
        if(savedCount < slotCount)
        {
            Integer diff = slotCount - savedCount;
            for(int i = 0; i < diff; ++i)
            {
                scores.add(0);
            }
        }
    }

    /**
     * загружает из файла сохраненный список
     */
    private void load(String fileName)
    {
        try (FileInputStream file = context.openFileInput(fileName);
             ObjectInputStream stream = new ObjectInputStream(file))
        {
            // This cast is unchecked. On a missing or unreadable file, scores stays the empty list
            // made in the constructor.
            scores = (List<Integer>) stream.readObject();
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Высчитываем индекс в коллекции результатов (индекс в коллекции заголовков+1)
     * @param themeId
     * @param difficultyId
     * @return
     */
    private int findIndex(int themeId, int difficultyId)
    {
        String key = themes[themeId] + " (" + difficulties[difficultyId] + ")";
        // The label text is rebuilt exactly as buildLabels builds it. A label that is not found
        // gives indexOf -1, and so index 0, the slot of the total.
        int index = labels.indexOf(key) + 1;

        return index;
    }

    /**
     * Формирует коллекцию с названиями тем викторины и уровнями сложности (все возможные комбинации.)
     */
    private void buildLabels()
    {
        labels.clear();

        for(String theme : themes)
        {
            for(String difficulty : difficulties)
            {
                // The order is theme-major: with 3 difficulties, theme t and difficulty d land at
                // label 3t + d.
                labels.add(theme + " (" + difficulty + ")");
            }
        }
    }

    /**
     * Возвращает лучший результат для темы и сложности или -1, если его нет.
     * @param themeId
     * @param difficultyId
     * @return
     */
    public int getScore(int themeId, int difficultyId)
    {
        int index = findIndex(themeId, difficultyId);
        int score = -1;

        try
        {
            // An out-of-range index leaves the result at -1.
            score = scores.get(index);
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        return score;
    }

    /**
     * Возвращает список наивысших результатов
     * @return
     */
    public List<Integer> getScores()
    {
        return scores;
    }

    /**
     * Запоминает результат, если он лучше прежнего, и пересчитывает общую сумму.
     * @param themeId
     * @param difficultyId
     * @param score
     */
    public void updateScore(int themeId, int difficultyId, Integer score)
    {
        int target = findIndex(themeId, difficultyId);

        // Only a higher score is kept; an equal or lower one changes nothing.
        if(scores.get(target) < score)
        {
            scores.set(target, score);
        }

        Integer total = 0;
        Integer element;
        // The total is rebuilt from slot 1 onward on every call, so [_, 5, 0, 7] gives 12 and slot
        // 0 never adds to itself.
        for(int i = 1; i < scores.size(); ++i)
        {
            element = scores.get(i);
            total += element;
        }
        scores.set(0, total);
    }

    /**
     * сохраняет результат
     */
    public void save()
    {
        try (FileOutputStream file = context.openFileOutput("quiz-records", Context.MODE_PRIVATE);
             ObjectOutputStream stream = new ObjectOutputStream(file))
        {
            stream.writeObject(scores);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Возвращает общую сумму очков или -1, если её нет.
     * @return
     */
    public Integer getTotalScore()
    {
        Integer score = -1;

        try
        {
            // This returns -1 only for an empty list, which the padding in the constructor rules
            // out.
            score = scores.get(0);
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        return score;
    }

    /**
     * Возвращает количество заголовков.
     * @return
     */
    @Override
    public int getCount() {
        // There is one row per label; the total in slot 0 is not a row.
        return labels.size();
    }

    /**
     * Элемент по индексу не предоставляется.
     * @param i
     * @return null
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Возвращает идентификатор элемента (всегда 0).
     * @param i
     * @return 0
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Заполняет строку списка заголовком и очками.
     * @param position
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        /* контейнер */
        QuizRecordHolder cellHolder;

        if(view == null)
        {
            view = inflater.inflate(R.layout.quiz_rec_entry, viewGroup, false);

            cellHolder = new QuizRecordHolder();
            cellHolder.label = (TextView) view.findViewById(R.id.recThemeDifficultLabel);
            cellHolder.score = (TextView) view.findViewById(R.id.recScore);
            view.setTag(cellHolder);
        }
        else
        {
            cellHolder = (QuizRecordHolder) view.getTag();
        }

        /* Для заголовка */
        String label = labels.get(position);
        /* Для очков */
        Integer score = scores.get(position + 1);

        /* Заполнение */
        cellHolder.label.setText(label);
        // A row at position reads slot position + 1, which skips the total.
        cellHolder.score.setText(score.toString());

        return view;
    }

    /**
     * Хранит компоненты строки списка.
     */
    private class QuizRecordHolder
    {
        /**
         * Заголовок. Тема + сложность.
         */
        private TextView label;
        /**
         * Результат.
         */
        private TextView score;
    }
}
