/*
 * Final gate before a popup is shown: an ordered chain of checks where the first failure returns
 * false. It checks global switches, the current activity, flags that other dialogs or ads are
 * showing, and this app's own dialogs. It also checks the message list, the current page, the
 * time-point window, ad or non-fullscreen playback, and the detail/play page rule. Most failures
 * are reported through MessageUtReporter.reportMessageShowPre with a 'fail_' reason; the last
 * three checks only log.
 */
package app.exit;

import android.text.TextUtils;
import android.util.Log;

import app.message.config.MessageConfig;
import app.message.config.MessageUtReporter;
import app.message.config.OttMessageManager;
import app.message.entity.MessageTime;
import app.message.entity.ValidItem;
import app.message.ui.popup.OttMessageUiController;
import app.message.util.MessageUtils;
import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.exit.AppExitUIController;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

//弹窗判断是否有效，清理各种弹窗冲突
//保持单例
public class PopupValidator {

    /**
     * Lazily created on the first getInstance call and reused.
     */
    public static PopupValidator instance;
    public static PopupValidator getInstance() {
        if (instance != null)
            return instance;
        instance = new PopupValidator();
        return instance;
    }

    public static String popCheckShowKey = "pop_check_show";

    //判断弹窗是否可以显示
    public boolean isPopValid(MessageTime item, PopupItem popItem, String logInfo) {
        logInfo += "===";
        // Snapshot of current page, play position and message list, used by the later checks and
        // in every log line.
        ValidItem validItem = OttMessageUiController.getInstance().buildMessageParam();
        // The system property 'debug.inav.disable' set to '1', or the close-dialog config, blocks
        // every popup.
        if("1".equals(SystemProperties.get("debug.inav.disable")) || MessageConfig.hasCloseDialogShow()){
            Log.e("OttMessagePopValid", logInfo + "isPopValid closeDialogShow return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "closeDialog");
            return false;
        }

        //推送消息,配置项，判断推送消息是否可以显示
        if(MessageConfig.isClearOttMsgOn()){
            // Besides rejecting, this resets the controller's context and refreshes messages, so
            // calling isPopValid can change state.
            Log.e("OttMessagePopValid", logInfo + "isPopValid clearMsgData return = " + validItem.toString());
            OttMessageUiController.getInstance().resetContext();
            OttMessageManager.getInstance().refreshMessages();
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "closeMsg");
            return false;
        }

        if(OttMessageUiController.getInstance().getCurrentActivity() == null) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid mContext null return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "activitynull");
            return false;
        }
        // Each key names a flag that another screen element is showing; the order decides which
        // reason is reported when several are set.
        if(MessageUtils.isDialogShowing("home_dialog_show")) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid checkHomeDialogShowing return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "home_dialog_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("pause_video_ad_showing")){
            Log.e("OttMessagePopValid", logInfo + "isPopValid check KEY_PAUSE_VIDEO_AD_SHOWING return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "pause_video_ad_showing");
            return false;
        }
        if(MessageUtils.isDialogShowing("masthead_ad_show")){
            Log.e("OttMessagePopValid", logInfo + "isPopValid checkMastheadAdShow return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "masthead_ad_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("multi_mode_show")) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid checkMUTILE_MODE return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "multi_mode_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("detail_live_show")) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid checkDETAIL_LIVEreturn = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "detail_live_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("detail_buy_pop_show")){
            Log.e("OttMessagePopValid", logInfo + "isPopValid check DETAIL_BUY_POP return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "detail_buy_pop_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("detail_buy_preview_show")) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid check DETAIL_BUY_PREVIEW return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "detail_buy_preview_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("upgrade_dialog_show")){
            Log.e("OttMessagePopValid", logInfo + "isPopValid check UPGRADE_POP return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "upgrade_dialog_show");
            return false;
        }
        if(MessageUtils.isDialogShowing("gesture_guide_show")){
            Log.e("OttMessagePopValid", logInfo + "isPopValid check GESTURE_GUIDE return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "gesture_guide_show");
            return false;
        }

        if(MessageUtils.isDialogShowing("abnormal_detected_view_show")){
            Log.e("OttMessagePopValid", logInfo + "isPopValid check ABNOMAL_VIEW_SHOW return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "abnormal_detected_view_show");
            return false;
        }

        // This flag blocks only when the window-add-view check is enabled in config.
        if(MessageUtils.isDialogShowing("window_add_view_show") && MessageConfig.isCheckWindowAddView()){
            Log.e("OttMessagePopValid", logInfo + "isPopValid check WINDOW_ADD_VIEW_SHOW return = " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "window_add_view_show");
            return false;
        }

        // Covers both this controller's dialog or side view and the exit UI's dialog.
        if(OttMessageUiController.getInstance().isDialogOrSideShowing() || AppExitUIController.getInstance().isDialogShowing()) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid show return= " + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "isShowing");
            return false;
        }

        // A null list and an empty list both fail with reason 'nolist'.
        if(validItem.messageTimes == null || ((validItem.messageTimes != null) && (validItem.messageTimes.size() == 0))) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid mMessageItemList null return=" + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "nolist");
            return false;
        }

        //无页面页面弹窗显示有风险
        if(TextUtils.isEmpty(validItem.currentPage)) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid mCurrentMessagePageType null return=" + validItem.toString());
            MessageUtReporter.reportMessageShowPre(item, "fail_" + "notype");
            return false;
        }

        // Uses the symmetric window of isPositionInRange rather than the one-sided one in
        // MessageValidator; this and the following checks return without a show-pre report.
        if(MessageValidator.getInstance().isOpenOnPointPlay(item, popItem)) {
            if(!isPositionInRange(popItem, validItem.currentPlayPos)) {
                Log.e("OttMessagePopValid", logInfo +"isPopValid hasOnePoint no valid return=" + validItem.toString());
                return false;
            }
        }

        // isAdplay is also true when playback is not fullscreen, but it blocks only when
        // isDorveBex is true.
        boolean isAdplay = MessageUtils.isAdPlaying2() || !MessageUtils.isFullPlaying();
        if(isAdplay && MessageUtils.isDorveBex()) {
            Log.w("OttMessagePopValid", logInfo + "isPopValid isAdplaying return=" + validItem.toString());
            return false;
        }

        // The same detail/play page rule as in MessageValidator's scene check, applied again here.
        if(!MessageUtils.isValidDetailAndPlayPage(item, popItem)) {
            String msgInfo = item!=null?item.toString():"null";
            Log.e("OttMessagePopValid", logInfo + "isPopValid isValidDetailAndPlayPage return= " + validItem.toString() + ",msgItem="+msgInfo);
            return false;
        }

        if (DebugConfig.DEBUG) {
            Log.e("OttMessagePopValid", logInfo + "isPopValid true= " + validItem.toString());
        }
        return true;
    }

    //当前播放位置是否在打点时间的有效范围内
    public boolean isPositionInRange(PopupItem popItem, int currentPos) {
        boolean canNotify = false;
        // getCurrentOnePoint may choose among several points using its own snapshot of the play
        // position rather than currentPos; a result of 0, or a null popItem, leaves canNotify
        // false.
        int onePoint = MessageValidator.getInstance().getCurrentOnePoint(popItem);
        if(popItem != null && onePoint > 0){
            // The position must lie strictly inside the point plus or minus the point-valid space:
            // with space 5000 and point 60000, position 56000 passes while 65000 fails.
            canNotify =  (currentPos > (onePoint - MessageConfig.getPointValidSpace())) && (currentPos < (onePoint + MessageConfig.getPointValidSpace()));
            if (DebugConfig.DEBUG) {
                Log.d("OttMessagePopValid", "updateVideoPosition " + onePoint + ",pos=" + currentPos + ",canNotify=" + canNotify);
            }
        }
        return canNotify;
    }

}
