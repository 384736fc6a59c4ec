/*
 * Renders one focusable user-task card and acts as the view that an IUserTask delegate drives
 * through the IUserTaskView callbacks. bindData turns the item's extra JSON into UserTaskData.
 * When that succeeds, it creates a UserTaskDelegate that fills titles, button text, sign-in
 * progress and images through the setters below. unbindData cancels image loads, drops the
 * delegate and data, and resets every view for reuse. handleFocus restyles the background and text
 * on each focus change. A success panel can temporarily replace the task panel: showSuccess
 * schedules a WeakHandler message that hides it after two seconds, and losing focus hides it
 * sooner.
 */
package com.youku.tv.usercenter.usertask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.drawable.ResourceIds;
import c.o.m.f.common.EventDef2;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.usertask.data.UserTaskData;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.router.Starter;
import com.youku.uikit.widget.NormalMarqueeTextView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class ItemUserTask extends ItemBase implements WeakHandler.IHandleMessage, IUserTaskView {
    public static final String TAG = "ItemUserTask";
    public static final String PACKAGE_NAME = "ItemUserTask";
    /**
     * Value of Message.what that the WeakHandler delivers to close the success panel;
     * handleMessage reacts to no other value.
     */
    public static final int MSG_SHOWSUCCESS = 0x1000;

    /**
     * Never read by the code shown here.
     */
    public final String USERTASK_CLICK = "user_task_click";
    public FrameLayout mContainerSuccess;
    public FrameLayout mContainerTask;
    public NormalMarqueeTextView mTitle;
    public TextView mSubTitle;
    public ItemButton mButton;
    public ImageView mImgRight;
    public ViewGroup mContainSign;
    public TextView mSignSubtitle;
    public ImageView mSignIcon;
    public ProgressBar mProgressBar;
    public ImageView mImgSuccess;
    public TextView mTitleSuccess;
    public TextView mSubTitleSuccess;
    public Drawable mNormalDrawable;
    public Drawable mSelectedDrawable;

    /**
     * Null until bindData parses valid task data, and set back to null at the start of every
     * bindData, so callers must null-check it.
     */
    public IUserTask mUserTask;
    public UrlImageView mUrlImageView;
    public EItemClassicData mEItemClassicData;
    public UserTaskData mUserTaskData;
    /**
     * Ticket kept so unbindData can cancel a right-image load that is still running after the item
     * is unbound.
     */
    public Ticket mRightImgTicket;
    public Ticket mSuccessTicket;
    /**
     * Created lazily by showSuccess and cleared by bindData and unbindData; handleFocus hides the
     * success panel only while this is non-null.
     */
    public WeakHandler mWeakHandle;

    public ItemUserTask(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemUserTask(Context context) {
        super(context);
    }

    public ItemUserTask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        setFocusable(true);
        // Keeps focus on the card itself so the inner button never takes it; the button's focused
        // look is driven by handleFocus instead.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mContainerSuccess = (FrameLayout)findViewById(ResourceIds.container_task_success);
        mContainerTask = (FrameLayout)findViewById(ResourceIds.contain_task);
        mContainerTask.setVisibility(View.VISIBLE);

        mContainerSuccess.setVisibility(View.GONE);
        mTitle = (NormalMarqueeTextView)findViewById(ResourceIds.item_title);
        mSubTitle = (TextView)findViewById(ResourceIds.sub_title);
        mButton = (ItemButton)findViewById(ResourceIds.item_button);
        mButton.init(mRaptorContext);
        mButton.setButtonStyle("button_small_alpha10");
        mImgRight = (ImageView)findViewById(ResourceIds.img_right);

        mContainSign = (ViewGroup)findViewById(ResourceIds.container_sign);
        mSignSubtitle = (TextView)findViewById(ResourceIds.sign_subtitle);
        mSignIcon = (ImageView)findViewById(ResourceIds.sign_icon);
        mProgressBar = (ProgressBar)findViewById(ResourceIds.sign_progress);
        mImgSuccess = (ImageView)findViewById(ResourceIds.img_task_success);
        mTitleSuccess = (TextView)findViewById(ResourceIds.title_task_success);
        mSubTitleSuccess = (TextView)findViewById(ResourceIds.subtitle_task_success);
        mUrlImageView = (UrlImageView)findViewById(ResourceIds.item_background);
        setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_primaryGrouped_black"));
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (DebugConfig.DEBUG){
            Log.d(PACKAGE_NAME,"bindData=");
        }
        // A recycled item may still hold a pending hide message from its previous binding;
        // removing it stops that old timer from acting on the new data.
        if (mWeakHandle != null) {
            mWeakHandle.removeCallbacksAndMessages(null);
            mWeakHandle = null;
        }
        mContainerTask.setVisibility(View.VISIBLE);
        mContainerSuccess.setVisibility(View.GONE);
        // Cleared before parsing so a failed parse keeps no delegate from earlier data; clicks
        // then do nothing and isFinishedTask returns false.
        mUserTask = null;
        mEItemClassicData = (EItemClassicData) data.data.s_data;
        if (null != mEItemClassicData && null != mEItemClassicData.extra
                && null != mEItemClassicData.extra.xJsonObject) {
            mUserTaskData = UserTaskData.parseData(mEItemClassicData.extra.xJsonObject.toJsonString());
            // Unparseable extra JSON leaves the item unfocused-styled and without a delegate, so
            // mUserTask stays null.
            if (null == mUserTaskData) {
                handleFocus(false);
                return;
            }
            Log.w(TAG, "bindData mUserTaskData has=");
            if (null != mButton) {
                if (mButton.getVisibility() != View.VISIBLE) {
                    mButton.setVisibility(View.VISIBLE);
                }
            }
            // Set up before the delegate is created; unbindData releases it again, so each bind is
            // paired with one release.
            UserTaskManager.getInstance().initReserveManager(getRaptorContext());
            mUserTask = new UserTaskDelegate(this,mUserTaskData);
            mUserTask.bindData();

            // Styling is reapplied after the delegate has bound, using the card's current focus
            // rather than assuming it is unfocused.
            handleFocus(hasFocus());

            // Items whose bizType is not TASK show the title from the classic data; TASK items
            // keep whatever title arrives through setTitle.
            if (!isTaskType()) {
                mTitle.setText(mEItemClassicData.title);
            }
        }
        else {
            handleFocus(false);
        }
    }

    //是否是任务心智
    private boolean isTaskType() {
        return (null != mEItemClassicData && "TASK".equals(mEItemClassicData.bizType));
    }

    @Override
    public void handleFocusState(boolean focus) {
        super.handleFocusState(focus);
        handleFocus(focus);
    }

    /**
     * When true, no solid background is drawn and the URL image switches between focusPic and
     * bgPic; when false, the rounded token drawables are used.
     */
    public boolean isOpenServerBackBg = false;

    public void setOpenServerBackBg(boolean openServerBackBg) {
        isOpenServerBackBg = openServerBackBg;
    }

    /**
     * Both rounded drawables are rebuilt from mCornerRadius on every call, so a changed radius
     * takes effect at the next focus change.
     */
    private void handleFocus(boolean focus) {
        getRaptorContext().getResourceKit().dpToPixel(20);
        mNormalDrawable =  DrawableTokenUtil.getDrawable("color_bg_primaryGrouped_black",
                mCornerRadius,mCornerRadius,mCornerRadius,mCornerRadius);

        mSelectedDrawable = DrawableTokenUtil.getDrawable("color_bg_select_white",
                mCornerRadius,mCornerRadius,mCornerRadius,mCornerRadius);

        mButton.handleFocusState(focus);

        if (!isOpenServerBackBg) {
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(focus ? mSelectedDrawable : mNormalDrawable);
            }
            else {
                setBackgroundDrawable(focus ? mSelectedDrawable : mNormalDrawable);
            }
        }
        else {
            //去掉背景
            setBackgroundDrawable(null);
            handleBackImage(focus);
        }

        mTitle.setTextColor(ColorTokenUtil.getColorInt(focus? "color_primaryInfo_black": "color_primaryInfo_white"));
        // Sub-title and sign sub-title use the same colour token as the title, at alpha 70, so
        // they dim relative to it in both focus states.
        mSubTitle.setTextColor(ColorTokenUtil.getColorIntWithAlpha(focus? "color_primaryInfo_black": "color_primaryInfo_white",70));

        mSignSubtitle.setTextColor(ColorTokenUtil.getColorIntWithAlpha(focus? "color_primaryInfo_black": "color_primaryInfo_white",70));
        mTitle.setSelected(focus);
        if (focus) {
            mTitle.startMarquee();
        }
        else {
            mTitle.stopMarquee();
        }
        mSubTitleSuccess.setTextColor(ColorTokenUtil.getColorInt("color_secondaryInfo_black"));
        mTitleSuccess.setTextColor(ColorTokenUtil.getColorInt("color_primaryInfo_black"));
        // Losing focus closes a visible success panel early; hideSuccess also posts the account
        // refresh event at that point.
        if(!focus && null != mWeakHandle) {
            //失去焦点修改界面显示
            hideSuccess();
        }
    }

    private void handleBackImage(boolean focus) {
        // Does nothing unless isItemDataValid accepts the current mData and its s_data is present.
        if(isItemDataValid(mData)){
            EItemClassicData s_data = (EItemClassicData) mData.data.s_data;
            if(null != s_data) {
                if (null != mUrlImageView) {
                    mUrlImageView.bind(focus ? s_data.focusPic : s_data.bgPic);
                }
            }
        }
    }
    @Override
    public void handleMessage(Message message) {
        if(message.what == MSG_SHOWSUCCESS){
            hideSuccess();
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();

        // The server-image mode cleared the background in handleFocus; it is cleared again here so
        // a recycled card starts without one.
        if (isOpenServerBackBg) {
            //去掉背景
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(null);
            }
            else {
                setBackgroundDrawable(null);
            }
        }

        if(null != mUserTask) {
            mUserTask.unbind();
        }
        if (null != mUrlImageView) {
            mUrlImageView.unbind();
        }
        if (null != mRightImgTicket) {
            mRightImgTicket.cancel();
        }
        if (null != mImgRight) {
            mImgRight.setImageDrawable(null);
        }
        if (null != mSuccessTicket) {
            mSuccessTicket.cancel();
        }
        if (null != mImgSuccess) {
            mImgSuccess.setImageDrawable(null);
        }

        if (null != mSelectedDrawable) {
            mSelectedDrawable = null;
        }
        if (null != mNormalDrawable) {
            mNormalDrawable = null;
        }
        if (null != mWeakHandle) {
            mWeakHandle.removeCallbacksAndMessages(null);
            mWeakHandle = null;
        }

        mEItemClassicData = null;
        mUserTaskData = null;
        mContainerTask.setVisibility(View.VISIBLE);
        mContainerSuccess.setVisibility(View.GONE);
        mTitleSuccess.setText("");
        mSubTitleSuccess.setText("");
        // Matches the initReserveManager call made in bindData.
        UserTaskManager.getInstance().release();

        mTitle.setText("");
        mTitle.stopMarquee();
        mButton.unbindData();
        mSubTitle.setText("");
        mContainSign.setVisibility(View.GONE);
        mSubTitle.setVisibility(View.VISIBLE);
        mSignSubtitle.setText("");
    }

    @Override
    public void setTitle(String title) {
        // Empty or null titles are ignored, so the text already shown stays in place.
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
    }

    @Override
    public void setSubTitle(String msg) {
        mSubTitle.setText(msg);
    }

    @Override
    public void setButton(String msg) {
        mButton.setButtonTitle(msg);
    }

    @Override
    public void setRightUrl(String url) {
        // The load is skipped for an empty URL; a failed load leaves the image unchanged, which
        // unbindData has already cleared.
        if(!TextUtils.isEmpty(url)){
            mRightImgTicket = ImageLoader.create(getContext()).load(url).into(new ImageUser() {
                @Override
                public void onImageReady(Drawable resource) {
                    mImgRight.setImageDrawable(resource);
                }

                @Override
                public void onLoadFail(Exception e, Drawable errorResource) {

                }
            }).start();
        }
    }

    @Override
    public void setSignSubTitle(String msg) {
        mSignSubtitle.setText(msg);
    }

    @Override
    public void setSignSubTitle(Spanned msg) {
        mSignSubtitle.setText(msg);
    }

    @Override
    public void setSubTitle(Spanned msg) {
        mSubTitle.setText(msg);
    }

    @Override
    public void setProgress(int progress) {
        // Falls back to a range of 3 when maxRange is missing or not a number, and also when
        // mUserTaskData is null, because the exception is caught. Progress above the range is
        // clamped to it.
        int maxRange = 3;
        try {
            maxRange = Integer.parseInt(mUserTaskData.maxRange);
        } catch (Exception e) {
        }
        mProgressBar.setMax(maxRange);
        int max = Math.min(progress, maxRange);
        mProgressBar.setProgress(max);
        FrameLayout.LayoutParams lp;
        int w = getRaptorContext().getResourceKit().dpToPixel(32);
        lp = new FrameLayout.LayoutParams(w, w);
        int progressWidth = getRaptorContext().getResourceKit().dpToPixel(180);
        // A fixed positive layout width takes precedence over the 180dp default; MATCH_PARENT and
        // WRAP_CONTENT are negative, so they fall back to the default.
        if (mProgressBar.getLayoutParams() != null && mProgressBar.getLayoutParams().width > 0) {
            progressWidth = mProgressBar.getLayoutParams().width;
        }
        // This centres the 32dp icon on the end of the filled part of the bar. For example, a
        // 180px bar with range 3 and progress 2 gives 180 * 2 / 3 - 16 = 104px.
        lp.leftMargin = (int)((progressWidth * 1.0f * max / maxRange)) - w / 2;
        mSignIcon.setLayoutParams(lp);
        // At zero progress the icon is hidden instead of being drawn half off the bar's left edge.
        if (max != 0) {
            mSignIcon.setVisibility(View.VISIBLE);
        }
        else {
            mSignIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSign(boolean isShow) {
        // The sign row and the plain sub-title are never visible together.
        mContainSign.setVisibility(isShow? View.VISIBLE: View.GONE);
        mSubTitle.setVisibility(isShow? View.GONE: View.VISIBLE);
    }

    @Override
    public void showAward() {

        // Without an award background image, a toast is shown instead, and nothing at all if the
        // toast text is also empty. With an image, the dialog is built in a posted runnable.
        if (TextUtils.isEmpty(mUserTaskData.dBg)) {
            if (TextUtils.isEmpty(mUserTaskData.dToast)) {
                return;
            }
            showToast(mUserTaskData.dToast);
        }
        else {
            post(new Runnable() {
                @Override
                public void run() {
                    UserTaskAwardDialog userTaskAwardDialog
                            = new UserTaskAwardDialog(mRaptorContext,mRaptorContext.getContext());
                    userTaskAwardDialog.show(mUserTaskData);
                }
            });
        }
    }

    @Override
    public void resetButonLayoutParams(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mButton.getLayoutParams();
            int defaultW = getRaptorContext().getResourceKit().dpToPixel(80);
            int newWidth = defaultW;
            // The width grows by 16dp per character beyond four: up to three characters, or
            // exactly four, gives 80 or 96dp; five gives 112dp; six or more stay at 128dp.
            if (msg.length() == 4) {
                newWidth = getRaptorContext().getResourceKit().dpToPixel(80 + 16);
            } else if (msg.length() == 5) {
                newWidth = getRaptorContext().getResourceKit().dpToPixel(80 + 16 + 16);
            } else if (msg.length() > 5) {
                newWidth = getRaptorContext().getResourceKit().dpToPixel(80 + 16 + 16 + 16);
            }
            mButton.setButtonTitle(msg);
            lp.width = newWidth;
            mButton.setLayoutParams(lp);
        }
    }

    @Override
    public void jumpToUrl() {
        mRaptorContext.getRouter().start(mRaptorContext, mUserTaskData.uri, mData.report, getTbsInfo());
    }

    @Override
    public void refreshData() {
        post(new Runnable() {
            @Override
            public void run() {
                mRaptorContext.getEventKit().post(new EventDef2.RefreshAccountModuleEvent(), false);
            }
        });
    }

    @Override
    public void setSuccessBg(String url) {
        mSuccessTicket = ImageLoader.create(getContext()).load(url).into(new ImageUser() {
            @Override
            public void onImageReady(Drawable resource) {
                mImgSuccess.setImageDrawable(resource);
            }

            @Override
            public void onLoadFail(Exception e, Drawable errorResource) {

            }
        }).start();
    }

    @Override
    public void setSuccessTitle(String msg) {
        mTitleSuccess.setText(msg);
    }

    @Override
    public void setSuccessSubTitle(Spanned msg) {
        mSubTitleSuccess.setText(msg);
    }

    @Override
    public void showSuccess() {
        // The handler uses the main looper with this item as its callback, so the delayed message
        // reaches handleMessage on the UI thread.
        if (null == mWeakHandle) {
            mWeakHandle = new WeakHandler(Looper.getMainLooper(),this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                mContainerSuccess.setVisibility(View.VISIBLE);
                mContainerTask.setVisibility(View.GONE);
                // bindData or unbindData may have cleared the handler before this runnable ran; in
                // that case the panels still swap, but no timed hide is scheduled.
                if (null != mWeakHandle) {
                    // After 2000 ms, handleMessage calls hideSuccess, which restores the task
                    // panel unless focus loss already did.
                    mWeakHandle.sendMessage(MSG_SHOWSUCCESS,null,2000l);
                }
            }
        });
    }

    @Override
    public void showToast(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                YKToast toast = new YKToast.YKToastBuilder().setContext(getRaptorContext().getContext())
                        .addText(message)
                        .build();
                toast.show();
            }
        });
    }

    @Override
    public void goToReservation(Uri uri) {
        Starter.startActivity(getRaptorContext().getContext(), new Intent(Intent.ACTION_VIEW, uri), getTbsInfo(),
                mData.report.ykScmInfo);
    }

    @Override
    public void reportClick() {
        reportTaskClick();
    }

    /**
     * Time of the last accepted TASK click, used by handleClick to debounce.
     */
    public long lastTime = 0l;


    @Override
    public void handleClick(View v) {
        // Non-TASK items keep ItemBase's default click handling; only TASK items go to the
        // delegate.
        if(!isTaskType()) {
            super.handleClick(v);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Clicks less than 2000 ms after the last accepted one are dropped. For example, with
            // clicks at 0, 1500 and 2100 ms, the first and third run. A click that opens login
            // also counts as accepted.
            if (currentTimeMillis - lastTime < 2000l) {
                return;
            }
            lastTime = currentTimeMillis;
            if(AccountProxy.getProxy().isLogin()) {
                if (null != mUserTask) {
                    mUserTask.doTask();
                }
            } else {
                // The cast requires the RaptorContext's context to be an Activity; the task is not
                // resumed automatically after login.
                AccountProxy.getProxy().login((Activity)mRaptorContext.getContext(),PACKAGE_NAME);
            }
        }
    }

    private void reportTaskClick() {
        if (mData == null) return;
        getRaptorContext().getReporter().reportItemClicked(mData, getTbsInfo());
    }

    private void hideSuccess() {
        // Cancels any pending timed hide first, so a hide triggered by focus loss is not followed
        // by a second one from the timer.
        if (null != mWeakHandle) {
            mWeakHandle.removeMessages(MSG_SHOWSUCCESS);
        }
        // The refresh event and the panel swap happen only while the success panel is visible, so
        // calling this again has no further effect.
        if(mContainerSuccess.getVisibility() == View.VISIBLE){
            mRaptorContext.getEventKit().post(new EventDef2.RefreshAccountModuleEvent(), false);
            mContainerTask.setVisibility(View.VISIBLE);
            mContainerSuccess.setVisibility(View.GONE);
        }
    }

    public boolean isFinishedTask(){
        // False when no delegate exists, for example when the data had no parseable extra JSON.
        return (null != mUserTask? mUserTask.isFinished() :  false);
    }

    public ItemButton getButton() {
        return mButton;
    }

    public ViewGroup getContainSign() {
        return mContainSign;
    }

    public ImageView getImgRight() {
        return mImgRight;
    }

    public ImageView getImgSuccess() {
        return mImgSuccess;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public ImageView getSignIcon() {
        return mSignIcon;
    }

    public TextView getSignSubtitle() {
        return mSignSubtitle;
    }

    public TextView getSubTitle() {
        return mSubTitle;
    }

    public TextView getSubTitleSuccess() {
        return mSubTitleSuccess;
    }

    public NormalMarqueeTextView getTitle() {
        return mTitle;
    }

    public TextView getTitleSuccess() {
        return mTitleSuccess;
    }
}
