/*
 * Focus listener that passes focus on from the view it watches into the personal data page.
 */
package app.child.limit.tasks;

import android.view.View;

import com.youku.child.tv.app.activity.PersonalDataActivity;

public class PersonalDataFocusListener implements View.OnFocusChangeListener {

    public final PersonalDataActivity activity;

    public PersonalDataFocusListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the pager takes focus if the child at the current item index is
        // focusable. Otherwise, including when that child is missing, the tab list takes it.
        // Losing focus does nothing.
        if (hasFocus) {
            View childView = PersonalDataActivity.getViewPager(this.activity).getChildAt(
                    PersonalDataActivity.getViewPager(this.activity).getCurrentItem());
            if (childView != null && childView.isFocusable()) {
                PersonalDataActivity.getViewPager(this.activity).requestFocus();
            } else {
                PersonalDataActivity.getTabList(this.activity).requestFocus();
            }
        }
    }

}
