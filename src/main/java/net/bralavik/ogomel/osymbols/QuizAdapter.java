package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Предоставляет класс для размещения картинок вариантов ответа в сетке.
 */
public class QuizAdapter extends BaseAdapter
{
    /**
     * Предоставляет доступ к ресурсам приложения.
     */
    private Resources resources;

    /**
     * Используется для прорисовки содержимого.
     */
    private LayoutInflater inflater;

    /**
     * Контекст приложения.
     */
    private Context context;

    /**
     * Список имен картинок.
     */
    private List<String> imageNames;

    /**
     * Индекс размера изображения.
     */
    private int cellSize;

    /**
     * Конструктор.
     * @param context
     * @param imageNames
     * @param cellSize
     */
    public QuizAdapter(Context context, List<String> imageNames, int cellSize)
    {
        this.context = context;
        this.imageNames = imageNames;
        this.cellSize = cellSize;

        resources = context.getResources();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * setter
     * @param imageNames
     */
    public void setImageNames(List<String> imageNames) {
        // The grid is not notified here; the caller must call notifyDataSetChanged for the new
        // names to show.
        this.imageNames = imageNames;
    }

    /**
     * Возвращает количество элементов в массиве изображений.
     * @return количество элементов в массиве
     */
    @Override
    public int getCount() {
        // The count follows the current list, so a new list of another size changes the number of
        // cells once the grid is notified.
        return imageNames.size();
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
     * Отвечает за предоставление представления для ячейки адаптера (сетки). Формирует визуальное
     * представление отдельно для каждой ячейки.
     * @param position
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        ThemeCellHolder cellHolder;

        /* Создает и подготавливает представление для новой ячейки. */
        if(view == null)
        {
            view = inflater.inflate(R.layout.quiz_variants_cellgrid, viewGroup, false);

            /* кеширует картинку в компоненте */
            cellHolder = new ThemeCellHolder();
            cellHolder.image = (ImageView)view.findViewById(R.id.quizVariantsCellImage);

            /* изменение размеров ячейки */
            AbsListView.LayoutParams layoutParams =
                    (AbsListView.LayoutParams)cellHolder.image.getLayoutParams();

            /* высчитывание новых размеров ячейки */
            layoutParams.height *= GameConfig.RATIOS[cellSize];
            // The cast needs the image's layout params to be AbsListView.LayoutParams. Scaling
            // happens only when a view is created; a recycled view keeps the size it already has,
            // so scaling again on reuse would compound.
            layoutParams.width *= GameConfig.RATIOS[cellSize];

            /* кеширует представление в компоненте */
            view.setTag(cellHolder);

        }
        else
        {
            /* если кеш все же есть, тогда берем его */
            cellHolder = (ThemeCellHolder)view.getTag();
        }

        /* находит идентификатор указанной ячейки по его имени из массива для сетки */
        view.setBackgroundDrawable(null);
        // The background is cleared on every call, so a reused view starts without one. The image
        // is found by name at draw time, and a name with no drawable gives id 0.
        Integer imageId =
                resources.getIdentifier(imageNames.get(position),
                                        "drawable", context.getPackageName());

        cellHolder.image.setImageResource(imageId);

        return view;
    }

    /**
     * Хранит картинку ячейки сетки.
     */
    private class ThemeCellHolder
    {
        /**
         * Картинка.
         */
        public ImageView image;
    }
}
