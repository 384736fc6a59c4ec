/*
 * Broadcast receiver that passes every intent it gets to MessageUtils.onBroadcast, without
 * checking the action or using the context.
 */
package app.message.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the screen on/off broadcasts that MessageUtils registers and hands them to
 * MessageUtils.onBroadcast.
 */
public class MastheadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageUtils.onBroadcast(intent);
    }
}
