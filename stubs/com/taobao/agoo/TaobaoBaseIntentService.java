// Stand-in for the Agoo push SDK: the service that push messages arrive at. A message that comes
// down the ACCS channel for Agoo (the service id whose service is AGOO_SERVICE) starts the app's
// message service (the manifest's subclass of this one) with extras "id" and "body"; an intent that
// the service is started with is handed to onMessage.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public abstract class TaobaoBaseIntentService extends IntentService {
    /** Agoo's own service on the ACCS channel, as the app names it for Agoo's service ids. */
    public static final String AGOO_SERVICE = "org.android.agoo.accs.AgooService";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    /** Starts the app's message service with the message; false when the app has none. */
    public static boolean deliver(Context context, String id, String body) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ServiceInfo service : services != null ? services : new ServiceInfo[0]) {
            try {
                if (TaobaoBaseIntentService.class.isAssignableFrom(
                        Class.forName(service.name, false, context.getClassLoader()))) {
                    context.startService(new Intent().setClassName(context, service.name)
                            .putExtra("id", id).putExtra("body", body));
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // a service of another library
            }
        }
        return false;
    }

    public abstract void onMessage(Context context, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }
}
