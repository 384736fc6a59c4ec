// Stand-in for the mtop gateway SDK: one named gateway instance (settings, the signed-in session)
// that builds requests; the requests are answered by MtopContentStore.
package mtopsdk.mtop.intf;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    public static class Id {
        public static final String INNER = "INNER";
        public static final String OPEN = "OPEN";
    }

    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final MtopConfig config;
    private volatile Context context;
    private volatile String sid;
    private volatile String userId;
    private volatile String utdid;
    private volatile String deviceId;

    private Mtop(String instanceId) {
        this.config = new MtopConfig(instanceId);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop;
        synchronized (INSTANCES) {
            mtop = INSTANCES.get(instanceId);
            if (mtop == null) {
                mtop = new Mtop(instanceId);
                INSTANCES.put(instanceId, mtop);
            }
        }
        if (context != null) {
            mtop.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.config.ttid = ttid;
        }
        return mtop;
    }

    public String getInstanceId() {
        return config.instanceId;
    }

    public String getTtid() {
        return config.ttid;
    }

    public Context getContext() {
        return context;
    }

    public MtopConfig getMtopConfig() {
        return config;
    }

    public Mtop logSwitch(boolean enabled) {
        TBSdkLog.a(enabled);
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            config.envMode = envMode;
        }
        return this;
    }

    public Mtop registerTtid(String ttid) {
        config.ttid = ttid;
        return this;
    }

    public Mtop registerUtdid(String utdid) {
        this.utdid = utdid;
        return this;
    }

    public Mtop registerDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getUtdid() {
        return utdid;
    }

    public Mtop registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
        return this;
    }

    public Mtop logout() {
        sid = null;
        userId = null;
        return this;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    /**
     * A request object: its API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields name the call,
     * every other instance field that is set is a parameter.
     */
    public MtopBuilder build(Object inputDo, String ttid) {
        if (inputDo instanceof MtopRequest) {
            return build((MtopRequest) inputDo, ttid);
        }
        MtopRequest request = new MtopRequest();
        JSONObject data = new JSONObject();
        for (Class<?> c = inputDo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(Modifier.isStatic(f.getModifiers()) ? null : inputDo);
                    String name = f.getName();
                    if ("API_NAME".equals(name)) {
                        request.setApiName(String.valueOf(value));
                    } else if ("VERSION".equals(name)) {
                        request.setVersion(String.valueOf(value));
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (!Modifier.isStatic(f.getModifiers()) && value != null && !data.has(name)) {
                        data.put(name, value instanceof Number || value instanceof Boolean ? value : String.valueOf(value));
                    }
                } catch (IllegalAccessException | JSONException | RuntimeException e) {
                    TBSdkLog.e("mtopsdk.Mtop", "skips field " + f.getName() + " of " + c.getName(), e);
                }
            }
        }
        request.setData(data.toString());
        return new MtopBuilder(this, request, ttid);
    }
}
