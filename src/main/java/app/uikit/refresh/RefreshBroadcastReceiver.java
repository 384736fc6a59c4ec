/*
 * Passes every local broadcast it receives to the AccountRelatedHelper, whose handleBroadcast
 * checks the action and ignores null intents.
 */
package app.uikit.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshBroadcastReceiver extends BroadcastReceiver {

    public final AccountRelatedHelper helper;

    public RefreshBroadcastReceiver(AccountRelatedHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.helper.handleBroadcast(intent);
    }
}
