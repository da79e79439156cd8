package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Получает из модели дополнительные данные о картинках и размещает из на в коллекции представлений.
 * При передаче надо хранить не только номер картинки но и ее состояние.
 */
public class MemGameAdapter extends BaseAdapter
{

    /**
     * Ссылка на приложение.
     */
    private Context context;
    /**
     * Ссылка на ресурсы.
     */
    private Resources resources;
    /**
     * Создает разметку.
     */
    private LayoutInflater inflater;
    /**
     * Количество ячеек в сетке.
     */
    private Integer cellCount;
    /**
     * Индекс выбранного размера ячейки.
     */
    private Integer scaleIndex;

    /**
     * Количество открытых ячеек.
     */
    private int openCount = 0;
    /**
     * Список имен картинок для сетки.
     */
    private List<String> cellNames;
    /**
     * Список состояния ячеек в сетке.
     */
    private List<CellState> cellStates;

    /**
     * Конструктор.
     * @param context
     * @param cellCount
     * @param cellNames
     * @param scale
     */
    public MemGameAdapter(Context context, Integer cellCount, List<String> cellNames, Integer scale)
    {
        this.context = context;
        this.cellCount = cellCount;
        this.cellNames = cellNames;
        scaleIndex = scale;

        /* получаем доступ к ресурса приложения */
        resources = context.getResources();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // reset fills this list with cellCount closed entries. Every position used by getView,
        // flipCell and isOpen must be below that size.
        cellStates = new ArrayList<CellState>();

        /* положение по умолчанию */
        reset();
    }

    /**
     * Извлекает из имени изображения собственное имя.
     * @param position
     * @return
     */
    private String extractLetters(int position) {
        // Keeps the last run of lowercase Latin letters. Upper-case letters, digits and other
        // characters only separate runs. For example, "ab_cd12" gives "cd", and a name with no
        // such letters gives null.
        String lettersPattern = "[a-z]+";

        Pattern pattern = Pattern.compile(lettersPattern);
        Matcher matcher = pattern.matcher(cellNames.get(position));

        String lastMatch = null;
        while(matcher.find())
        {
            lastMatch = matcher.group();
        }
        return lastMatch;
    }

    /**
     * Извлекает из имени изображения числовое значение.
     * @param position
     * @return
     */
    private String extractDigits(int position) {
        // The same scan for digit runs: "ab_cd12" gives "12", "a1b23" gives "23", and no digits
        // gives null. The result stays a string, so "07" and "7" differ.
        String digitsPattern = "\\d+";

        Pattern pattern = Pattern.compile(digitsPattern);
        Matcher matcher = pattern.matcher(cellNames.get(position));

        String lastMatch = null;
        while(matcher.find())
        {
            lastMatch = matcher.group();
        }
        return lastMatch;
    }

    /**
     * Переворачивает ячейку на обратную сторону (закрывает/открывает).
     * @param position
     */
    public int flipCell(int position)
    {
        // A closed cell opens and is counted. An open cell closes without lowering openCount, and
        // deleted cells are left as they are. openCount is never lowered, not even by reset, so
        // the returned value grows across the whole game.
        if(cellStates.get(position) == CellState.CELL_CLOSE)
        {
            cellStates.set(position, CellState.CELL_OPEN);
            ++openCount;
        }
        else if(cellStates.get(position) == CellState.CELL_OPEN)
        {
            cellStates.set(position, CellState.CELL_CLOSE);
        }
        /* информируем об изменениях в массиве состояния */
        notifyDataSetChanged();

        /* информирует какое количество ячеек открыто */
        return openCount;
    }

    /**
     * Устанавливает все ячейки в положение по умолчанию (закрытое).
     */
    public void reset()
    {
        // States are rebuilt from cellCount, so after setCellCount this must run before the grid
        // is drawn, or positions and states disagree.
        cellStates.clear();
        for(int i = 0; i < cellCount; ++i)
        {
            cellStates.add(CellState.CELL_CLOSE);
        }
    }

    /**
     * Мутатор,
     * меняет значение переменной.
     * @param cellCount
     */
    public void setCellCount(Integer cellCount) {
        // This does not resize cellStates; reset must follow.
        this.cellCount = cellCount;
    }

    /**
     * Мутатор,
     * меняет значение переменной.
     * @param cellNames
     */
    public void setCellNames(List<String> cellNames) {
        // The names are replaced without notifying the grid, and the cell states are left as they
        // are.
        this.cellNames = cellNames;
    }

    /**
     * Определяет наличие двух одновременно открытых ячеек.
     * @return
     */
    public boolean hasTwoOpenCells()
    {
        /* если индекс первого открытого элемента не совпадает с индексом второго открытого элемента
        * в коллекции cellStates, то значит открыты сразу два элемента. в таком случае надо
        * сравнить их имена и если найдено совпависение в именах, то удалить сразу ячейки.
        * в противном случаее закрыть их*/
        return (cellStates.indexOf(CellState.CELL_OPEN) != cellStates.lastIndexOf(CellState.CELL_OPEN));
    }

    /**
     * Определяет открыта ли ячейка с указанным индексом.
     * @param position
     * @return
     */
    public boolean isOpen(int position)
    {
        return (cellStates.get(position) == CellState.CELL_OPEN);
    }

