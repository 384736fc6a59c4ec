/*
 * Reacts to selection changes in the star grid panel's lists by reading the data tagged on each
 * row's view. A tag entity has its selected and bold state updated and, when selected, is sent to
 * the panel's handler as message 1 after 100 ms. A star, when selected, is sent as message 2 after
 * 600 ms. Any pending message of the same kind is removed before a new one is sent, so when focus
 * moves quickly only the last item is delivered.
 */
package app.child.limit.tasks;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import child.lifecycle.AppConfig;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarTagEntity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.uikit.utils.ViewUtil;

import app.core.log.LogFacade;

import BaseCore.ResourceIds;

public class CartoonStarTagSelectionListener extends OnChildViewHolderSelectedListener {
    public final CartoonStarActivity.StarGridPanel host;

    public CartoonStarTagSelectionListener(CartoonStarActivity.StarGridPanel host) {
        this.host = host;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent,
                                          RecyclerView.ViewHolder child,
                                          int position, int subposition, boolean selected) {
        // A null holder has no view to read a tag from.
        if (child == null) {
            return;
        }
        Object tag = child.itemView.getTag(ResourceIds.child_tag_data);
        if (AppConfig.debug) {
            LogFacade.debug("CartoonStarActivity", tag + " onChildViewHolderSelected:" + selected);
        }
        if (tag instanceof CartoonStarTagEntity) {
            // State is applied for both true and false, so a deselected tag loses its highlight
            // and bold text.
            child.itemView.setSelected(selected);
            // The cast requires every tag row view to be a TextView.
            ViewUtil.enableBoldText((TextView) child.itemView, selected);
            if (selected) {
                // Message 1: a tag was selected
                CartoonStarActivity.StarGridPanel.getHandler(host).removeMessages(1);
                Message msg = CartoonStarActivity.StarGridPanel.getHandler(host).obtainMessage(1);
                ((CartoonStarTagEntity) tag).position = position + 1;
                msg.obj = tag;
                CartoonStarActivity.StarGridPanel.getHandler(host).sendMessageDelayed(msg, 100);
            }
        } else if (tag instanceof CartoonStarVO) {
            if (selected) {
                // Message 2: a star was selected
                CartoonStarActivity.StarGridPanel.getHandler(host).removeMessages(2);
                Message msg = CartoonStarActivity.StarGridPanel.getHandler(host).obtainMessage(2);
                msg.obj = tag;
                // arg1 is set to 1 on every star message sent from here.
                msg.arg1 = 1;
                CartoonStarActivity.StarGridPanel.getHandler(host).sendMessageDelayed(msg, 600);
            }
        } else {
            // Rows with no tag or an unknown tag type only log an error.
            LogFacade.error("CartoonStarActivity", "item tag is illegal");
        }
    }
}
