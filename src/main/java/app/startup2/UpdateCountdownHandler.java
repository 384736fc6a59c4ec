/*
 * Main-looper handler for the update countdown: a positive Message.what becomes the label text,
 * for example 3 shows 3秒后重启, and 0 or less kills the process through the activity.
 */
package app.startup2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import app.common.util.process.CommonUtil;

public final class UpdateCountdownHandler extends Handler {

    public final TextView textView;
    public final Activity activity;

    public UpdateCountdownHandler(Looper mainLooper, TextView textView, Activity activity) {
        super(mainLooper);
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what > 0) {
            String notice = msg.what + "秒后重启";
            textView.setText(notice);
        } else {
            CommonUtil.killProcess(activity);
        }
        super.handleMessage(msg);
    }
}
