/*
 * Holds one process-wide controller for the exit pop-ups, the adDialog and the default
 * appExitDialog, which other code assigns through public fields. Closing dismisses both dialogs
 * and drops their references. dismissAdDialog also resets the tracked dialog type and stores false
 * under home_dialog_show. The showing checks ask the dialogs for their own state.
 */
package com.youku.message.ui.exit;

import android.util.Log;

import app.main.message.config.callback.ControllerCallback;
import app.autoboot.AppExitControllerHolder;
import app.dialog.AppExitDialog;
import app.autoboot.AppExitServerDialog;
import app.message.util.PushPopLogger;

import com.youku.message.ui.manager.MessageAdManager;
import com.youku.tv.uiutils.map.KeyValueCache;

/**
 * 退屏弹层管理
 */
public class AppExitUIController {

    public enum DIALOG_TYPE {
        UNKNOW, DIALOG_APPEXIT
    }

    public AppExitUIController() {

    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches SingletonHolder, and JVM
     * class initialization makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        public static final AppExitUIController INSTANCE = new AppExitUIController();

        public static AppExitUIController getInstance() {
            return INSTANCE;
        }
    }

    public static AppExitUIController getInstance() {
        return SingletonHolder.getInstance();
    }

    public AppExitServerDialog adDialog;
    // 缺省弹窗
    public AppExitDialog appExitDialog;

    public boolean shown = false;

    // 记录当前弹窗类型
    public DIALOG_TYPE curDialogType = DIALOG_TYPE.UNKNOW;

    public MessageAdManager.INAV_AD_TYPE inavAdType = MessageAdManager.INAV_AD_TYPE.UNKNOW;

    public boolean isShown() {
        return shown;
    }

    public void reset() {
    }

    /**
     * 关闭退屏弹窗
     */
    public void closeAppExitDialog() {
        Log.i("AppExitUIController", "closeAppExitDialog");
        // Each dialog is dismissed and its reference set to null, so a second call does nothing
        // and the showing checks then return false.
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
        if (appExitDialog != null) {
            appExitDialog.dismiss();
            appExitDialog = null;
        }
    }

    /**
     * 消除指定弹出框
     */
    public void dismissAdDialog(DIALOG_TYPE dialogType) {
        PushPopLogger.logDebug("AppExitUIController", "dismissAdDialog: dialogType = " + dialogType + ", curDialogType = " + curDialogType);
        // Only DIALOG_APPEXIT closes dialogs. UNKNOW skips straight to the reset steps below.
        switch (dialogType) {
            case DIALOG_APPEXIT:
                if (isDialogTypeShowing(dialogType)) {
                    if (adDialog != null) {
                        adDialog.dismiss();
                    }
                    if (appExitDialog != null) {
                        appExitDialog.dismiss();
                    }
                }
                closeAppExitDialog();
                break;
            default:
        }

        // 重置当前类型
        if (curDialogType == dialogType) {
            curDialogType = DIALOG_TYPE.UNKNOW;
        }
        KeyValueCache.putValue("home_dialog_show", false);
    }

    /**
     * True when either dialog reports it is showing; UNKNOW always gives false.
     */
    public boolean isDialogTypeShowing(DIALOG_TYPE dialogType) {
        boolean isShow = false;
        switch (dialogType) {
            case DIALOG_APPEXIT:
                if (appExitDialog != null && appExitDialog.isShowing()) {
                    isShow = true;
                } else if (adDialog != null && adDialog.isShowing()) {
                    isShow = true;
                }
                break;
            default:
        }
        return isShow;
    }


    /**
     * 是否有弹窗正在显示
     */
    public boolean isDialogShowing() {
        // When appExitDialog exists its state alone decides the answer; adDialog is checked only
        // when appExitDialog is null.
        if (appExitDialog != null) {
          return appExitDialog.isShowing();
        } else if (adDialog != null) {
          return adDialog.isShowing();
        }
        return false;
    }

    /**
     * 退屏监听回调
     */
    public ControllerCallback callback = new AppExitControllerHolder(this);

}
