/*
 * Popup dialog that hosts message content in an item container, can show a seconds countdown, and
 * closes itself when the countdown runs out. setMessageItem parses the message's extra JSON into
 * popupItem, which drives countdown placement, styling and the OK action. When the window shows,
 * onShow calls showTimeText, which attaches the countdown view and starts CountdownTickTask on a
 * timer handler; each tick routes UI work through AutoDismissCheckTask, which dismisses at zero.
 * show and dismiss keep shared visibility flags in KeyValueCache in step, and dismiss also cancels
 * ticks and posts a side-show event.
 */
package app.passport.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.history.cache.ServiceRegistry;

import com.youku.android.mws.provider.OneService;
import com.youku.message.ui.entity.PopupItem;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.uikit.dialog.ItemContainerDialog;
import com.yunos.tv.utils.ResUtils;

import org.json.JSONObject;

import app.message.config.MessageConfig;
import app.message.config.MessageUtReporter;
import app.message.entity.MessageTime;
import app.message.util.DimenUtils;
import app.message.util.LayoutParamsCreater;
import app.message.util.MessageUtils;
import app.res.drawable2.ColorRes2;
import app.res.drawable2.DimenIds;
import app.weex.show.WeexPageShowUtils;

public class MessageContainerDialog extends ItemContainerDialog implements DialogInterface.OnShowListener,
        IMessageDialog {

    /**
     * 倒计时handler
     */
    class MessageContainerTimerHandler extends Handler {

        public MessageContainerTimerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Messages are ignored; the handler is used only to run posted runnables such as
         * tickRunnable on the looper it was built with.
         */
        @Override
        public void handleMessage(Message msg) {

        }
    }

    public static final String MSG_TAG = "MessageContainerDialog";
    /**
     * Set only when the RaptorContext's context is an Activity; show and dismiss check it with
     * isActivityGone, and CountdownTickTask skips its UI-thread check while it is null.
     */
    public Activity activity;
    // 小尺寸默认40
    public final int smallSizePx = DimenUtils.dipToPx(OneService.getApplication().getApplicationContext(), 40);
    // 默认宽80
    public final int widthPx = DimenUtils.dipToPx(OneService.getApplication().getApplicationContext(), 80);
    // 默认50
    public final int heightPx = DimenUtils.dipToPx(OneService.getApplication().getApplicationContext(), 50);
    // 消失时长
    public long timeoutMillis = 0;
    // 倒计时文本
    public TextView timeTextView;

    /**
     * Built from messageItem.extraInfo in setMessageItem; stays null until a message with
     * parseable extra JSON arrives, and keeps its old value if a later message lacks extra JSON or
     * fails to parse.
     */
    public PopupItem popupItem;
    /**
     * Seconds left, set to timeoutMillis / 1000 in startCountdown (5000 ms gives 5) and
     * decremented by each tick; shared with CountdownTickTask and AutoDismissCheckTask through the
     * package-private accessors below.
     */
    public int timeCount = 0;

    public MessageTime messageItem;

    /**
     * 倒计时handler
     */
    public MessageContainerTimerHandler timerHandler = new MessageContainerTimerHandler(ServiceRegistry
            .getService("tvmsgDiag").getLooper());

    /**
     * The same instance is posted and removed, which is what lets dismiss cancel a pending tick
     * with removeCallbacks.
     */
    public Runnable tickRunnable = new CountdownTickTask(this);

    int getTimeCount() {
        return timeCount;
    }

    void decrementTimeCount() {
        timeCount--;
    }

    MessageTime getMessageItem() {
        return messageItem;
    }

    MessageContainerTimerHandler getTimerHandler() {
        return timerHandler;
    }

    Runnable getTickRunnable() {
        return tickRunnable;
    }

    @Override
    public void dismiss() {
        // Pending ticks are removed first, so no further countdown work is scheduled once
        // dismissal starts.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(tickRunnable);
        }
        // All four visibility flags are cleared before the activity check, so they are reset even
        // when super.dismiss is skipped.
        KeyValueCache.putValue("fly_pop_show", false);
        KeyValueCache.putValue("fullscreen_dialog_show", false);
        KeyValueCache.putValue("event_msg_popup_show", false);
        KeyValueCache.putValue("msg_pop_video_show", false);
        if (!MessageUtils.isActivityGone(activity)) {
            if (DebugConfig.DEBUG) {
                Log.d(MSG_TAG, "dismiss=");
            }
            super.dismiss();
        }
        // The side-show event goes out with false on every call, whether or not super.dismiss ran.
        postSideShowEvent(false);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // The shield setting is a comma-separated list of key codes; a match consumes the event on
        // both down and up before any handling below, e.g. "4,23" blocks BACK and DPAD_CENTER
        // entirely.
        String keySet = MessageConfig.getMsgShieldKey();
        if (DebugConfig.DEBUG) {
            Log.d(MSG_TAG, "keycode=" + keyCode + ",noValidKey=" + keySet);
        }
        if (!TextUtils.isEmpty(keySet)) {
            try {
                String[] keyStr = keySet.split(",");
                for (String str : keyStr) {
                    if (!TextUtils.isEmpty(str) && str.equals(String.valueOf(keyCode))) {
                        Log.w(MSG_TAG, "dispatchKeyEvent true return=");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only key-ups of OK keys (center, enter, space) and back keys are acted on, and the event
        // is still passed to super afterwards, so the dialog's default back handling still
        // applies.
        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                // 处理消息点击OK逻辑
                if (popupItem != null && !TextUtils.isEmpty(popupItem.weexKey)) {
                    // extraInfo is parsed again and delayTime 100 is added; any failure, including
                    // a null messageItem, leaves extra null, so the page is not shown but the
                    // dialog is still dismissed.
                    JSONObject extra = null;
                    try {
                        extra = new JSONObject(messageItem.extraInfo);
                        extra.put("delayTime", 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (extra != null) {
                        WeexPageShowUtils.weexKeyShow(popupItem, extra.toString());
                    }
                    dismissDialog();
                }
                // The OK click is reported whether or not a page was opened.
                MessageUtReporter.reportClickOk(messageItem, null);
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                MessageUtReporter.reportClickBackDefault(messageItem, null);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public MessageContainerDialog(RaptorContext dialogContext) {
        super(dialogContext);
        // The activity is kept only for an Activity context; initListeners then registers this
        // dialog as its own show listener.
        if (dialogContext != null && dialogContext.getContext() != null
                && dialogContext.getContext() instanceof Activity) {
            activity = (Activity) dialogContext.getContext();
        }
        initListeners();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Needs a positive timeoutMillis and an existing timeTextView; e.g. 3000 ms sets the count to
     * 3, writes it at once, and schedules the first tick one second later.
     */
    public void startCountdown() {
        Log.d(MSG_TAG, "onStartTime:");
        if (timeoutMillis > 0 && timeTextView != null) {
            timeCount = (int) (timeoutMillis / 1000);
            setCountText(timeCount);

            if (timerHandler != null) {
                timerHandler.postDelayed(tickRunnable, 1000);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d(MSG_TAG, "onShow mTimeout:" + timeoutMillis);
        // The countdown is set up only for a positive timeout; with 0 nothing here starts a tick
        // or auto-dismiss.
        if (timeoutMillis > 0) {
            MessageContainerDialog.this.showTimeText();
        }
    }

    @Override
    public void show() {
        // Flags are set only after super.show ran; the video flag is set only when
        // MessageUtils.isStaticPipPopup accepts popupItem, and dismiss clears it either way.
        if (!MessageUtils.isActivityGone(activity)) {
            super.show();
            KeyValueCache.putValue("fly_pop_show", true);
            KeyValueCache.putValue("fullscreen_dialog_show", true);
            KeyValueCache.putValue("event_msg_popup_show", true);
            if (MessageUtils.isStaticPipPopup(popupItem)) {
                KeyValueCache.putValue("msg_pop_video_show", true);
            }
        }
    }

    /**
     * Called from AutoDismissCheckTask on the UI thread with the current count.
     */
    public void updateCountdown(int timeCount) {
        setCountText(timeCount);
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Reuses the text view across shows; it is detached from any previous parent and then added to
     * the decor view each time.
     */
    public final void showTimeText() {
        // The view and its default pixel size and colour are set once; later calls keep any size
        // or colour applied from an earlier popupItem.
        if (timeTextView == null) {
            timeTextView = new TextView(this.getContext());
            timeTextView.setFocusable(false);
            timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(DimenIds.yingshi_sp_18));
            timeTextView.setTextColor(ResUtils.getColor(ColorRes2.white));
        }
        // Fixed box of 80 x 50 dp; the last argument is passed to LayoutParamsCreater as is.
        FrameLayout.LayoutParams layoutParams = LayoutParamsCreater.createFixedLayoutParams(this.getContext(),
                widthPx, heightPx, 2);
        ViewGroup decorView = getDecorView();
        if (layoutParams != null && decorView != null) {
            if (popupItem != null) {
                // Margins come from popupItem in dp and are applied only when positive, so 0 or
                // negative keeps the creator's defaults; e.g. timeRight 20 becomes 20 dp converted
                // to pixels.
                if (popupItem.timeRight > 0) {
                    layoutParams.rightMargin = DimenUtils.dipToPx(OneService.getApplication()
                            .getApplicationContext(), popupItem.timeRight);
                }
                if (popupItem.timeTop > 0) {
                    layoutParams.topMargin = DimenUtils.dipToPx(OneService.getApplication().getApplicationContext(),
                            popupItem.timeTop);
                }
                Log.d(MSG_TAG, "popupItem.timeTop=" + popupItem.timeTop
                        + ",popupItem.timeRight=" + popupItem.timeRight + ",position=2");
            } else {
                Log.w(MSG_TAG, "popupItem null");
            }

            if (popupItem != null && popupItem.timeSize > 0) {
                // The one-argument setTextSize uses scaled-pixel units, unlike the pixel size set
                // when the view was created.
                timeTextView.setTextSize(popupItem.timeSize);
            }
            if (popupItem != null && !TextUtils.isEmpty(popupItem.timeColor)) {
                // An unparseable colour string is only logged, and the current colour is kept.
                try {
                    timeTextView.setTextColor(Color.parseColor(popupItem.timeColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Detaching first lets the same view be added again on a later show without failing
            // for already having a parent.
            if (timeTextView.getParent() instanceof ViewGroup) {
                ((ViewGroup) timeTextView.getParent()).removeView(timeTextView);
            }
            decorView.addView(timeTextView, layoutParams);
        }
        // The countdown starts even when the view could not be attached (no window or params),
        // since startCountdown only checks that the view exists.
        startCountdown();
    }

    public final void initListeners() {
        this.setOnShowListener(this);
    }

    @Override
    public void setMessageItem(MessageTime messageItem) {
        this.messageItem = messageItem;
        // popupItem is replaced only when extraInfo is non-empty and parses; the message item
        // itself is stored in every case, including null.
        if (messageItem != null && !TextUtils.isEmpty(messageItem.extraInfo)) {
            Log.d(MSG_TAG, "setMessageItem=");
            try {
                JSONObject json = new JSONObject(messageItem.extraInfo);
                popupItem = new PopupItem(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a ShowEventTask on the context's weak handler, so the event is sent later rather than
     * inside this call; nothing is sent without a context or handler.
     */
    public final void postSideShowEvent(boolean show) {
        if (mRaptorContext != null && mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().post(new ShowEventTask(this, show));
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.setOnDismissListener(listener);
    }

    @Override
    public ViewGroup getDecorView() {
        Window window = getWindow();
        if (window == null) {
            Log.e(MSG_TAG, "getDecorView: window is null.");
            return null;
        }

        return (ViewGroup) window.getDecorView();
    }

    public final void setCountText(int countText) {
        // Text is written only when a popupItem exists and its timeTop is not -1; otherwise ticks
        // still run and can dismiss the dialog, but the view shows no number.
        if (timeTextView != null && popupItem != null && popupItem.timeTop != -1) {
            if (DebugConfig.DEBUG) {
                Log.d(MSG_TAG, "setTextCount:" + countText);
            }
            // e.g. a count of 7 is shown as "7s".
            timeTextView.setText(countText + "s");
        }
    }

    @Override
    public void setTimeout(long timeout) {
        // Read by onShow and startCountdown, so it must be set before the dialog is shown to take
        // effect.
        this.timeoutMillis = timeout;
    }

    /**
     * Has no effect on this dialog.
     */
    @Override
    public void setKeyEnabled(boolean enabled) {

    }

}
