/*
 * Base FrameLayout for timed message popups shown over an activity. The constructor stores the
 * activity, popup item, message record and layout params, then runs the subclass hook initView and
 * applies the popup's countdown position, size and colour. Callers set the parent with
 * setViewGroup and then call show, which adds mRootLayout to it, calls bindData and starts the
 * optional countdown before setViewShow(true). On key-up, MENU runs jumpCheck, which routes to a
 * Weex page, an action event, a URI or the message centre, while BACK or ESCAPE hides. show and
 * hide both update the shared KeyValueCache flags and the OnChangedListener, and both post a
 * SendEventRunnable.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.o.m.f.common.EventDef2;
import app.message.config.MessageConfig;
import app.message.config.MessageUtReporter;
import app.message.handler.OttMessageHandler;
import app.message.entity.MessageTime;
import app.message.entity.ValidItem;
import app.message.ui.popup.OttMessageUiController;
import app.exit.MessageValidator;
import app.ott.message.ui.listener.HideViewRunnable;
import app.ott.message.ui.listener.SendEventRunnable;
import app.ott.message.ui.listener.TimeRemindRunnable;
import app.message.util.DimenUtils;
import app.ott.message.ui.util.JsonUtils;
import app.message.util.MessageUtils;
import app.weex.show.WeexPageShowUtils;

import org.json.JSONObject;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.msgcenter.MsgCenterActivity;
import com.youku.message.ui.MessageStaticType;
import com.youku.message.ui.entity.PopupItem;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.uikit.router.ActivityJumperUtils;
import com.youku.uikit.router.Starter;

/**
 * 基类
 */
public class MsgBaseView extends FrameLayout {

    public static String TAG = MsgBaseView.class.getSimpleName();

    /**
     * Popup root that the subclass creates in initView; show adds it to mContentView, and
     * isShowing reads its visibility.
     */
    public FrameLayout mRootLayout;
    /**
     * Parent container set by setViewGroup. While it is null, show refuses to run and hide skips
     * its view steps.
     */
    public ViewGroup mContentView;

    public Activity mActivity;
    public FrameLayout.LayoutParams mLayoutParams;
    public ImageView mImageBg;

    public PopupItem mPopupItem;
    /**
     * Message record that supplies scmInfo and extraInfo for launches and is passed to every
     * report.
     */
    public MessageTime mOttMessageItem;

    public LinearLayout mTimeLayout;
    public TextView mTimeTextView;
    public TextView mTimeSubTextView;
    // 上margin
    public int topM;
    // 右margin
    public int rightM;
    // 超时时间 (单位：ms)
    public long mTimeout = 0L;
    /**
     * Seconds left in the countdown, seeded in setDelayTime.
     */
    public int mTimeCount = 0;
    /**
     * Main-looper handler that runs the once-a-second mTimeRemind ticks; removing mTimeRemind from
     * it stops the countdown.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Countdown switch set by setCanTimeOut; when it is false, show skips the timer even with a
     * positive mTimeout.
     */
    public boolean isTimeOut = true;
    public OnChangedListener mOnChangedListener;

    /**
     * 显示隐藏监听
     */
    public interface OnChangedListener {
        /**
         * 显示监听
         */
        void show();

        /**
         * 跳出监听
         */
        void onDismiss();
    }

    /**
     * If activity is null the constructor returns before storing anything, so mActivity stays null
     * and none of the three setup calls run; show later retries initView. Field initializers such
     * as mHandler and mTimeRemind have already run before this body.
     */
    public MsgBaseView(Activity activity, PopupItem popupItem, MessageTime messageItem
            , FrameLayout.LayoutParams param) {

        super(activity);

        Log.d(TAG, "MsgBaseView init");
        if (activity == null) {
            Log.e(TAG, "MsgBaseView activity null return");
            return;
        }

        mActivity = activity;
        mOttMessageItem = messageItem;
        mPopupItem = popupItem;
        mLayoutParams = param;

        // initView is overridable and runs before any subclass constructor body, so overrides may
        // rely only on the fields assigned above.
        initView();
        resetTimeLayout();
        resetTimeColor();
    }

    /**
     * True only for the message-centre and match-reverse static types. For these, hide refreshes
     * the message-centre data and jumpCheck may open MsgCenterActivity.
     */
    private boolean isMsgContent() {
        return mPopupItem != null && !TextUtils.isEmpty(mPopupItem.staticType)
                && (MessageStaticType.MESSAGE_STATIC_MSG_CENTER.getName().equals(mPopupItem.staticType)
                || MessageStaticType.MESSAGE_STATIC_MATCH_REVERSE.getName().equals(mPopupItem.staticType));
    }

