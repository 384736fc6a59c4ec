/*
 * Shows a full-screen dialog with an award image loaded from the dBg URL in the task data. Callers
 * use show(UserTaskData), which builds the content, starts the image load and then displays the
 * dialog. onStop cancels the load and clears the image. Key presses close the dialog only once it
 * has been visible for 300 ms, and confirm keys also open dUri when it is set.
 */
package com.youku.tv.usercenter.usertask;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.res.drawable.LayoutIds;
import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.usercenter.usertask.data.UserTaskData;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class UserTaskAwardDialog extends Dialog {
    public static final String TAG = "UserTaskAwardDialog";
    /**
     * Set in show; onKeyDown compares against it to ignore keys that arrive too soon.
     */
    public long mShowTime;
    public RaptorContext mRaptorContext;
    public UserTaskData mUsertaskData;
    public ImageView mImgAward;
    public Ticket mAwardTicket;

    private void setData(UserTaskData usertaskData){
        mUsertaskData = usertaskData;
        if(null == mUsertaskData){
            return;
        }
        // The ticket is stored so onStop can cancel a load that is still running when the dialog
        // closes; a failed load leaves the image empty.
        mAwardTicket = ImageLoader.create(getContext()).load(mUsertaskData.dBg).into(new ImageUser() {
            @Override
            public void onImageReady(Drawable resource) {
                if(null != mImgAward){
                    mImgAward.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFail(Exception e, Drawable errorResource) {

            }
        }).start();


    }

    public UserTaskAwardDialog(@NonNull RaptorContext raptorContext,@NonNull Context context) {
        super(context);
        mRaptorContext = raptorContext;
    }

    public UserTaskAwardDialog(@NonNull RaptorContext raptorContext,@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mRaptorContext = raptorContext;
    }

    public UserTaskAwardDialog(@NonNull RaptorContext raptorContext,@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mRaptorContext = raptorContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        //展示300毫秒之后才能点击关闭
        long currentTimeMillis = System.currentTimeMillis();
        // Early keys also move mShowTime forward, so repeated presses keep restarting the 300 ms
        // window and the dialog stays open until a key arrives after a 300 ms gap.
        if ((currentTimeMillis - mShowTime) < 300) {
            mShowTime = currentTimeMillis;
            return super.onKeyDown(keyCode, event);
        }

        // Back closes the dialog without navigating.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_SPACE) {
            dismiss();
            // Navigation runs after dismiss and passes no report data; it happens only for confirm
            // keys with a non-empty dUri.
            if ((keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent
                    .KEYCODE_DPAD_CENTER)  && null != mUsertaskData && !TextUtils.isEmpty(mUsertaskData.dUri)) {
                mRaptorContext.getRouter().start(mRaptorContext,mUsertaskData.dUri,null);
            }
        }
        // Keys this method has already acted on still reach the default Dialog handling
        // afterwards.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(null != mAwardTicket){
            mAwardTicket.cancel();
        }
        mImgAward.setImageDrawable(null);
    }

    public void show(UserTaskData usertaskData) {
        mShowTime = System.currentTimeMillis();
        // requestFeature has to run before setContentView, so the layout is inflated here, before
        // the dialog is shown, rather than in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()),
                LayoutIds.dialog_usersys_award, null);
        setContentView(inflate);
        getWindow().setBackgroundDrawable(new ColorDrawable(-1308622848));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Looked up before setData so the image callback has a view to fill, and so onStop can
        // clear it.
        mImgAward = (ImageView)findViewById(ResourceIds.img_award);
        setData(usertaskData);
        super.show();
    }
}
