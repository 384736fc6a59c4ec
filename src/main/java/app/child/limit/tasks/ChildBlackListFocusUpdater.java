/*
 * Places focus on the blacklist screen after its lists change. On the program tab, it chooses
 * between the tab, the program blacklist and the history list, based on which lists are empty and
 * on the focusFirst and focusLast hints. On any other tab, it chooses between the star blacklist
 * and the star tab.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildBlackListActivity;

public class ChildBlackListFocusUpdater implements Runnable {
    public final ChildBlackListActivity activity;
    public final boolean focusFirst;
    public final boolean focusLast;

    public ChildBlackListFocusUpdater(ChildBlackListActivity activity,
                                      boolean focusFirst, boolean focusLast) {
        this.activity = activity;
        this.focusFirst = focusFirst;
        this.focusLast = focusLast;
    }

    @Override
    public void run() {
        // Tab 1 is the program tab
        if (ChildBlackListActivity.getCurrentTab(activity) == 1) {
            if (ChildBlackListActivity.checkListEmpty(activity, ChildBlackListActivity.getProgramBlackList(activity))
                    && ChildBlackListActivity.checkListEmpty(activity, ChildBlackListActivity.getHistoryList(activity))) {
                // With both lists empty, the tab itself is the only focus target.
                ChildBlackListActivity.getTabProgram(activity).requestFocus();
            } else {
                // focusFirst takes precedence over focusLast when both are set.
                if (focusFirst) {
                    // With focusFirst, focus moves to the program list only when history is empty;
                    // otherwise it stays where it is.
                    if (ChildBlackListActivity.checkListEmpty(activity, ChildBlackListActivity.getHistoryList(activity))) {
                        ChildBlackListActivity.getProgramBlackListView(activity).requestFocus();
                    }
                } else if (focusLast) {
                    // With focusLast, focus moves to history only when the program blacklist is
                    // empty; otherwise it stays.
                    if (ChildBlackListActivity.checkListEmpty(activity, ChildBlackListActivity.getProgramBlackList(activity))) {
                        ChildBlackListActivity.getHistoryListView(activity).requestFocus();
                    }
                } else if (!ChildBlackListActivity.getProgramLayout(activity).hasFocus()
                        && !ChildBlackListActivity.getTabProgram(activity).hasFocus()) {
                    // Reached only when neither the program layout nor its tab has focus. The
                    // program blacklist is preferred, with history as the fallback, which the
                    // outer check proves non-empty.
                    if (!ChildBlackListActivity.checkListEmpty(activity, ChildBlackListActivity.getProgramBlackList(activity))) {
                        ChildBlackListActivity.getProgramBlackListView(activity).requestFocus();
                    } else {
                        ChildBlackListActivity.getHistoryListView(activity).requestFocus();
                    }
                }
            }
        } else {
            // Any tab other than 1 is treated as the star tab, and focus moves only if it is
            // outside both the star layout and its tab.
            if (!ChildBlackListActivity.getStarLayout(activity).hasFocus() &&
                    !ChildBlackListActivity.getTabCartoonStar(activity).hasFocus()) {
                // An empty star blacklist sends focus to the tab rather than to an empty list.
                if (ChildBlackListActivity.checkListEmpty(activity, ChildBlackListActivity.getStarBlackList(activity))) {
                    ChildBlackListActivity.getTabCartoonStar(activity).requestFocus();
                } else {
                    ChildBlackListActivity.getStarBlackListView(activity).requestFocus();
                }
            }
        }
    }
}
