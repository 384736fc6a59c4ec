/*
 * Shows a popup's user list one entry at a time. bindData reads the entry at currentInx from
 * mPopupItem.msgUserListItem and starts an asynchronous image load whose target receives this view
 * and that entry. showNext advances the index and binds again. Once the index passes the end, the
 * view hides, and hide resets the index to 0 so the next bind starts from the first entry.
 * mRootLayout must be set by initView before setViewShow(true) can make it visible.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;
import app.message.entity.MessageTime;
import app.message.ui.listener.UserListAnimationListener;
import app.message.ui.listener.UserListImageTarget;
import app.message.util.DimenUtils;

import app.tv.common.image.util.ImageUrlUtils;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.message.ui.entity.MsgUserListItem;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.bitmap.ImageLoader;

import java.util.List;

public class UserListView extends MsgBaseView {
    public static String TAG = "UserListView";
    /**
     * Position in msgUserListItem of the entry being shown: starts at 0, is raised by showNext and
     * is reset to 0 by hide.
     */
    public int currentInx = 0;
    public LinearLayout mLinearLayout;
    public TextView mRemainTitle1;
    public TextView mRemainTitle2;
    /**
     * Integer arithmetic gives 28000 / 60 = 466 ms, the fraction being dropped.
     */
    public int animDuration = 1000 * 28 / 60;//28frame

    public Animation.AnimationListener animationListener = new UserListAnimationListener(this);

    public UserListView(Activity activity, PopupItem mPopupItem, MessageTime messageTime, FrameLayout.LayoutParams mParams){
        super(activity, mPopupItem, messageTime, mParams);
        Log.d(TAG, "UserListView init");
    }

    /**
     * No bounds check here, because bindData handles the overrun: with 3 entries, the third call
     * makes the index 3, bindData hides, and hide puts the index back to 0.
     */
    public final void showNext() {
        currentInx += 1;
        Log.d(TAG, "UserListView showNext=" + currentInx);
        bindData();
    }

    @Override
    public void bindData() {
        Log.d(TAG, "UserListView bindData=");
        if(mPopupItem==null){
            Log.w(TAG,"UserListView mPopupItem null");
            return;
        }
        final List<MsgUserListItem> listItems = mPopupItem.msgUserListItem;
        // listItems is indexed only after isValidUserList passes.
        if(!mPopupItem.isValidUserList()){
            Log.w(TAG,"UserListView no valid null");
            return;
        }

        if(currentInx>=listItems.size()){
            //恢复隐藏
            hide();
            Log.w(TAG,"UserListView hide currentInx >= listItems.size");
            return;
        }

        final MsgUserListItem item = listItems.get(currentInx);
        String imgUrl = item.img;
        if(DebugConfig.DEBUG) {
            Log.d(TAG, "show program title=" + item.title + ",high=" + item.high + ",imageBg=" + imgUrl + ",currentInx=" + currentInx);
        }
        if(!TextUtils.isEmpty(imgUrl)){
            // The URL is sized to 506 x 68 dp converted to pixels; an empty URL starts no load, so
            // nothing is shown for that entry.
            imgUrl = ImageUrlUtils.getSizedImageUrl(imgUrl, DimenUtils.convertDpToPx(506.0f), DimenUtils.convertDpToPx(68.0f));
            ImageLoader.create(getContext()).load(imgUrl).into(new UserListImageTarget(this,item)).start();
        }
    }

    @Override
    public void hide() {
        super.hide();
        currentInx = 0;
    }

    @Override
    public void initView() {
        try{
            Log.d(TAG, "UserListView initView");
            // Inflates only when no root exists and an activity is present; otherwise the existing
            // mRootLayout is kept, and if that is null the next line throws and the catch logs it.
            if(mRootLayout==null && mActivity!=null){
                ViewGroup rootView = (ViewGroup) LayoutInflater.inflate(mActivity.getLayoutInflater(), LayoutRes2.msg_user_list_view, null);
                mRootLayout = (FrameLayout) rootView.findViewById(ViewIds.root_layout_view);
            }else{
                Log.e(TAG, "UserListView initView mActivity null");
            }
            // Starts hidden; setViewShow(true) makes it visible.
            mRootLayout.setVisibility(View.GONE);

            mLinearLayout = (LinearLayout) mRootLayout.findViewById(ViewIds.user_list_layout);
            mRemainTitle1 = (TextView)mRootLayout.findViewById(ViewIds.user_sign_remain_title1);
            mRemainTitle2 = (TextView)mRootLayout.findViewById(ViewIds.user_sign_remain_title2);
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
            // This overridden hide also resets currentInx to 0.
            hide();
        }
    }
}
