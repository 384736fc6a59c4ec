/*
 * A UUID completion listener that only writes debug logs. When a pid is present it logs the error
 * code, and it adds a second line for the codes 0, 17 and 14.
 */
package app.boot.init;

import android.text.TextUtils;
import android.util.Log;

import app.env2.SecurityEnvAccessor;

import com.calbetra.boottask.UUIDInitJob;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tvtaobao.uuid.IUUIDListener;

public class UuidListener implements IUUIDListener {

    public final UUIDInitJob job;

    public UuidListener(final UUIDInitJob job) {
        this.job = job;
    }

    @Override
    public void onCompleted(final int error, final float progress) {
        if (!TextUtils.isEmpty(SecurityEnvAccessor.getPid2())) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("init.uuid", "init uuid error=" + error);
            }
            // Any other code logs only the error line, and an empty pid logs nothing at all.
            if (error == 0 || error == 17 || error == 14) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d("init.uuid", "init uuid pid appended");
                }
            }
        }
    }
}
