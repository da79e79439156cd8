package net.bralavik.ogomel.osymbols;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager adapter providing {HelpFragment} pages.
 *
 */
public class SymbolsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The titles for all pages in the {ViewPager}.
     */
    private CharSequence[] titles;

    /**
     * The {ViewPager} number of pages.
     */
    private int count;

    /**
     * Builds new {SymbolsPagerAdapter}.
     * @param fm the fragment manager.
     * @param titles a string array of titles for each page.
     * @param count total number of pages in the {ViewPager}.
     */
    public SymbolsPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        super(fm);
        this.titles = titles;
        this.count = count;
    }

    /**
     * Creates a new {HelpFragment} with columns set either to a respective symbol columns,
     * or to a short help page, if the {position} is 0.
     * @param position index of a requested {HelpFragment}.
     * @return returns the requested {HelpFragment}.
     */
    @Override
    public Fragment getItem(int position) {
        HelpFragment hf = new HelpFragment();

        int descriptionArray;

        // pages with symbols
        if (position != 0) {
            // Page 0 is the introduction, so symbol page p maps to column index p - 1; page 1 is
            // column c.
            position--;
            hf.setSize(GameConfig.COLUMN_SIZES[position]);
            hf.setColumnKey(GameConfig.COLUMN_KEYS[position]);
            descriptionArray = GameConfig.COLUMN_SYMBOL_RES[position];
        }

        // page with introductory note
        else {
            // Must not exceed the length of R.array.col, since the adapter indexes descriptions by
            // position.
            hf.setSize(8); // number of entries on the introductory page
            hf.setColumnKey("col");
            descriptionArray = R.array.col;
        }

        hf.setDescriptionArray(descriptionArray);

        return hf;
    }

    /**
     * Fetches number of pages in the {ViewPager}.
     * @return returns number of pages in the {ViewPager}.
     */
    @Override
    public int getCount() {
        // count should be at most COLUMN_SIZES.length + 1 (7) and at most titles.length, or
        // getItem or getPageTitle goes out of bounds.
        return count;
    }

    /**
     * Fetches current page title.
     * @param position index of a requested page.
     * @return returns title of the requested page.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
