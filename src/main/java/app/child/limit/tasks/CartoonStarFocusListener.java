/*
 * Limits focus highlight drawing to the star grid's layout while a vertical grid view holds focus,
 * and clears that limit when it loses focus; focus changes on other views are only logged.
 */
package app.child.limit.tasks;

import android.view.View;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.raptor.leanback.VerticalGridView;

import app.core.log.LogFacade;

public class CartoonStarFocusListener implements View.OnFocusChangeListener {
    public final CartoonStarActivity.StarGridPanel host;

    public CartoonStarFocusListener(CartoonStarActivity.StarGridPanel host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogFacade.debug("CartoonStarActivity", v + " onFocusChange " + hasFocus);
        if (v instanceof VerticalGridView) {
            if (hasFocus) {
                // The clip rectangle is the grid layout's left, top, right and bottom, read again
                // on each focus gain, so it follows any layout change.
                host.mActivity.rootLayout.getFocusRender().setFocusClipRect(
                        CartoonStarActivity.StarGridPanel.getGridLayout(host).getLeft(),
                        CartoonStarActivity.StarGridPanel.getGridLayout(host).getTop(),
                        CartoonStarActivity.StarGridPanel.getGridLayout(host).getRight(),
                        CartoonStarActivity.StarGridPanel.getGridLayout(host).getBottom());
            } else {
                // On focus loss, an empty rectangle replaces the grid bounds.
                host.mActivity.rootLayout.getFocusRender().setFocusClipRect(0, 0, 0, 0);
            }
        }
    }
}
