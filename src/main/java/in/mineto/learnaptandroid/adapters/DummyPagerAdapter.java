/*
 * Pager adapter that reports zero pages, so a pager given it shows nothing.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Pager adapter with no pages.
 */
public class DummyPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys here. With a count of 0, no page is ever made.
        return view == object;
    }
}
