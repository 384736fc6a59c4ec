/*
 * Reacts to broadcasts for the top bar. Only the child-lock action for the home English mode,
 * carrying an integer resultType of exactly 100, calls back into the top bar; every other intent
 * is only logged.
 */
package app.home.topbar.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.log.LogFacade;

import com.youku.child.tv.home.widget.HomeTopBar;

public class ChildLockReceiver extends BroadcastReceiver {

    public final HomeTopBar topBar;

    public ChildLockReceiver(HomeTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogFacade.debug("HomeToolBar", "mChildLockReceiver onReceive:" + intent);
        Bundle data = intent.getExtras();
        // Checking for null extras first keeps getInt off a broadcast with no extras. A missing
        // resultType key reads as 0, which does not match 100.
        if ("ACTION_CHILD_LOCK_VALIDATE_HOME_ENMODE".equals(intent.getAction()) && data!=null && 100==data.getInt("resultType")) {
            //进入英文模式验证成功
            topBar.onChildLockValidateSuccess();
        }
    }
}