    /**
     * Если открыты две ячейки, то определяет нужно ли их удалить или закрыть. Решение принимается
     * по результатам сравнения имен ячеек.
     */
    public void checkMatch()
    {
        /* определяет открыто два элемента или же нет (дополнительная страховка) */
        if(hasTwoOpenCells())
        {
            /* находим открытые ячейки (ожидается что их будет два экземпляра спецзначения) */
            int first = cellStates.indexOf(CellState.CELL_OPEN);
            // indexOf and lastIndexOf give the first and last open cells. With exactly two open,
            // these are the two cards to compare.
            int second = cellStates.lastIndexOf(CellState.CELL_OPEN);

            /* извлекаем из имени ячеек собственное имя (буквенное значение) */
            String firstLettersName = extractLetters(first);
            // Two names match when both their last letter run and their last digit run agree.
            // Other characters are ignored, so "ab_7" and "ab-7" count as a pair.
            String secondLettersName = extractLetters(second);

            /* извлекаем из имени ячеек числовое значение */
            String firstDigitsName = extractDigits(first);
            String secondDigitsName = extractDigits(second);

            /* сравниваем имена ячеек */
            if(firstLettersName.equals(secondLettersName) &&
              (firstDigitsName.equals(secondDigitsName)))
            {
                /* если найдено совпадение запонимноем оба элемента к удалению */
                cellStates.set(first, CellState.CELL_DELETE);
                // Deleted cells are skipped by flipCell and drawn with the empty image. They no
                // longer count as closed in allCellsOpened.
                cellStates.set(second, CellState.CELL_DELETE);
            }
            else
            {
                // A failed pair goes back to closed so that both cells can be flipped again.
                cellStates.set(first, CellState.CELL_CLOSE);
                cellStates.set(second, CellState.CELL_CLOSE);
            }

            /* даем знать об изменении состояния ячеек */
            notifyDataSetChanged();
        }
    }

    /**
     * Определяет удалена ли ячейка с указанным индексом.
     * @param position
     * @return
     */
    public boolean isDeleted(int position)
    {
        return (cellStates.get(position) == CellState.CELL_DELETE);
    }

    /**
     * Определяет, что на игровом поле не осталось закрытых ячеек.
     * @return
     */
    public boolean allCellsOpened()
    {
        /* показывает есть ли еще закрытые ячейки на игровом поле */
        return cellStates.indexOf(CellState.CELL_CLOSE) < 0;
    }

    /**
     * Getter,
     * возвращает значение переменной.
     * @return
     */
    public List<String> getCellNames() {
        return cellNames;
    }


    /**
     * Возвращает количество эдементов в массиве.
     * @return количество элементов в массиве
     */
    @Override
    public int getCount() {
        // The count comes from cellCount, not from cellNames, so both cellNames and cellStates
        // need at least this many entries.
        return cellCount;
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
     * Возвращает ID по указанной позиции (всегда 0).
     * @param i
     * @return 0
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Заполняет значения элементов списка данными из массива. При передаче надо хранить не только
     * номер картинки но и его состояние.
     * @param position
     * @param view
     * @param viewGroup
     * @return представление которое сформировал адаптер
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        MemoryCellHolder cellHolder;

        /* Создает и подготавливает представление для новой ячейки. */
        if(view == null)
        {
            // Inflating with the parent but without attaching gives the root layout params that
            // fit the grid.
            view = inflater.inflate(R.layout.memory_cellgrid, viewGroup, false);

            /* кеширует картинку в компоненте */
            cellHolder = new MemoryCellHolder();
            cellHolder.image = (ImageView)view.findViewById(R.id.cellImage);

            /* изменение размеров ячейки */
            AbsListView.LayoutParams layoutParams =
                    (AbsListView.LayoutParams)cellHolder.image.getLayoutParams();

            /* высчитывание новых размеров ячейки */
            layoutParams.height *= GameConfig.MULTIPLIERS[scaleIndex];
            // Size is scaled only when a view is created. A recycled view already has the scaled
            // size, so scaling it again on reuse would compound.
            layoutParams.width *= GameConfig.MULTIPLIERS[scaleIndex];

            /* кеширует представление в компоненте */
            view.setTag(cellHolder);
        }
        else
        {
            /* если кеш все же есть, тогда берем его */
            cellHolder = (MemoryCellHolder)view.getTag();
        }

        // The image is chosen from the state on every call, because a recycled view may have shown
        // another cell.
        switch(cellStates.get(position))
        {
            /* берем результат из кеша и устанавливаем для ячейки */
            case CELL_OPEN:
                /* находит идентификатор указанной ячейки по его имени из массива для сетки */
                Integer imageId =
                        resources.getIdentifier(cellNames.get(position), "drawable", context.getPackageName());
                // The drawable is looked up by the cell name at draw time. A name with no matching
                // drawable gives id 0.
                cellHolder.image.setImageResource(imageId);
                break;
            case CELL_CLOSE:
                cellHolder.image.setImageResource(R.drawable.close);
                break;
            default:
                // CELL_DELETE lands here and shows the empty image.
                cellHolder.image.setImageResource(R.drawable.none);
                break;
        }

        return view;
    }

    /**
     * Хранит значения для ячейки в закрытом/открытом положении.
     */
    private class MemoryCellHolder
    {
        /**
         * Картинка ячейки.
         */
        public ImageView image;
    }

    /**
     * Хранит специальные значения положения элемента на игровом поле.
     */
    private enum CellState
    {
     /**
      * Элемент в открытом положении.
      */
     CELL_OPEN,
     /**
      * Элемент в закрытом положении.
      */
     CELL_CLOSE,
     /**
      * Элемент удален с игрового поля.
      */
     CELL_DELETE
    }
}
