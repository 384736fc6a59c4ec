/*
 * Receives the nickname save result and passes the success flag and error text to a task run on
 * the main thread, where the toast and the activity finish happen; the returned string is not
 * used.
 */
package app.child.settings.listeners;

import app.core.thread.ThreadUtils;
import c.o.e.a.callback.ResultCallback;

import com.youku.child.tv.app.activity.manager.ChildNickSettingActivity;

public class NickSaveCallback implements ResultCallback<String> {

    public final ChildNickSettingActivity activity;

    public NickSaveCallback(ChildNickSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String result, String error) {
        ThreadUtils.runOnMainThread(new NickSaveResultTask(this, success, error));
    }
}
