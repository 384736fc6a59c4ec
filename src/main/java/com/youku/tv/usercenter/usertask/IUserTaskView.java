/*
 * Callbacks that the task logic drives on its card: texts, button, images, progress, sign and
 * success states, navigation and click reporting. The overloaded setters take either plain or
 * styled (Spanned) text.
 */
package com.youku.tv.usercenter.usertask;

import android.net.Uri;
import android.text.Spanned;

/**
 * 任务卡片的视图，由任务(IUserTask)驱动。
 */
public interface IUserTaskView {

    void setTitle(String title);

    void setSubTitle(String msg);

    void setSubTitle(Spanned msg);

    void setButton(String msg);

    void setRightUrl(String url);

    void setSignSubTitle(String msg);

    void setSignSubTitle(Spanned msg);

    void setProgress(int progress);

    void showSign(boolean isShow);

    void showAward();

    void resetButonLayoutParams(String msg);

    void jumpToUrl();

    void refreshData();

    void setSuccessBg(String url);

    void setSuccessTitle(String msg);

    void setSuccessSubTitle(Spanned msg);

    void showSuccess();

    void showToast(String message);

    void goToReservation(Uri uri);

    void reportClick();
}
