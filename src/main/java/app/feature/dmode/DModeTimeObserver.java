/*
 * Content observer that retries UUID generation when the observed setting changes, while
 * DModeManager still reports the default UUID.
 */
package app.feature.dmode;

import android.content.Context;
import android.os.Handler;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.dmode.DModeManager;

public class DModeTimeObserver extends BaseContentObserver {

    public final DModeManager manager;

    public DModeTimeObserver(DModeManager modeManager, Handler handler){
        super(handler);
        manager = modeManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (LogProviderProxy.isLoggable(android.util.Log.DEBUG)) {
            LogProviderProxy.d("DModeManager", "Auto time state changed");
        }

        if(com.yunos.tv.dmode.DModeManager.getInstance().isDefaultUUID()){
            try {
                if (LogProviderProxy.isLoggable(android.util.Log.DEBUG)) {
                    LogProviderProxy.d("DModeManager", "Auto time state changed asyncInitDModeUUID");
                }

                // getContext() is null unless setContext was called, and the NullPointerException
                // that follows is caught below. The manager's observer is unregistered before
                // generation starts, so a further change does not trigger a second attempt.
                Context ctx = getContext();
                ctx.getContentResolver().unregisterContentObserver(manager.observer);

                UuidManager.getInstance().initUUID(ctx, new DModeUuidListener(this));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
