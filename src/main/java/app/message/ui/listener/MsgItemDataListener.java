/*
 * Item-data listener that, each time data is bound to the message item view, logs the bind and
 * calls handleFocusState(true) on the view's mItemBase; the before-bind and unbind hooks do
 * nothing.
 */
package app.message.ui.listener;

import android.util.Log;

import com.youku.message.ui.view.MsgItemBaseView;
import com.youku.uikit.item.listener.OnItemDataListener;

public class MsgItemDataListener implements OnItemDataListener {
    public final MsgItemBaseView itemView;

    public MsgItemDataListener(MsgItemBaseView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onBindData(Object data) {
        Log.d(MsgItemBaseView.TAG, "MsgItemBaseView onBindData=");
        this.itemView.mItemBase.handleFocusState(true);
    }

    @Override
    public void onBeforeBindData(Object data, Object... objects) {

    }

    @Override
    public void onUnbindData() {

    }
}
