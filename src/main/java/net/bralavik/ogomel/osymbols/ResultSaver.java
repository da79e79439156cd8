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
import java.util.Collections;

/**
 * Список результатов игры.
 */
public class ResultSaver extends BaseAdapter
{
    /**
     * Ссылка на контекст приложения.
     */
    private Context context;
    /**
     * Используется для отрисовки разметки.
     */
    private LayoutInflater inflater;
    /**
     * Список рекордов.
     */
    private ArrayList<ScoreRecord> records;
    /**
     * Имя файла с сериализованной коллекцией.
     */
    private String fileName;

    /**
     * Конструктор.
     * @param context
     * @param fileName
     */
    public ResultSaver(Context context, String fileName)
    {
        /* получаем ссылку на контекст приложения */
        this.context = context;

        /* принимаем имя файла для загрузки коллекции рекордов */
        this.fileName = fileName;

        /* получаем объект через который будем формировать разметки */
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The list starts empty, so a missing or unreadable file still leaves a usable list. load
        // replaces it only after readObject succeeds.
        records = new ArrayList<ScoreRecord>();

        /* подгружает из хранилища список лучших рекордов (возможно отсутствует) */
        load();
    }

    /**
     * Загружает последний сохраненный список с лучшими результатами.
     */
    private void load()
    {
        // openFileInput throws when no file exists yet, for example before the first save.
        // That ends in the catch and the list stays empty.
        try (FileInputStream file = context.openFileInput(fileName);
             ObjectInputStream stream = new ObjectInputStream(file))
        {
            // This cast is unchecked: the file must hold an ArrayList of ScoreRecord, as written
            // by save.
            records = (ArrayList<ScoreRecord>) stream.readObject();
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Сохраняет текущий список с результатами в хранилище по указанному имени.
     */
    public void save()
    {
        // MODE_PRIVATE replaces any earlier content of the file, so the whole list is written each
        // time.
        /* пытаемся превратить файл в выходной поток байтов */
        /* создаем поток для записи объекта */
        try (FileOutputStream file = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream stream = new ObjectOutputStream(file))
        {
            /* сохраняем объект */
            stream.writeObject(records);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Добавляет новый рекорд в коллекцию лучших результатов.
     * @param result - контейнер с новыми рекордами
     */
    public void addRecord(ScoreRecord result)
    {
        /* добавляем новый рекорд в коллекцию */
        records.add(result);
        /* сортируем результаты - ScoreRecord.compareTo(o) */
        Collections.sort(records);
        // records is now sorted ascending by ScoreRecord.compareTo, so the shortest time, with
        // fewest moves on a tie, sits at index 0, which getBest reads.
        for(int i = GameConfig.MAX_RECORDS; i < records.size(); ++i)
            records.remove(i);
    }

    /**
     * Возвращает лучший на данный момент рекорд.
     * @return - информация о лучшем рекорде
     */
    public ScoreRecord getBest()
    {
        ScoreRecord best = null;

        try
        {
            // On an empty list get throws, and the method returns null, so callers must handle
            // null.
            best = records.get(0);
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        return best;
    }

    /**
     * Возвращает размер коллекции с рекордами.
     * @return - размер коллекции
     */
    @Override
    public int getCount() {
        // Rows follow list order, which is best first whenever the list was saved after addRecord.
        return records.size();
    }

    /**
     * Элемент коллекции по индексу не предоставляется.
     * @param i
     * @return null
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Возвращает идентификатор по указанному адресу (всегда 0).
     * @param i
     * @return 0
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Заполняет представление списка данными из коллекции.
     * @param position
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        /* новая ячейка для кэширования значений */
        RecordHolder cellHolder;

        /* проверка на первое появление ячейки в представлении (надо ли создавать новую или же
        * уже есть кэш с ячейками) */

        if(view == null) /* условие первого появления ячейки в представлении */
        {
            /* создаем объект для получения из файла графического описания ячейки контейнера */
            view = inflater.inflate(R.layout.memory_rec_entry, viewGroup, false);

            /* кэшируем элементы графического описания ячейки в новой ячейке контейнера */
            cellHolder = new RecordHolder();
            // These ids must exist in memory_rec_entry, or the holder fields stay null.
            cellHolder.position = (TextView) view.findViewById(R.id.positionLabel);
            cellHolder.time = (TextView) view.findViewById(R.id.timeLabel);
            cellHolder.steps = (TextView) view.findViewById(R.id.stepsLabel);

            /* кэшируем ячейку контейнера в представлении */
            view.setTag(cellHolder);
        }
        else /* в противном условии возвращаем кэш из представления */
        {
            /* если кеш все же есть, тогда берем его */
            cellHolder = (RecordHolder) view.getTag();
        }

        /* заполняем данными компоненты очередной ячейки списка */
        cellHolder.position.setText(Integer.toString(position + 1));
        // The rank shown is position + 1, so the best record reads as 1.
        cellHolder.time.setText(records.get(position).getTime());
        cellHolder.steps.setText(records.get(position).getMoves().toString());

        /* возвращаем представление ячейки */
        return view;
    }

    /**
     * Служит контейнером для компонентов при ее переиспользовании.
     */
    private class RecordHolder
    {
        /**
         * Позиция в списке.
         */
        public TextView position;
        /**
         * Время игры.
         */
        public TextView time;
        /**
         * Количество шагов.
         */
        public TextView steps;
    };
}
