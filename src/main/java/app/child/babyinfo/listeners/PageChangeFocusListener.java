/*
 * Keeps only the selected pager page running by starting its FocusRootLayout and stopping the
 * previously selected one.
 */
package app.child.babyinfo.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;
import com.youku.raptor.framework.focus.FocusRootLayout;

public class PageChangeFocusListener implements ViewPager.OnPageChangeListener {
    public final BabyInfoEditFragment fragment;
    public int lastPosition;
    public PageChangeFocusListener( BabyInfoEditFragment fragment)
    {
        this.fragment = fragment;
        // A lastPosition of -1 means no page has been selected yet, so the first selection only
        // starts a page.
        lastPosition = -1;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are looked up by child index; instanceof is false for null, so a missing child is
        // just skipped.
        View view = fragment.mViewPager.getChildAt(position);
        if (view instanceof FocusRootLayout) {
            ((FocusRootLayout) view).onStart();
        }
        if (lastPosition >= 0) {
            view = fragment.mViewPager.getChildAt(lastPosition);
            if (view != null && view instanceof FocusRootLayout) {
                ((FocusRootLayout) view).onStop();
            }
        }
        // For example, selecting 0 then 1 starts child 0, then starts child 1 and stops child 0,
        // leaving lastPosition at 1.
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
