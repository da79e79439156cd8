package net.bralavik.ogomel.osymbols;

import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Адаптер вкладок с рекордами.
 */
public class RecordsPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Список заголовков вкладок для вывода.
     */
    private List<String> titles;

    /**
     * Количество вкладок.
     */
    private int count;

    public RecordsPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, List<String> titles, int count) {
        super(fragmentManager);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        /* создаем фрагмент и устанавливаем для него файл с рекордами */
        RecordsFragment fragment = new RecordsFragment();
        // Each tab position reads its own record file from RECORD_KEYS, so that array needs at
        // least count entries.
        fragment.setFileName(GameConfig.RECORD_KEYS[position]);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must also cover every position below count.
        return titles.get(position);
    }
}
