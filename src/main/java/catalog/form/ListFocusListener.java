/*
 * When the list view gains focus outside touch mode, passes it on right away: to the filter button
 * if the form has no selection, otherwise to tabList.
 */
package catalog.form;

import android.view.View;

public class ListFocusListener implements View.OnFocusChangeListener {

    public final ProgramTabListForm form;

    public ListFocusListener(ProgramTabListForm form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus && !this.form.mRootView.isInTouchMode()) {
            if(this.form.isNoSelection()) {
                this.form.filterButton.requestFocus();
            } else {
                this.form.tabList.requestFocus();
            }
        }

    }
}
