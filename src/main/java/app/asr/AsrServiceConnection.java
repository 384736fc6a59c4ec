/*
 * Bridges Android's bind callbacks to an AliTVASRManager: on connect it wraps the binder as an
 * IAliTVASR proxy and stores it on the manager, and on disconnect it clears it.
 */
package app.asr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.yunos.tv.alitvasr.IAliTVASR;
import com.yunos.tv.alitvasrsdk.AliTVASRManager;

/**
 * AliTVASR服务连接
 */
public class AsrServiceConnection implements ServiceConnection {
    public final AliTVASRManager manager;

    public AsrServiceConnection(AliTVASRManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is stored before onASRServiceConnected runs, so that handler can already read
        // it through getAsrService.
        manager.setAsrService(IAliTVASR.Stub.asInterface(service));
        Log.d("AliTVASRManager", "onServiceConnected mAliTVASRService=" + manager.getAsrService() + ", name=" + name);
        manager.onASRServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared first, so onASRServiceDisConnected and later calls do not see the old binder.
        manager.setAsrService(null);
        Log.d("AliTVASRManager", "onServiceDisconnected name=" + name);
        manager.onASRServiceDisConnected();
    }
}
