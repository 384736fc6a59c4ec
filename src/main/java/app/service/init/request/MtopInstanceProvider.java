package app.service.init.request;

import android.content.Context;

import com.youku.android.mws.provider.request.MtopInstance;

import app.monitor.MtopContext;

import mtopsdk.mtop.intf.Mtop;

/**
 * The mtop instances that requests go through.
 */
public class MtopInstanceProvider implements MtopInstance {

    public static MtopInstanceProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Mtop getMtopInstance(Context context, boolean isTaobao, String ttid) {
        return MtopContext.getInstance().getMtopInstance(context, isTaobao, ttid);
    }

    private static class InstanceHolder {
        public static final MtopInstanceProvider INSTANCE = new MtopInstanceProvider();
    }
}
