/*
 * Decides whether the controller's current message can be shown and routes it. Outside-screen
 * messages go to showOutsideScreenMsg, RPC popups open the login dialog, and the rest go to
 * invokeRefreshCheck. Checks run in a fixed order: message validity, popup validity, biz type,
 * then action validity. Each failed check resets controller state and stops. A null current
 * message makes the run do nothing, and any exception resets state.
 */
package app.message.ui.popup;

import android.util.Log;

import app.message.config.MessageUtReporter;
import app.message.config.OttMessageManager;
import app.exit.MessageValidator;
import app.exit.PopupValidator;
import app.exit.data.ExitCodes;
import app.message.util.MessageUtils;

import com.youku.message.data.MessageType;
import com.youku.tv.uiutils.DebugConfig;

public class ShowPopupRunnable implements Runnable {
    public final OttMessageUiController controller;
    
    public ShowPopupRunnable(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        try {
            if (OttMessageUiController.getCurrentMessage(this.controller) != null) {
                // The show biz type is read once and used for all the routing below.
                String msgValue = OttMessageUiController.getCurrentMessage(this.controller).showBizType;
                if (DebugConfig.DEBUG) {
                    Log.d("OttMessageUIController",
                        "show showSubBizType=" + OttMessageUiController.getCurrentMessage(this.controller).showSubBizType);
                }
                
                // Failures from the two validators reset state without reporting or updating the
                // message key, unlike the biz-type and action checks.
                if (!MessageValidator.getInstance().isValidMessage(
                    OttMessageUiController.getCurrentMessage(this.controller),
                    MessageValidator.checkShowPreKey)) {
                    Log.e("OttMessageUIController", "show showSwitchView triggerPagesList no vaild return= ");
                    OttMessageUiController.resetState(this.controller);
                    return;
                }
                
                if (!PopupValidator.getInstance().isPopValid(
                    OttMessageUiController.getCurrentMessage(this.controller),
                    OttMessageUiController.getMessageItem(this.controller),
                    PopupValidator.popCheckShowKey)) {
                    Log.w("OttMessageUIController", "isPopValid false return");
                    OttMessageUiController.resetState(this.controller);
                    return;
                }
                
                // Outside-screen messages return before the biz-type filter and the action check,
                // so those checks never reject them.
                if (MessageType.MESSAGE_OUTSIDE_SCREEN.getName().equals(msgValue)) {
                    OttMessageUiController.showOutsideScreenMsg(this.controller);
                    return;
                }
                
                // Only the power-inside and common-custom types continue. Any other type updates
                // its message key, reports code108 and resets.
                if (!MessageType.MESSAGE_POWER_INSIDE_MSG.getName().equals(msgValue)
                    && !MessageType.MESSAGE_COMMON_CUSTOM_MSG.getName().equals(msgValue)) {
                    Log.w("OttMessageUIController", "message no valid");
                    if (OttMessageUiController.getCurrentMessage(this.controller) != null) {
                        OttMessageManager.getInstance().updateMessageKey(
                            OttMessageUiController.getCurrentMessage(this.controller).showSubBizType
                        );
                        MessageUtReporter.reportShowFail(
                            OttMessageUiController.getCurrentMessage(this.controller),
                            OttMessageUiController.getMessageItem(this.controller),
                            ExitCodes.code108
                        );
                    }
                    OttMessageUiController.resetState(this.controller);
                    return;
                }
                
                // An invalid action updates the message key, reports code112 and resets.
                if (!OttMessageUiController.isActionMsgValid(this.controller)) {
                    Log.w("OttMessageUIController", "resetActionMsg return");
                    if (OttMessageUiController.getCurrentMessage(this.controller) != null) {
                        OttMessageManager.getInstance().updateMessageKey(
                            OttMessageUiController.getCurrentMessage(this.controller).showSubBizType
                        );
                        MessageUtReporter.reportShowFail(
                            OttMessageUiController.getCurrentMessage(this.controller),
                            OttMessageUiController.getMessageItem(this.controller),
                            ExitCodes.code112
                        );
                    }
                    OttMessageUiController.resetState(this.controller);
                    return;
                }
                
                // RPC popups go to the login dialog and skip invokeRefreshCheck.
                if (MessageUtils.isRpcPopup(OttMessageUiController.getMessageItem(this.controller))) {
                    OttMessageUiController.initMessageLoginDialog(this.controller);
                    return;
                }
                
                OttMessageUiController.invokeRefreshCheck(this.controller);
            }
        } catch(Exception e) {
            // An exception resets state without any failure report.
            Log.w("OttMessageUIController", "showRun error=");
            OttMessageUiController.resetState(this.controller);
        }
    }
}
