/*
 * Handles long presses on the cartoon list panel: any long click asks the panel to add to its
 * blacklist.
 */
package app.child.limit.tasks;

import android.view.View;

import com.youku.child.tv.app.activity.CartoonStarActivity;

public class CartoonListLongClickListener implements View.OnLongClickListener {
    public final CartoonStarActivity.CartoonListPanel panel;

    public CartoonListLongClickListener(CartoonStarActivity.CartoonListPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View v) {
        panel.onBlacklistAdd();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
