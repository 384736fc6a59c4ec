/*
 * Receives local broadcasts and forwards each intent to the FamilyMemberManager it was built with,
 * which then refreshes the family account.
 */
package app.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FamilyAccountReceiver extends BroadcastReceiver {

    public final FamilyMemberManager manager;

    public FamilyAccountReceiver(FamilyMemberManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FamilyMemberManager.onBroadcast(manager, intent);
    }
}
