/*
 * Tracks a single current message dialog in a lazily created singleton. showMessageDialog checks
 * its arguments, dismisses any dialog still showing, and builds a live or vod dialog with its
 * matching content view. Only when the context is an Activity does it go on to bind the
 * MessageEntity and show the dialog. Outcomes go to the current page observer from PageRegister:
 * state 0 after a successful show, and state 6 on failure. A failure also clears
 * mBaseMessageDialog.
 */
package com.youku.message.ui.alert.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.callback2.PageObserver;
import app.res.drawable2.StyleRes;

import com.youku.message.ui.alert.entity.MessageEntity;
import com.youku.message.ui.alert.register.PageRegister;
import com.youku.message.ui.alert.util.NullableHelper;

public class MessageDialogManager {

    public static final String TAG = "MessageDialogManager";
    public static MessageDialogManager sInstance;
    public static Object sLock = new Object();
    /**
     * Marked volatile so that a dialog assigned on one thread is seen on another by
     * isMessageDialogShowing and dismissMessageDialog. It is replaced when a new dialog is built
     * and set to null by notifyWhenException.
     */
    public volatile GlobalBaseMessageDialog mBaseMessageDialog = null;


    public static final byte MESSAGE_DIALOG_LIVE = 0;
    public static final byte MESSAGE_DIALOG_VOD = 1;
	

    public static MessageDialogManager getInstance() {
        // Every call takes sLock, so concurrent first calls create exactly one instance.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new MessageDialogManager();
            }
            return sInstance;
        }
    }

    public GlobalBaseMessageDialog getCurMessageDialog() {
        return mBaseMessageDialog;
    }

    public void showMessageDialog(Context context, byte messageDialogType, MessageEntity messageEntity) {
        if(context == null) {
            NullableHelper.fillWhenNotNull(TAG + "-->showMessageDialog context is null!");
            return;
        }
        if(messageEntity == null) {
            NullableHelper.fillWhenNotNull(TAG + "-->showMessageDialog messageEntity is null!");
            return;
        }
        try {
            // A failure while dismissing the old dialog is swallowed, so the new dialog is still
            // built.
            if(mBaseMessageDialog!=null&&mBaseMessageDialog.isShowing()){                
                mBaseMessageDialog.dismiss();
            }
        }catch (Exception e){

        } 
        try {
            if(messageDialogType == MESSAGE_DIALOG_LIVE) {
                Log.d(TAG, "showMessageDialog");
                mBaseMessageDialog = new GlobalLiveMessageDialog(context, StyleRes.OperationDialogStyle);
                LiveMessageView messageView = new LiveMessageView(context);
                mBaseMessageDialog.addMessageContentView(messageView);
            } else if(messageDialogType == MESSAGE_DIALOG_VOD) {
                mBaseMessageDialog = new GlobalVodMessageDialog(context);
                VodMessageView messageView = new VodMessageView(context);
                mBaseMessageDialog.addMessageContentView(messageView);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyWhenException();
            return;
        }
        // With a non-Activity context the new dialog is built but neither bound nor shown, and no
        // state is reported.
        if(mBaseMessageDialog != null && (context instanceof Activity)) {
            mBaseMessageDialog.setOwnerActivity((Activity) context);
            try {
                if(mBaseMessageDialog!=null && messageEntity != null) {
                    mBaseMessageDialog.bindData(messageEntity);
                }               
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "dialog bindData exception!");
                notifyWhenException();
                return;
            }
            try {
                // State 0 is reported only when show() is actually called here. If the dialog was
                // already showing, nothing is reported.
                if (!mBaseMessageDialog.isShowing()) {
                    mBaseMessageDialog.show();
                    PageObserver observer = PageRegister.getInstance().getCurPage();
                    if(observer != null) {
                        observer.notifyObserverShowState((byte) 0);
                    }
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                notifyWhenException();
            }
        }
    }

    public void dismissMessageDialog() {
        try {
            // isMessageDialogShowing checks for null first, so this does nothing when there is no
            // dialog.
            if(isMessageDialogShowing())
                mBaseMessageDialog.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public boolean isMessageDialogShowing() {
        boolean isShowing = false;
        if(mBaseMessageDialog != null) {
            isShowing = mBaseMessageDialog.isShowing();
        }
        return isShowing;
    }

    private void notifyWhenException() {
        PageObserver observer = PageRegister.getInstance().getCurPage();
        if(observer != null) {
            observer.notifyObserverShowState((byte) 6);
        }
        // After the reference is cleared, isMessageDialogShowing returns false until another
        // dialog is built.
        mBaseMessageDialog = null;
    }

}
