/*
 * Makes the blacklist screen's current tab follow focus: when a tab view gains focus, its id
 * selects tab 1 or 2.
 */
package app.child.limit.tasks;

import android.view.View;

import com.youku.child.tv.app.activity.ChildBlackListActivity;

import BaseCore.ResourceIds;

public class ChildBlackListTabFocusListener implements View.OnFocusChangeListener {
    public final ChildBlackListActivity activity;

    public ChildBlackListTabFocusListener(ChildBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Tab 1: program tab, tab 2: the other tab
            int tab;
            if (v.getId() == ResourceIds.blacklist_tab_program) {
                tab = 1;
            } else {
                // Any focused view whose id is not the program tab counts as tab 2.
                tab = 2;
            }
            // An unchanged tab skips setCurrentTab.
            if (ChildBlackListActivity.getCurrentTab(activity) != tab) {
                ChildBlackListActivity.setCurrentTab(activity, tab);
            }
        }
    }
}
