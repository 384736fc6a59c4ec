// Stand-in for the ANet networking SDK: binding to its remote network service process; there is
// none, so the networking stays in this process and the call returns at once.
package anetwork.channel.aidl.adapter;

import android.content.Context;

public class RemoteGetterHelper {
    private static volatile boolean initialized;

    public static void initRemoteGetterAndWait(Context context, boolean bindRemote) {
        initialized = true;
    }

}
