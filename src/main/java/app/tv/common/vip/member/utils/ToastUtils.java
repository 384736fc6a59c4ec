/*
 * Wraps the toast builder so that a message can be shown with one call; a new toast is built for
 * each call.
 */
package app.tv.common.vip.member.utils;

import android.content.Context;
import android.text.TextUtils;

import com.youku.tv.resource.widget.YKToast;

/**
 * Short notices to the user.
 */
public class ToastUtils {

    /**
     * Shows the message for a short while; nothing when there is no context or no message.
     */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        new YKToast.YKToastBuilder().setContext(context).setDuration(YKToast.LENGTH_LONG).addText(message).build().show();
    }
}
