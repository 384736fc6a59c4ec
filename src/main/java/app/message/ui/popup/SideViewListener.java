/*
 * Listens to the side float message view. Show only logs, while dismissal resets the controller's
 * dialog and drops its side view reference, so HidePopupTask and PopupImageLoader then see no
 * view.
 */
package app.message.ui.popup;

import android.util.Log;

import com.youku.message.ui.view.MsgBaseView;

public class SideViewListener implements MsgBaseView.OnChangedListener {
    public final OttMessageUiController controller;
    
    public SideViewListener(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void show() {
        Log.d("OttMessageUIController", "show SideView");
    }
    
    @Override
    public void onDismiss() {
        this.controller.resetDialog();
        OttMessageUiController.setSideFloatView(this.controller, (MsgBaseView)null);
        Log.d("OttMessageUIController", "onDismiss");
    }
}
