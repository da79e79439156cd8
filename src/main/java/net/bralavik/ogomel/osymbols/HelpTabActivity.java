/*
 * Shows the help pages as swipeable tabs. A ViewPager gets a SymbolsPagerAdapter built from the
 * helpTitles string array and GameConfig.HELP_PAGES. A SlidingTabLayout is then bound to that
 * pager, and a banner ad is requested into the admob_content view.
 */
package net.bralavik.ogomel.osymbols;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

public class HelpTabActivity extends android.support.v4.app.FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tabs);
        SymbolsPagerAdapter adapter = new SymbolsPagerAdapter(this.getSupportFragmentManager(), this.getResources().getStringArray(R.array.helpTitles), GameConfig.HELP_PAGES);

        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        SlidingTabLayout tabs = (SlidingTabLayout) this.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(false);

        // Every tab gets the same indicator colour, whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return HelpTabActivity.this.getResources().getColor(R.color.colorPrimaryDark);
            }

        });
        tabs.setViewPager(pager);

        /* Load Ad */
        AdManager adManager = new AdManager(this);
        adManager.showBanner(R.string.banner_ad_help_id, R.id.admob_content);
    }
}
