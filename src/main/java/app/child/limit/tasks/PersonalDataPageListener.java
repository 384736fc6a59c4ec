/*
 * Page listener that keeps the tab list in step with the personal data pager; it handles only page
 * selection.
 */
package app.child.limit.tasks;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.core.log.LogFacade;
import com.youku.child.tv.app.activity.PersonalDataActivity;

public class PersonalDataPageListener implements ViewPager.OnPageChangeListener {

    public final PersonalDataActivity activity;

    public PersonalDataPageListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Tabs are synced only when the tab list lacks focus, meaning the page changed without tab
        // navigation. The tab at i is then selected, and if that page reports empty data, focus
        // moves to its tab view. Every pager item must implement EmptyDataListener, or the cast
        // fails.
        if (!PersonalDataActivity.getTabList(this.activity).hasFocus()) {
            LogFacade.debug("PersonalDataActivity", "onPageSelected : " + i);
            PersonalDataActivity.getTabAdapter(this.activity).setSelectedPosition(i);
            PersonalDataActivity.EmptyDataListener listener = (PersonalDataActivity.EmptyDataListener) PersonalDataActivity
                    .getPagerAdapter(this.activity).getItem(i);
            View tabView = PersonalDataActivity.getTabList(this.activity).getChildAt(i);
            if (listener.dataIsEmpty() && tabView != null) {
                tabView.requestFocus();
            }
        }
        // Page focus is refreshed after every selection, whether or not the tabs were touched.
        PersonalDataActivity.refreshPageFocus(this.activity);
    }

}
