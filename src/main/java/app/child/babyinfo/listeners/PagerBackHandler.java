/*
 * Decides which page turns the pager intercepts, keyed by the adapter's item id for the current
 * page rather than by its position.
 */
package app.child.babyinfo.listeners;

import com.youku.child.tv.babyinfo.ui.BabyBirthEditFragment;
import com.youku.child.tv.babyinfo.ui.BabyInfoEditFragment;
import com.youku.child.tv.widget.ChildViewPager;

public class PagerBackHandler implements ChildViewPager.PageInterceptor {
    public final BabyInfoEditFragment fragment;
    public PagerBackHandler(BabyInfoEditFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public boolean interceptRightTurn() {
        // The long item id is narrowed to int before comparison. Id 0 intercepts a right turn with
        // no other action.
        int item = (int)fragment.mPagerAdapter.getItemId(fragment.mViewPager.getCurrentItem());
        if (item == 0) {
            return true;
        }
        // On the birthday page a right turn confirms the entered date
        if (1 == item) {
            BabyBirthEditFragment birthdayFragment = fragment.mPagerAdapter.getBirthdayFragment();
            if (birthdayFragment != null) {
                birthdayFragment.performClick();
            }
            return true;
        }
        // Any id other than 0 or 1 returns false, leaving right turns to the pager.
        return false;
    }

    @Override
    public boolean interceptLeftTurn() {
        // Only id 1 intercepts left turns; all other ids return false.
        int item = (int)fragment.mPagerAdapter.getItemId(fragment.mViewPager.getCurrentItem());
        if (1 == item) {
            return true;
        }
        return false;
    }
}
