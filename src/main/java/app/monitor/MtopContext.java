/*
 * Singleton, created on the first getInstance through the nested holder class, that picks one of
 * two named Mtop instances. It also keeps static verification counters shared by all callers.
 */
package app.monitor;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

/**
 * The mtop instances that the async request clients send through, and how often a login cookie
 * was verified again for them.
 */
public class MtopContext {
    public static final String MTOP_INSTANCE = "INNER";
    public static final String MTOP_TAOBAO_INSTANCE = "havana-instance-taobao";

    /**
     * Cookie verifications so far, for all async clients together.
     */
    public static int verifyCount = 0;

    /**
     * Cookie verifications so far for the requests of the mtop data access.
     */
    public static int accountVerifyCount = 0;

    public static MtopContext getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The Taobao instance or the app's own one, with the given TTID.
     */
    public Mtop getMtopInstance(Context context, boolean isTaobao, String ttid) {
        // Mtop.instance is called on every call with the name, context and ttid. True picks the
        // Taobao-named instance, and false picks INNER.
        return Mtop.instance(isTaobao ? MTOP_TAOBAO_INSTANCE : MTOP_INSTANCE, context, ttid);
    }

    private static class InstanceHolder {
        public static final MtopContext INSTANCE = new MtopContext();
    }
}
