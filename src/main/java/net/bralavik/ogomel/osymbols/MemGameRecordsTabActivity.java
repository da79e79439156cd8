/*
 * Shows the memory game records as swipeable tabs. One title is built for each pair of theme and
 * difficulty, and the titles and record pages go to a pager adapter. The pager is then bound to a
 * sliding tab strip, and a banner ad is shown.
 */
package net.bralavik.ogomel.osymbols;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MemGameRecordsTabActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Titles go theme by theme: themes A and B with levels Easy and Hard give A (Easy), A (Hard),
     * B (Easy), B (Hard).
     */
    private List<String> buildTabTitles(Resources res) {
        String[] themeNames = res.getStringArray(R.array.gameThemes);
        String[] difficultyNames = res.getStringArray(R.array.difficultyLevels);
        List<String> titles = new ArrayList<String>();

        for (String item : themeNames) {
            for (String level : difficultyNames) {
                titles.add(item + " (" + level + ")");
            }
        }

        return titles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);

        Resources res = getResources();
        // GameConfig.RECORD_PAGES is passed to the pager adapter together with the titles.
        RecordsPagerAdapter adapter = new RecordsPagerAdapter(getSupportFragmentManager(),
                buildTabTitles(res), GameConfig.RECORD_PAGES);

        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);

        final SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout)findViewById(R.id.tabs);
        mSlidingTabLayout.setDistributeEvenly(false);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The indicator color is the same for every tab.
                return getResources().getColor(R.color.colorPrimaryDark);
            }
        });
        // The strip is attached only after the pager has its adapter.
        mSlidingTabLayout.setViewPager(pager);

        // ads configuration
        AdManager adManager = new AdManager(this);
        adManager.showBanner(R.string.banner_ad_memory_rec_id, R.id.admob_content);
    }
}