    /**
     * Applies the popup's time size and colour to both countdown texts; a size of 0 or less or an
     * empty colour keeps the layout values. Color.parseColor throws on an unrecognised string, and
     * the catch absorbs it, leaving any later settings unapplied.
     */
    private void resetTimeColor() {
        try {
            if (mPopupItem != null ) {
                int size = mPopupItem.timeSize;
                String colorString = mPopupItem.timeColor;
                if (mTimeTextView != null) {
                    if (size > 0) {
                        mTimeTextView.setTextSize(mPopupItem.timeSize);
                    }
                    if (!TextUtils.isEmpty(colorString)) {
                        mTimeTextView.setTextColor(Color.parseColor(colorString));
                    }
                }
                if (mTimeSubTextView != null) {
                    if (size > 0) {
                        mTimeSubTextView.setTextSize(mPopupItem.timeSize);
                    }
                    if (!TextUtils.isEmpty(colorString)) {
                        mTimeSubTextView.setTextColor(Color.parseColor(colorString));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting instead of running directly means the SendEventRunnable, which is given the show
     * flag, executes on a later message-loop turn.
     */
    private void sendEventMsg(boolean show) {
        post(new SendEventRunnable(this, show));
    }

    /**
     * Example: mTimeout 5500 with isTimeOut true shows "5" plus "s" and schedules the first tick
     * 1000 ms later, because integer division drops the 500 ms. A timeout of 999 shows 0. The view
     * is made visible through setViewShow(true) whether or not a countdown starts.
     */
    private void setDelayTime() {
        if (mTimeout > 0 && isTimeOut) {
            if (mTimeSubTextView != null) {
                mTimeSubTextView.setText("s");
            }
            mTimeCount = (int) (mTimeout / 1000);
            setTextCount(mTimeCount);
            if (mHandler != null) {
                mHandler.postDelayed(mTimeRemind, 1000);
            }
        }
        setViewShow(true);
    }

    /**
     * Writes the number to the countdown text. When MessageUtils.isDorveBex holds and the message
     * is not a play-page message, every call hides the popup and reports an interval dismiss, so
     * such a popup closes on the first count it displays.
     */
    public final void setTextCount(int count) {
        if (mTimeTextView != null) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "setTextCount:" + count);
            }
            mTimeTextView.setText("" + String.valueOf(count));
        }

        if (MessageUtils.isDorveBex() && !MessageUtils.isPlayPageMsg(mOttMessageItem)) {
            Log.w(TAG, "setTextCount isDorveBex not playpage hide:");
            hide();
            MessageUtReporter.reportIntervalDismiss(mOttMessageItem, mPopupItem);
        }
    }

    /**
     * Launches mPopupItem.uri in a new task after DModeProxy.replaceScheme, tagged with info and
     * the message's scmInfo. An empty uri does nothing, and any exception is only printed.
     */
    private void startUri(TBSInfo info) {
        try {
            String uri = mPopupItem.uri;
            Log.d(TAG, "startUri=" + uri);
            if (!TextUtils.isEmpty(uri)) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(DModeProxy.getProxy().replaceScheme(uri)));
                Starter.startActivity(getContext(), intent, info, mOttMessageItem.scmInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown tick runnable that holds this view; setDelayTime posts it, and hide and the key
     * handler remove it.
     */
    public Runnable mTimeRemind = new TimeRemindRunnable(this);


    /**
     * Only ACTION_UP is handled, so the matching down events still reach super. MENU cancels the
     * countdown and calls jumpCheck; BACK and ESCAPE cancel it, hide and report a default back
     * click. All three keys consume the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "keycode=" + keyCode);
        }
        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // 菜单键
                if (mHandler != null) {
                    mHandler.removeCallbacks(mTimeRemind);
                }
                jumpCheck();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mTimeRemind);
                }

                hide();
                MessageUtReporter.reportClickBackDefault(mOttMessageItem, mPopupItem);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the host's TBSInfo only when the host is a BaseActivity; callers replace a null
     * result with a new TBSInfo.
     */
    public TBSInfo getTbsInfo() {
        if (mActivity != null && mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).getTBSInfo();
        }
        return null;
    }

    /**
     * Clears both popup flags in KeyValueCache first, so they are reset even when the view was
     * never attached. With both root and parent present, it hides the root, posts HideViewRunnable
     * on the parent, stops the countdown and calls onDismiss. The hidden-state event and the
     * message-centre refresh follow in every case.
     */
    public void hide() {
        Log.d(TAG, "hide");
        KeyValueCache.putValue("event_msg_popup_show", false);
        KeyValueCache.putValue("msg_pop_video_show", false);
        if (mRootLayout == null || mContentView == null) {
            Log.w(TAG, "hide error");
        } else {
            Log.d(TAG, "mSideMessageDialog hide");
            if (mRootLayout.getVisibility() != View.GONE) {
                mRootLayout.setVisibility(View.GONE);
            }
            try {
                mContentView.post(new HideViewRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mTimeRemind);
            }
            if (mOnChangedListener != null) {
                mOnChangedListener.onDismiss();
            }
        }

        sendEventMsg(false);
        if (isMsgContent()) {
            Log.d(TAG, "mSideMessageDialog hide msgmtop");
            OttMessageHandler.getInstance().updateMsgCenterData(true);
        }
    }

    /**
     * Always true here.
     */
    public boolean isCanHandleBack() {
        return true;
    }

    public boolean isShowing() {
        return mRootLayout != null && mRootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hook that show runs after the root is attached and before the countdown starts; empty here.
     */
    public void bindData() {

    }

    /**
     * Hook that is expected to set mRootLayout; the constructor runs it, and show runs it again
     * while mRootLayout is null.
     */
    public void initView() {

    }

    /**
     * hide runs first, so the popup closes before any navigation. Once a popup item exists, the
     * click is reported whichever branch runs, even when nothing is launched.
     */
    public void jumpCheck() {

        Log.d(TAG, "jumpCheck:=");
        hide();

        if (mPopupItem == null) {
            Log.e(TAG, "jumpCheck:null=");
            return;
        }

        TBSInfo tbsInfo = getTbsInfo();
        if (tbsInfo == null) {
            tbsInfo = new com.yunos.tv.ut.TBSInfo();
        }

        // 多触发转换
        if (((MessageUtils.containsString(mPopupItem.many, MessageValidator.triggerSpmKey))
                || (MessageUtils.containsString(mPopupItem.many, MessageValidator.triggerPagesKey))
                || (MessageUtils.containsString(mPopupItem.negation, MessageValidator.triggerSpmKey))
                || (MessageUtils.containsString(mPopupItem.negation, MessageValidator.triggerPagesKey)))
                && mPopupItem.tSpms != null && !MessageConfig.isChangeSpmClosed()) {

            // This spm rewrite applies when many or negation names the trigger-spm or
            // trigger-pages key, tSpms exists and spm change is enabled. tSpms is looked up by the
            // current spm; optString yields an empty string for an absent key, which skips the
            // rewrite. Otherwise triggerPage and triggerSpm are merged into a JSON object holding
            // the popup's spm, and the spm key is read back into mPopupItem itself. If the key is
            // missing, getString throws and the old spm stays.
            ValidItem oItem = OttMessageUiController.getInstance().buildMessageParam();
            String spmValue = mPopupItem.tSpms.optString(oItem.currentSpm);
            Log.d(TAG, "spmValue=" + spmValue);
            if (!TextUtils.isEmpty(spmValue)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("triggerPage", oItem.currentPage);
                    object.put("triggerSpm", spmValue);

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("spm", mPopupItem.spm);
                    JsonUtils.merge(jsonObj, object);
                    mPopupItem.spm = jsonObj.getString("spm");
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "click replace json=" + object.toString() + ",spm=" + mPopupItem.spm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A non-empty spm, whether rewritten or not, becomes the self spm of the launch info.
        if (!TextUtils.isEmpty(mPopupItem.spm)) {
            tbsInfo.setSelfSpm(mPopupItem.spm);
            Log.d(TAG, "jumpCheck:setSpmFrom=" + mPopupItem.spm);
        }

        // The branch order sets priority: a dynamic static type with a weexKey comes first, then a
        // non-empty action, then an empty uri, and finally the uri.
        if (MessageUtils.isDynamicStaticType(mPopupItem.staticType)
                && !TextUtils.isEmpty(mPopupItem.weexKey)) {
            org.json.JSONObject otherData = null;
            try {
                // extraInfo is parsed and given delayTime 100. If it cannot be parsed, otherData
                // stays null and no Weex page is shown.
                otherData = new org.json.JSONObject(mOttMessageItem.extraInfo);
                otherData.put("delayTime", 100);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (otherData != null) {
                WeexPageShowUtils.weexKeyShow(mPopupItem, otherData.toString());
            }
        } else if(!TextUtils.isEmpty(mPopupItem.action)){
            Log.d(TAG, "mPopupItem.action=" + mPopupItem.action);
            // Any pending fly-pigeon action event is cancelled before the new one is posted. The
            // uri is then still launched, since startUri simply skips an empty one.
            EventKit.getGlobalInstance().cancelPost("event_flypigeon_action");
            EventKit.getGlobalInstance().post(new EventDef2.FlyPigeonActionEvent(mPopupItem.action), false);
            startUri(tbsInfo);
        } else if (TextUtils.isEmpty(mPopupItem.uri)) {
            Log.d(TAG, "mPopupItem.uri=" + mPopupItem.staticType);
            if (isMsgContent()) {
                Intent intent = new Intent(getContext(), MsgCenterActivity.class);
                ActivityJumperUtils.startActivityByIntent(this.getContext(), intent,
                        new com.yunos.tv.ut.TBSInfo(), true);
            }
        } else {
            startUri(tbsInfo);
        }
        MessageUtReporter.reportClickOk(mOttMessageItem, mPopupItem);
    }

    /**
     * Positions the countdown. It stays visible only when timeTop and timeRight are both 0 or
     * more. Positive values become pixel margins via dp2px, while zero or negative values keep the
     * previous topM or rightM. For example, timeTop 0 with timeRight 20 keeps topM and sets rightM
     * to dp2px(20), while timeTop -1 hides the layout but still applies the margins. Margins are
     * written only for FrameLayout or LinearLayout params.
     */
    public void resetTimeLayout() {
        if (mTimeLayout != null && mPopupItem != null) {
            mTimeLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mTimeLayout.getLayoutParams();
            if ((mPopupItem.timeTop >= 0) && (mPopupItem.timeRight >= 0)) {
                if (mPopupItem.timeTop > 0) {
                    topM = DimenUtils.dp2px(OneService.getApplication().getApplicationContext()
                            , mPopupItem.timeTop);
                }
            } else {
                mTimeLayout.setVisibility(View.GONE);
            }
            if (mPopupItem.timeRight > 0) {
                rightM = DimenUtils.dp2px(OneService.getApplication().getApplicationContext()
                        , mPopupItem.timeRight);
            }

            if (layoutParams != null) {
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    Log.d(TAG, "reset Top FrameLayout topM=" + topM + ",rightM=" + rightM);
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = topM;
                    ((FrameLayout.LayoutParams) layoutParams).rightMargin = rightM;
                    mTimeLayout.setLayoutParams(((FrameLayout.LayoutParams) layoutParams));
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    Log.d(TAG, "reset Top LinearLayout");
                    ((LinearLayout.LayoutParams) layoutParams).topMargin = topM;
                    ((LinearLayout.LayoutParams) layoutParams).rightMargin = rightM;
                    mTimeLayout.setLayoutParams(((LinearLayout.LayoutParams) layoutParams));
                }
            }
        }
    }

    /**
     * 设置广告结束时间
     */
    public void setAdTimeout(long timeLeft) {
        // Countdown length in milliseconds, read by setDelayTime, so it must be set before show.
        mTimeout = timeLeft;
    }

    public void setBgImage(Drawable drawable) {
        if (mImageBg != null && drawable != null) {
            mImageBg.setImageDrawable(drawable);
        }
    }

    /**
     * Like setAdTimeout, this takes effect only if called before show.
     */
    public void setCanTimeOut(boolean canTimeOut) {
        isTimeOut = canTimeOut;
    }

    /**
     * 刷新状态回调
     */
    public void setOnChangedListener(OnChangedListener listener) {
        mOnChangedListener = listener;
    }

    /**
     * 设置父布局
     */
    public void setViewGroup(ViewGroup viewGroup) {
        // Must be called before show, which otherwise logs an error and attaches nothing.
        mContentView = viewGroup;
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "MsgBaseView initDialogView"
                    + " mContentView=" + mContentView);
        }
    }

    public void setViewShow(boolean show) {

    }

    /**
     * Requires mContentView and mLayoutParams; without them it logs and returns without attaching.
     * mRootLayout must not already have a parent, since ViewGroup.addView throws for a child that
     * is already attached.
     */
    public void show() {
        Log.d(TAG, "show");
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "show mRootLayout=" + mRootLayout
                    + ",mContentView=" + mContentView + ",mLayoutParams=" + mLayoutParams);
        }
        if (mRootLayout == null) {
            initView();
        }

        if (mRootLayout == null || mContentView == null || mLayoutParams == null) {
            Log.w(TAG, "show error");
            return;
        }

        mContentView.addView(mRootLayout, mLayoutParams);
        // The root is added hidden and becomes visible only through setViewShow(true) in
        // setDelayTime, after bindData has filled it.
        mRootLayout.setVisibility(GONE);
        bindData();
        setDelayTime();
        KeyValueCache.putValue("event_msg_popup_show", true);
        // msg_pop_video_show is raised only for static PiP popups, but hide clears it
        // unconditionally.
        if (MessageUtils.isStaticPipPopup(mPopupItem)) {
            KeyValueCache.putValue("msg_pop_video_show", true);
        }
        if (mOnChangedListener != null) {
            Log.d(TAG, "show mOnChangedListener");
            mOnChangedListener.show();
        }
        sendEventMsg(true);
    }
}
