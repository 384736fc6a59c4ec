/*
 * Shows a user sign-in card for a popup. bindData fills title, nickname and progress from
 * mPopupItem.msgUserSignItem, then starts asynchronous loads for the avatar, level icon,
 * experience and bean backgrounds, and the popup background, each into a target object that holds
 * this view. When the popup background cannot be loaded (no URL or no nickname), bindData calls
 * checkValidShow(false, ...) itself. checkValidShow picks the timing: it shows at once when
 * neither secondary background is set, otherwise it posts a task delayed by 1 or 2 seconds.
 * showUserSign then either brings the root in through MessageAnimUtil or hides the view. initView
 * must have found the child views before bindData uses them.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;
import app.message.entity.MessageTime;
import app.message.ui.listener.AvatarImageTarget;
import app.message.ui.listener.BgPicImageTarget;
import app.message.ui.listener.ExpBgImageTarget;
import app.message.ui.listener.LevelImageTarget;
import app.message.ui.listener.ShowUserSignDelayedTask1s;
import app.message.ui.listener.ShowUserSignDelayedTask2s;
import app.message.ui.listener.UBeanBgImageTarget;
import app.message.ui.listener.UserSignAnimationListener;
import app.message.util.DimenUtils;
import app.message.util.MessageAnimUtil;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.message.ui.entity.MsgUserSignItem;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.bitmap.ImageLoader;

public class UserSignView extends MsgBaseView {
    public static String TAG = "UserSignView";
    public Animation.AnimationListener animationListener = new UserSignAnimationListener(this);

    public ImageView mUserSignIcon;
    public LinearLayout mUserSignLayout;
    public TextView mName,mTitle;
    public TextView mRemainTitle1;
    public TextView mRemainTitle2;
    public ImageView mUserSignLevel;
    public ProgressBar mProgressBar;

    public UserSignView(Activity activity, PopupItem mPopupItem, MessageTime messageTime, FrameLayout.LayoutParams mParams){
        super(activity, mPopupItem, messageTime, mParams);
        Log.d(TAG, "UserSignView init");
        if(mParams!=null){
            // Mutates the params object that was passed in: the view sits 60 dp (converted to
            // pixels) from the right edge.
            mParams.rightMargin = DimenUtils.convertDpToPx(60.0f);
        }
    }

    /**
     * Counts the raw uBeanBg and expBg fields, not bindData's filtered values: both set gives a
     * 2000 ms delay, one set gives 1000 ms, neither shows at once; signItem must be non-null.
     */
    public final void checkValidShow(final boolean isSuccess,final MsgUserSignItem signItem){
        Log.d(TAG,"checkValidShow");
        if(TextUtils.isEmpty(signItem.uBeanBg) && TextUtils.isEmpty(signItem.expBg)){
            showUserSign(isSuccess);
        }else if(!TextUtils.isEmpty(signItem.uBeanBg) && !TextUtils.isEmpty(signItem.expBg)){
            mHandler.postDelayed(new ShowUserSignDelayedTask2s(this,isSuccess), 2*1000);
        }else{
            mHandler.postDelayed(new ShowUserSignDelayedTask1s(this,isSuccess), 1*1000);
        }
    }

    /**
     * With true, the sign layout is made visible and the root is set to GONE right before being
     * passed to showTopFront with no listener; with false, the view hides.
     */
    public final void showUserSign(final boolean isShow){
        Log.d(TAG,"showUserSign="+isShow);
        if(isShow){
            mUserSignLayout.setVisibility(View.VISIBLE);
            mRootLayout.setVisibility(View.GONE);

            MessageAnimUtil.showTopFront(mRootLayout, null);
        }else{
            hide();
        }
    }


    @Override
    public void bindData() {
        Log.d(TAG, "UserSignView bindData=");
        if(mPopupItem==null){
            Log.w(TAG,"UserSignView mPopupItem null");
            return;
        }
        // signItem is read only after isValidUserSign passes.
        if(mPopupItem!=null && !mPopupItem.isValidUserSign()){
            Log.w(TAG,"UserSignView mPopupItem null");
            return;
        }
        final MsgUserSignItem signItem = mPopupItem.msgUserSignItem;
        // uBean字段为空，不显示该组件; uBeanBg 为空，不显示该背景图
        // avator字段为空，不显示该组件;
        // exp字段为空，不显示该组件; expBg 为空，不显示该背景图

        mRootLayout.setVisibility(View.VISIBLE);
        // The root becomes visible before any image arrives; the text fields are filled directly.
        mTitle.setText(signItem.title);
        mName.setText(signItem.nickName);

        // Float math avoids integer division: cur 3 and max 4 give 1.0f * 3 / 4 * 100 = 75, where
        // 3 / 4 in int would be 0. If either value is 0 or less, the bar's visibility is left as
        // it was.
        if(signItem.cur > 0 && signItem.max > 0){
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress((int)(1.0f * signItem.cur/signItem.max * 100));
        }

        // These stay null unless both the text and its background are set, so the loads below skip
        // a background whose text is empty.
        String uBeanBg = null;
        String expBg = null;
        if(!TextUtils.isEmpty(signItem.uBean) && !TextUtils.isEmpty(signItem.uBeanBg)){
            uBeanBg = signItem.uBeanBg;
        }
        if(!TextUtils.isEmpty(signItem.exp) && !TextUtils.isEmpty(signItem.expBg)){
            expBg = signItem.expBg;
        }

        String avatorUrl = signItem.avatar;
        // The card background comes from the popup itself, not from the sign item.
        String imageBg = mPopupItem.bgPic;
        String levelUrl = signItem.levelUrl;

        if(DebugConfig.DEBUG) {
            Log.d(TAG, "show program title=" + mPopupItem.title
                    + ",uBeanBg=" + uBeanBg+",expBg="+expBg+",imgaeBg="+imageBg+",avatar=" + avatorUrl + ",level="+levelUrl);
        }
        if (!TextUtils.isEmpty(avatorUrl)) {
            // Avatar is decoded to at most 32 x 32 dp; level icon below to 55 x 27 dp; the two
            // backgrounds to 100 x 25 dp each.
            ImageLoader.create(getContext()).load(avatorUrl).limitSize(DimenUtils.convertDpToPx(32.0f),DimenUtils.convertDpToPx(32.0f)).into(new AvatarImageTarget(this)).start();
        }
        if (!TextUtils.isEmpty(levelUrl)) {
            ImageLoader.create(getContext()).load(levelUrl).limitSize(DimenUtils.convertDpToPx(55.0f),DimenUtils.convertDpToPx(27.0f)).into(new LevelImageTarget(this)).start();
        }
        if (!TextUtils.isEmpty(expBg)) {
            ImageLoader.create(getContext()).load(expBg).limitSize(DimenUtils.convertDpToPx(100.0f), DimenUtils.convertDpToPx(25.0f)).into(new ExpBgImageTarget(this,signItem)).start();
        }
        if (!TextUtils.isEmpty(uBeanBg)) {
            ImageLoader.create(getContext()).load(uBeanBg).limitSize(DimenUtils.convertDpToPx(100.0f),DimenUtils.convertDpToPx(25.0f)).into(new UBeanBgImageTarget(this,signItem)).start();
        }
        // The background load also needs a nickname; without either, checkValidShow gets false,
        // which on the immediate path hides the view.
        if (!TextUtils.isEmpty(imageBg) && !TextUtils.isEmpty(signItem.nickName)) {
            ImageLoader.create(getContext()).load(imageBg).limitSize(DimenUtils.convertDpToPx(456.0f), DimenUtils.convertDpToPx(127.0f)).into(new BgPicImageTarget(this,signItem)).start();
        }else{
            checkValidShow(false,signItem);
        }
    }

    @Override
    public void initView() {
        try{
            Log.d(TAG, "UserSignView initView");
            // Inflates only when no root exists and an activity is present; otherwise the existing
            // root is reused, and a null root makes the next line throw into the catch.
            if(mRootLayout==null && mActivity!=null){
                // Only the root_layout_view child of the inflated tree is kept.
                ViewGroup rootView = (ViewGroup) LayoutInflater.inflate(mActivity.getLayoutInflater(), LayoutRes2.msg_user_sign_view, null);
                mRootLayout = (FrameLayout) rootView.findViewById(ViewIds.root_layout_view);
            }else{
                Log.e(TAG, "UserSignView initView mActivity null");
            }
            // Starts hidden; showUserSign or setViewShow(true) make it visible.
            mRootLayout.setVisibility(View.GONE);
            mRemainTitle1 = (TextView)mRootLayout.findViewById(ViewIds.user_sign_remain_title1);
            mRemainTitle2 = (TextView)mRootLayout.findViewById(ViewIds.user_sign_remain_title2);
            mUserSignLayout = (LinearLayout) mRootLayout.findViewById(ViewIds.user_sign_bg_layout);
            mUserSignLevel = (ImageView) mRootLayout.findViewById(ViewIds.user_sign_level_icon);
            mUserSignIcon = (ImageView) mRootLayout.findViewById(ViewIds.user_sign_icon);
            mName = (TextView) mRootLayout.findViewById(ViewIds.user_sign_name);
            mTitle = (TextView) mRootLayout.findViewById(ViewIds.user_sign_title);
            mProgressBar = (ProgressBar) mRootLayout.findViewById(ViewIds.user_sign_progress);
        }catch (Exception e){
            Log.w(TAG, "initView", e);
        }
    }

    @Override
    public void setViewShow(boolean show) {
        super.setViewShow(show);
        if(show){
            mRootLayout.setVisibility(View.VISIBLE);
        }else{
            hide();
        }
    }
}
