/*
 * Hands every received broadcast intent, unchanged, to MessageUtils.onBroadcast for handling.
 */
package app.message.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageUtils.onBroadcast(intent);
    }
}
