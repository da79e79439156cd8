package net.bralavik.ogomel.osymbols;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Фрагмент со списком рекордов из указанного файла.
 */
public class RecordsFragment extends android.support.v4.app.Fragment
{

    /**
     * Имя файла с рекордами (наск. этой игры).
     */
    private String fileName;

    /**
     * Создает представление фрагмента.
     * @param inflater - инфлятор
     * @param container - контейнер с параметрами
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated without attaching it to container. The list gets its own
        // ResultSaver reading fileName, so setFileName must be called before this runs.
        View view = inflater.inflate(R.layout.memory_records, container, false);

        ((ListView)view.findViewById(R.id.recList))
                .setAdapter(new ResultSaver(super.getActivity(), fileName));

        return view;
    }

    /**
     * Устанавливает имя файла с рекордами.
     * @param value
     */
    public void setFileName(String value)
    {
        fileName = value;
    }
}
