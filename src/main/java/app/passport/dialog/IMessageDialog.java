/*
 * Common contract the message dialogs implement, so callers can set the message, show, query,
 * dismiss and configure a dialog without knowing its concrete type.
 */
package app.passport.dialog;

import android.content.DialogInterface;
import android.view.ViewGroup;

import app.message.entity.MessageTime;

public interface IMessageDialog {

    /**
     * 设置消息
     */
    void setMessageItem(MessageTime messageItem);

    /**
     * 显示
     */
    void showDialog();

    /**
     * 是否展示
     */
    boolean isDialogShowing();

    /**
     * 消失
     */
    void dismissDialog();

    /**
     * 是否可处理key事件
     */
    void setKeyEnabled(boolean enabled);

    /**
     * 设置消失监听器
     */
    void setDismissListener(DialogInterface.OnDismissListener listener);

    /**
     * Returns the window's decor view for adding overlay views; each implementation shown returns
     * null when the dialog has no window.
     */
    ViewGroup getDecorView();

    /**
     * 自动消失超时时间
     */
    void setTimeout(long timeout);
}
