/*
 * Handles long presses in the star grid panel: any long click asks the panel to add to its
 * blacklist.
 */
package app.child.limit.tasks;

import android.view.View;

import com.youku.child.tv.app.activity.CartoonStarActivity;

public class CartoonStarLongClickListener implements View.OnLongClickListener {
    public final CartoonStarActivity.StarGridPanel host;

    public CartoonStarLongClickListener(CartoonStarActivity.StarGridPanel host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View v) {
        host.onBlacklistAdd();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
