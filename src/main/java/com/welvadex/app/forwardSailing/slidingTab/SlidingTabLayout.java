/*
 * setViewPager builds one centred TextView per adapter page inside TabStrip, ties each tab's click
 * to ViewPager.setCurrentItem and each page selection back to TabStrip.select. select marks the
 * tab, scrolls the outer view to it and redraws. onDraw then paints the underline from mSelected
 * and mTabColorizer.
 */
package com.welvadex.app.forwardSailing.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip above a ViewPager: one tab per page title. Tapping a tab shows its page, and the
 * selected tab is underlined in the colorizer's colour as the pages are swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Read only while the tabs are built, so it must be set before setViewPager.
     */
    private boolean mDistributeEvenly;
    private TabColorizer mTabColorizer;
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * Redraws at once so the new colour shows; with null no underline is drawn.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        mTabStrip.removeAllViews();
        // The pager must already have its adapter, which gives the page count and titles.
        PagerAdapter adapter = viewPager.getAdapter();
        // 16dp in pixels: at density 2 this is 32 on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            if (mDistributeEvenly) {
                // Width 0 with weight 1 gives each tab an equal share; three tabs on a 900 px
                // strip get 300 px each.
                mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                mTabStrip.addView(tab);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabStrip.select(position);
            }
        });
        // Marks the page shown now, since onPageSelected fires only on later changes.
        mTabStrip.select(viewPager.getCurrentItem());
    }

    /**
     * The row of tabs, which draws the underline below the selected one.
     */
    private class TabStrip extends LinearLayout {

        private int mSelected;
        private final Paint mPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background; this turns drawing back on so
            // the underline appears.
            setWillNotDraw(false);
        }

        void select(int position) {
            mSelected = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            View tab = getChildAt(position);
            if (tab != null) {
                // TabStrip has no smoothScrollTo of its own, so this scrolls the outer
                // SlidingTabLayout to the tab's left edge, as far as the scroll range allows.
                smoothScrollTo(tab.getLeft(), 0);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mSelected);
            if (tab == null || mTabColorizer == null) {
                return;
            }
            // 3dp: at density 2 the underline is 6 px tall, across the selected tab's width at the
            // strip's bottom edge.
            int thickness = (int) (3 * getResources().getDisplayMetrics().density);
            mPaint.setColor(mTabColorizer.getIndicatorColor(mSelected));
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), mPaint);
        }
    }
}
