/*
 * Fetches the popup's message over RPC for the current push id. It replaces the controller's
 * current message and popup item, then posts ShowPopupTask to the controller's handler. Controller
 * state is reset on every exit path, failures included.
 */
package app.message.ui.popup;

import app.message.config.MessageUtReporter;
import app.message.config.OttMessageManager;
import app.message.entity.MessageTime;
import app.exit.data.ExitCodes;
import ott.message.pull.PullManager;

import com.youku.message.ui.entity.PopupItem;

import org.json.JSONObject;

public class LoadPopupTask implements Runnable {
    public final OttMessageUiController controller;
    
    public LoadPopupTask(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        try {
            // The request uses the push id and item that were current before the call. A null
            // result means there is nothing to show.
            MessageTime time = PullManager.getInstance().requestRpcMessage(
                OttMessageUiController.getCurrentMessage(this.controller).pushId,
                OttMessageUiController.getMessageItem(this.controller)
            );
            if (time == null) {
                // On a null result, the message key for the old message's sub biz type is updated
                // and a code110 failure is reported before the reset.
                OttMessageManager.getInstance().updateMessageKey(
                    OttMessageUiController.getCurrentMessage(this.controller).showSubBizType
                );
                MessageUtReporter.reportShowFail(
                    OttMessageUiController.getCurrentMessage(this.controller),
                    OttMessageUiController.getMessageItem(this.controller),
                    ExitCodes.code110
                );
                OttMessageUiController.resetState(this.controller);
                return;
            }
            
            OttMessageUiController.setCurrentMessage(this.controller, time);
            // Bad extraInfo JSON only skips replacing the item, and the show is still posted with
            // the previous item.
            try {
                JSONObject jsobj = new JSONObject(OttMessageUiController.getCurrentMessage(this.controller).extraInfo);
                OttMessageUiController.setMessageItem(this.controller, new PopupItem(jsobj));
            } catch(Exception e) {
                e.printStackTrace();
            }
            
            OttMessageUiController.getHandler(this.controller).post(new ShowPopupTask(this));
            // The reset runs as soon as post returns, not after the posted ShowPopupTask has run.
            OttMessageUiController.resetState(this.controller);
        } catch(Exception e) {
            // Any exception resets state, including a null current message before the request.
            OttMessageUiController.resetState(this.controller);
            e.printStackTrace();
        }
    }
}
