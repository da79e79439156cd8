/*
 * Builds one text tab per adapter page inside a single horizontal LinearLayout and keeps the
 * marked tab in step with the pager. setViewPager reads the pager's adapter and the
 * even-distribution flag while it builds tabs, so the pager needs its adapter and the flag must be
 * set before that call. markTab reads the colorizer each time it runs, so a colorizer set later
 * takes effect on the next page change. Taps reach the pager through setCurrentItem, and the
 * pager's page-change listener calls markTab, so both paths end in markTab.
 */
package net.bralavik.ogomel.osymbols;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling strip of tabs, one for each page of a {ViewPager}, titled by the
 * adapter's page titles. Tapping a tab shows its page; the current page's tab is marked in the
 * colorizer's colour and follows swipes.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour that marks the tab of the current page.
     */
    public interface TabColorizer {
        /**
         * Called only for the tab being marked; the returned colour becomes that tab's background.
         */
        int getIndicatorColor(int position);
    }

    /**
     * The only child of this scroll view; every tab is added here, so tab i is child i of the
     * strip.
     */
    private final LinearLayout tabStrip;
    /**
     * Read only while setViewPager builds tabs; changing it later has no effect until setViewPager
     * runs again.
     */
    private boolean distributeEvenly;
    /**
     * May stay null: then markTab marks no tab, and every tab keeps a transparent background and
     * dark grey text.
     */
    private TabColorizer tabColorizer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs are narrower, which the
        // weighted tabs need to share that width.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Drops the tabs of an earlier call, so calling again does not append a second set.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp in pixels: at density 2.0 this is 24 px on each side of every tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // A final copy per pass, so each click listener keeps its own page index rather than
            // the changing loop variable.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip; otherwise each
            // tab wraps its title.
            if (distributeEvenly) {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                tabStrip.addView(tab);
            }
        }

        // Replaces any listener set earlier on the pager; swipes and the setCurrentItem calls from
        // tab taps both arrive here.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Marks the starting page at once, since no page-change event fires for the page already
        // shown.
        markTab(viewPager.getCurrentItem());
    }

    /**
     * Marks the tab of the given page and scrolls it into view.
     */
    private void markTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // With a null colorizer this is false, so the line below never calls getIndicatorColor
            // on null.
            boolean marked = i == position && tabColorizer != null;
            tab.setBackgroundColor(marked ? tabColorizer.getIndicatorColor(i) : Color.TRANSPARENT);
            tab.setTextColor(marked ? Color.WHITE : Color.DKGRAY);
        }
        // getChildAt gives null for a position outside the strip, such as any position when the
        // adapter has no pages, and the scroll is then skipped.
        View current = tabStrip.getChildAt(position);
        if (current != null) {
            // Scrolls until the marked tab's left edge meets the left edge of the view.
            smoothScrollTo(current.getLeft(), 0);
        }
    }
}
