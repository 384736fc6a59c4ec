/*
 * Keeps the personal data view pager on the page matching the selected item.
 */
package app.child.limit.tasks;

import android.view.View;
import android.view.ViewGroup;

import com.youku.child.tv.app.activity.PersonalDataActivity;

import widget.item.recycler.SelectableAdapter;

public class PersonalDataPagerListener implements SelectableAdapter.OnItemSelectedListener {
    public final PersonalDataActivity activity;

    public PersonalDataPagerListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ViewGroup parent, View view, int position, long id) {
        // Changing the page only when it differs means, for example, that selecting item 2 while
        // page 2 is showing does nothing.
        if (position != PersonalDataActivity.getViewPager(activity).getCurrentItem()) {
            PersonalDataActivity.getViewPager(activity).setCurrentItem(position);
        }
    }
}
