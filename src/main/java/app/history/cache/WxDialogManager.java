/*
 * Static state for a dialog: one listener, weak references to contexts and a data object, resumed
 * and showing flags, and JSON for a message-centre title and list. setListener replays the held
 * state to a new listener so it catches up on what happened before it registered.
 * getMsgCenterNewTitle filters the stored title by account type and end time.
 */
package app.history.cache;

import android.content.Context;
import android.util.Log;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.tv.uiutils.DebugConfig;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * wx dialog management
 */
public class WxDialogManager {

    /**
     * Only one listener is held; each non-null setListener replaces it.
     */
    public static WxDialogListener listener;
    public static String stopAction = "wx_dialog_stop";
    public static String destroyAction = "wx_dialog_destory";
    public static String requestAction = "wx_dialog_request";


    /**
     * Weak references, so holding these contexts does not keep them reachable; each use checks
     * get() for null.
     */
    public static WeakReference<Context> context = null;
    public static WeakReference<Context> activityContext = null;

    public static WeakReference<Object> targetRef = null;   //传递数据

    public static JSONObject msgCenterTitleJson;
    public static JSONObject msgCenterNewListJson;

    public static boolean resumed = false;
    public static boolean wxDialogShowing = false;

    /**
     * A null listener is ignored and the previous one kept. Replay order: "resume" action with
     * context, toggle with activityContext and resumed, pending data, then visibility only when
     * showing.
     */
    public static void setListener(WxDialogListener dialogListener) {
        if (dialogListener == null) {
            return;
        }

        listener = dialogListener;

        if (context != null && context.get() != null) {
            listener.onDialogAction(context.get(), "resume");
        }

        if (activityContext != null && activityContext.get() != null) {
            listener.onDialogToggle(activityContext.get(), WxDialogManager.resumed);
        }

        if (targetRef != null && targetRef.get() != null) {
            listener.onDialogData(targetRef.get());
        }

        if (wxDialogShowing) {
            listener.onDialogVisible(wxDialogShowing);
        }
    }

    public static void setMsgCenterNewList(JSONObject jsonObj) {
        msgCenterNewListJson = jsonObj;
        if (DebugConfig.DEBUG) {
            Log.d("InavAdManagerProxy", "setMsgCenterNewList:" + msgCenterNewListJson);
        }
    }

    /**
     * Account type "user" while logged out gives "". A missing endTime reads as 0 and fails
     * isTimeValid, also giving "". A future endTime returns the stored title, and any exception
     * leaves "".
     */
    public static String getMsgCenterNewTitle() {
        String title = "";
        try {
            if (DebugConfig.DEBUG) {
                Log.d("InavAdManagerProxy", "getMsgCenterNewTitle:" + msgCenterTitleJson);
            }
            if (msgCenterTitleJson != null) {
                //判断账号类型
                if ("user".equals(msgCenterTitleJson.optString("msgAccountType")) && !AccountProxy.getProxy().isLogin()) {
                    title = "";
                } else {
                    // 判断时间
                    long end = msgCenterTitleJson.optLong("endTime");
                    if (!isTimeValid(end)) {
                        title = "";
                    } else {
                        title = msgCenterTitleJson.optString("title");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (DebugConfig.DEBUG) {
            Log.d("InavAdManagerProxy", "getMsgCenterNewTitle title:" + title);
        }

        return title;
    }

    public static void setMsgCenterNewTitle(JSONObject jsonObj) {
        msgCenterTitleJson = jsonObj;
        if (DebugConfig.DEBUG) {
            Log.d("InavAdManagerProxy", "getMsgCenterNewTitle:" + msgCenterTitleJson);
        }
    }

    /**
     * Zero or negative times are rejected; otherwise the time must not be earlier than MTopProxy's
     * correction time.
     */
    public static boolean isTimeValid(long time) {
        return time > 0 && time >= MTopProxy.getProxy().getCorrectionTime();
    }

    /**
     * Receives the replayed calls made by setListener.
     */
    public interface WxDialogListener {

        void onDialogAction(Context context, String action);

        void onDialogToggle(Context context, boolean resume);

        void onDialogData(Object object);

        void onDialogVisible(boolean isVisible);
    }

    public interface WxResumeListener {

        void onResume();

        void onPause();
    }
}
