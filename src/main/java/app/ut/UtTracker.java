/*
 * Forwards click, custom and exposure tracking events to the UT proxy, and derives a debug key and
 * a bucket from the device id. Each commit method asserts that its parameters are valid and
 * optionally logs them. It then copies the event id, properties, app key, page and tbs info into
 * the proxy's params. The device id is cached under the class lock once a valid one is read, and
 * the bucket and debug key are computed from its hash.
 */
package app.ut;

import com.ta.utdid2.device.UTDevice;
import com.tmalltv.tv.lib.ali_tvsharelib.all.appcfgs.Appcfgs;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.SystemPropertiesUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.ott.ottarchsuite.support.api.UtPublic;
import com.yunos.lego.LegoApp;

import java.util.Locale;

public class UtTracker implements UtPublic.IUt {
    public static UtTracker instance;

    /**
     * Holds the device id once a valid one has been read; until then, utdid queries the device
     * again on each call.
     */
    public String utdidCache = "";

    /**
     * Computed once at class load: true in dev mode or when the debug.ut.outputprop system
     * property is set.
     */
    public static final boolean outputProps = Appcfgs.getInst().isDevMode() ||
            SystemPropertiesUtil.getBoolean("debug.ut.outputprop", false);

    public static void init() {
        AssertEx.logic(instance == null);
        instance = new UtTracker();
    }

    public static void shutdown() {
        if (instance != null) {
            UtTracker tmp = instance;
            instance = null;
            tmp.release();
        }
    }

    public static UtTracker getInstance() {
        AssertEx.logic(instance != null);
        return instance;
    }

    /**
     * Nothing to free; shutdown still calls this after clearing the instance.
     */
    public final void release() {}

    public final String tag() {
        return LogEx.tag(this);
    }

    @Override public void commitClickEvt(UtPublic.UtParams utParam) {
        AssertEx.logic(utParam != null && utParam.checkValid());

        if (outputProps) {
            LogEx.w(tag(), "[output ut prop]click ut: " + utParam.toString());
        }

        UTProxy.getProxy().sendClick(new UTParams()
                .eventId(utParam.mEvt)
                .props(PropUtil.prop2Map(utParam.mProp))
                .appKey(utParam.mAppKey)
                .pageId(utParam.mPage)
                .tbsInfo(utParam.mTbs));
    }

    @Override public void commitCustomEvt(UtPublic.UtParams utParam) {
        AssertEx.logic(utParam != null && utParam.checkValid());

        if (outputProps) {
            LogEx.w(tag(), "[output ut prop]custom ut: " + utParam.toString());
        }

        UTProxy.getProxy().sendEvent(new UTParams()
                .eventId(utParam.mEvt)
                .props(PropUtil.prop2Map(utParam.mProp))
                .appKey(utParam.mAppKey)
                .pageId(utParam.mPage)
                .tbsInfo(utParam.mTbs));
    }

    @Override public void commitExposureEvt(UtPublic.UtParams utParam) {
        AssertEx.logic(utParam != null && utParam.checkValid());

        if (outputProps) {
            LogEx.w(tag(), "[output ut prop]exposure ut: " + utParam.toString());
        }

        UTProxy.getProxy().sendExposure(new UTParams()
                .eventId(utParam.mEvt)
                .props(PropUtil.prop2Map(utParam.mProp))
                .appKey(utParam.mAppKey)
                .pageId(utParam.mPage)
                .tbsInfo(utParam.mTbs));
    }

    @Override public String debugKey() {
        // Joins the app short name and the absolute id hash with a hyphen, formatted with the US
        // locale.
        return String.format(Locale.US, "%1$s-%2$d", LegoApp.appShortName(), Math.abs(utdid().hashCode()));
    }

    @Override public boolean inBucket(int line) {
        return bucket() < line;
    }

    @Override public int bucket() {
        // The remainder keeps the sign of the hash, so abs maps it into 0 to 9999; for example, a
        // hash of -12345 gives -2345 and then bucket 2345.
        return Math.abs((utdid().hashCode() % 10000));
    }

    @Override public String utdid() {
        // The class lock serialises reads and writes of the cache across threads; the time taken
        // by the device query is logged.
        synchronized (UtTracker.class) {
            if (StrUtil.isValidStr(utdidCache)) {
                return utdidCache;
            }
            TimeUtil.ElapsedTick tick = new TimeUtil.ElapsedTick();
            tick.start();
            String did = UTDevice.getUtdid(LegoApp.ctx());
            LogEx.i(tag(), "device utdid: " + did + ", time: " + tick.elapsedMilliseconds());

            // an all-f utdid is treated as invalid and not cached
            if (StrUtil.isValidStr(did) && !did.equalsIgnoreCase("ffffffffffffffffffffffff")) {
                utdidCache = did;
            }

            return utdidCache;
        }
    }
}
