/*
 * Handles the delayed retry messages posted by the lifecycle tracker. Once the activity's
 * getRaptorContext() is non-null it shows the live popup; otherwise it reposts after the
 * controller's maximum delay. The controller's retry counter bounds the loop.
 */
package app.message.ui.popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.youku.tv.common.activity.BaseActivity;

/**
 * Retries the live popup for the controller's messageWhat until the activity's raptor context is
 * available.
 */
public class ActivityMessageHandler extends Handler {
    public final OttMessageUiController controller;
    public ActivityMessageHandler(OttMessageUiController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with another what, a null obj or a non-BaseActivity obj are ignored, so other
        // traffic on this looper passes through untouched.
        if (this.controller.messageWhat == msg.what && msg.obj != null && (msg.obj instanceof BaseActivity)) {
            // The count is compared before it is incremented. With a maximum of 3, counts 0
            // through 3 pass, so a chain starting at 0 makes four attempts and the fifth message
            // stops it.
            if (OttMessageUiController.getMessageIndex(this.controller) > 
                OttMessageUiController.getMaxRetryCount(this.controller)) {
                Log.d("OttMessageUIController", "count return");
                return;
            }
            
            Log.d("OttMessageUIController","count="+OttMessageUiController.getMessageIndex(this.controller));
            OttMessageUiController.incrementRetryCount(this.controller);
            try {
                BaseActivity activity = (BaseActivity)msg.obj;
                if (activity.getRaptorContext() != null) {
                    OttMessageUiController.showLivePop(this.controller, activity);
                } else {
                    // retry later; the message being handled is still in use, so send a copy
                    OttMessageUiController.getHandler(this.controller).sendMessageDelayed(
                        Message.obtain(msg), OttMessageUiController.getMaxDelay(this.controller));
                }
            } catch(Exception e) {
                // An exception from the activity or from the show call is only printed, and no
                // retry is posted, so the chain ends there.
                e.printStackTrace();
            }
        }
    }
}
