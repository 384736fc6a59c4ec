/*
 * Advances the fragment's pager to the page after the index fixed at construction, with smooth
 * scrolling; for example, an index of 2 moves to page 3.
 */
package app.child.babyinfo.listeners;

import android.view.View;

import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;

public class NextPageClickListener implements View.OnClickListener {
    public final BabyInfoEditFragment.BabyInfoPagerAdapter owner;
    public final int index;
    public NextPageClickListener( BabyInfoEditFragment.BabyInfoPagerAdapter owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        owner.fragment.mViewPager.setCurrentItem(index + 1, true);
    }
}
