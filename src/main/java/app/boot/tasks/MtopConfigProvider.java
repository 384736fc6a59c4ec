/*
 * Supplies Mtop setup values from the given context: device info as a JSON string, the device
 * utdid, and the Mtop instance named "INNER" built with the full ttid.
 */
package app.boot.tasks;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

import mtopsdk.mtop.intf.Mtop;

import app.account.AppInfo2;
import app.account.DeviceInfo;
import app.experiment.MtopInfoProvider;

/**
 * <p/>
 * 配置 mtop 初始化的参数
 */
public final class MtopConfigProvider implements MtopInfoProvider {

    /**
     * Used both for the utdid lookup and for creating the Mtop instance.
     */
    public final Context context;

    public MtopConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getSystemInfo() {
        return DeviceInfo.getDeviceInfoJson().toJSONString();
    }

    @Override
    public String getUtdid() {
        return UTDevice.getUtdid(context);
    }

    @Override
    public Mtop getMtop() {
        return Mtop.instance("INNER", context, AppInfo2.getFullTtid());
    }
}
