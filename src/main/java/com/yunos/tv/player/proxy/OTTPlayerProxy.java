/*
 * Holds the app's player settings and callbacks in one shared instance and answers the player's
 * questions from them and from the device. init records the config and reports success at once,
 * both to the listener passed in and to every listener registered before, and hasInitted is true
 * from then on. The setters only store values; the config, the compliance callback, the H.265
 * switch and the player type are read back by the getters shown. Decoder and media-ability answers
 * come from Android's MediaCodecList and system properties on each call, with nothing cached.
 */
package com.yunos.tv.player.proxy;

import android.app.Application;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;

import com.yunos.tv.common.listener.IAbilityAdapter;
import com.yunos.tv.player.callback.IBizCallback;
import com.yunos.tv.player.callback.ITVComplianceCallback;
import com.yunos.tv.player.callback.ITokenCallback;
import com.yunos.tv.player.callback.UserSettingCallback;
import com.yunos.tv.player.config.OTTPlayerConfig;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.listener.InitListener;
import com.yunos.tv.player.log.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

/**
 * Stand-in for the entry of the OTT player SDK. The SDK's own decoder is a device that is not
 * here: videos play on Android's MediaPlayer (see VideoViewProxy). This keeps what the app gives
 * the player (its settings, callbacks, the chosen player type, the public report values) and
 * answers from it; its start completes at once and tells the listeners.
 */
public class OTTPlayerProxy {
    private static final String TAG = "OTTPlayerProxy";
    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final OTTPlayerProxy sInstance = new OTTPlayerProxy();

    private Context mContext;
    private OTTPlayerConfig mPlayerConfig;
    /**
     * volatile so that a thread that did not call init still sees hasInitted turn true.
     */
    private volatile boolean mInitted;
    /**
     * Guarded by its own monitor, since listeners may register or unregister from any thread.
     */
    private final List<InitListener> mInitListeners = new ArrayList<InitListener>();
    private IBizCallback mBizCallback;
    private ITokenCallback mTokenCallback;
    private ITVComplianceCallback mComplianceCallback;
    private UserSettingCallback mUserSettingCallback;
    private final Map<Integer, Object> mCommonBizCallbacks = new HashMap<Integer, Object>();
    private final Map<Integer, Object> mCommonApiValues = new HashMap<Integer, Object>();
    private final HashMap<String, String> mPublicUTProps = new HashMap<String, String>();
    /**
     * Never null: setPlayerType maps null back to AUTO.
     */
    private PlayerType mPlayerType = PlayerType.AUTO;
    private Mtop mMtop;
    private String mMtopAppKey;
    private String mMtopAuthCode;
    private Object mUtHandler;
    private String mYkTtid;
    private boolean mH265Closed;
    private boolean mEnableTsProxy;
    private int mPcdnType;
    private boolean mDebug;

    public static OTTPlayerProxy getInstance() {
        return sInstance;
    }

    /**
     * Only records the context; hasInitted stays false until init.
     */
    public void initContext(Application application) {
        mContext = application;
    }

    /**
     * Keeps the settings and completes the start at once: the listener given and every registered
     * one are told that it succeeded.
     */
    public void init(Application application, OTTPlayerConfig config, boolean async, InitListener listener) {
        mContext = application;
        mPlayerConfig = config;
        if (config != null) {
            // Debug stays on once set, by openDebug or an earlier config; a later config with
            // isDebug false does not turn it off.
            mDebug = mDebug || config.isDebug;
            // The config's enableTsProxy overwrites any value set earlier through
            // setEnableTsProxy.
            mEnableTsProxy = config.enableTsProxy;
        }
        // Set before any listener runs, so a listener that checks hasInitted sees true.
        mInitted = true;
        SLog.i(TAG, "init async=" + async);
        List<InitListener> listeners;
        // The listeners are copied under the lock and called outside it, so a listener may
        // register or unregister itself without a ConcurrentModificationException.
        synchronized (mInitListeners) {
            listeners = new ArrayList<InitListener>(mInitListeners);
        }
        // A listener passed here that is also registered is told twice, and each call to init
        // tells every listener again.
        if (listener != null) {
            listener.onInitComplete(true);
        }
        for (InitListener l : listeners) {
            l.onInitComplete(true);
        }
    }

    public boolean hasInitted() {
        return mInitted;
    }

    public void registerInitListener(InitListener listener) {
        synchronized (mInitListeners) {
            // Null and duplicate listeners are ignored.
            if (listener != null && !mInitListeners.contains(listener)) {
                mInitListeners.add(listener);
            }
        }
    }

    public void unregisterInitListener(InitListener listener) {
        synchronized (mInitListeners) {
            mInitListeners.remove(listener);
        }
    }

    public OTTPlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setMTopInstance(Mtop mtop, String appKey, String authCode) {
        mMtop = mtop;
        mMtopAppKey = appKey;
        mMtopAuthCode = authCode;
    }

    public void setBizCallback(IBizCallback callback) {
        mBizCallback = callback;
    }

    public void addCommonBizCallback(int type, Object callback) {
        // A later callback for the same type replaces the earlier one.
        mCommonBizCallbacks.put(type, callback);
    }

    public void setTokenCallback(ITokenCallback callback) {
        mTokenCallback = callback;
    }

    public void setComplianceCallback(ITVComplianceCallback callback) {
        mComplianceCallback = callback;
    }

    public void setUserSettingCallback(UserSettingCallback callback) {
        mUserSettingCallback = callback;
    }

    public void setPlayerType(PlayerType playerType) {
        mPlayerType = playerType != null ? playerType : PlayerType.AUTO;
    }

    public PlayerType getAliPlayerType() {
        return mPlayerType;
    }

    public void addPublicUTProp(HashMap<String, String> props) {
        if (props != null) {
            // Merged into the kept values; a key given again takes the new value.
            mPublicUTProps.putAll(props);
        }
    }

    public void setUtHandler(Object utHandler) {
        mUtHandler = utHandler;
    }

    public void setYkTtid(String ttid) {
        mYkTtid = ttid;
    }

    /**
     * A property of the licence holder's settings through the app's compliance callback; the
     * default when there is none.
     */
    public String getComplianceSystemProperties(String key, String defaultValue) {
        // A null or empty answer from the callback counts as none, and defaultValue is returned.
        if (mComplianceCallback != null) {
            String value = mComplianceCallback.getProperty(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * The device's media ability as the system property "ro.media.ability" gives it.
     */
    public IAbilityAdapter getAbilityAdapter(Application application) {
        // The property is read each time getAbility is called, not when the adapter is made.
        return new IAbilityAdapter() {
            @Override
            public String getAbility() {
                return systemProperty("ro.media.ability");
            }
        };
    }

    /**
     * Looks again at what the device can decode; the answers are worked out on each call.
     */
    public void updateAbility() {
        // Only logs; the decoder check runs inside needUseH265 on every call.
        SLog.i(TAG, "updateAbility needH265=" + needUseH265());
    }

    /**
     * No DRM scheme is played by Android's MediaPlayer here: 0.
     */
    public int getSupportDrmType() {
        return 0;
    }

    public void closeH265(boolean close) {
        mH265Closed = close;
    }

    /**
     * H.265 is asked for when it is not switched off and the device has an HEVC decoder.
     */
    public boolean needUseH265() {
        // The closeH265 switch wins over the device: when closed the answer is false even with an
        // HEVC decoder.
        if (mH265Closed) {
            return false;
        }
        try {
            // REGULAR_CODECS lists the codecs for normal playback; this constructor and
            // getCodecInfos need API 21, and any Throwable is caught and gives false.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Encoders are skipped: only a decoder of video/hevc counts, matched ignoring
                // case.
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/hevc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // SLog.w takes an Exception, so an Error is wrapped into one.
            SLog.w(TAG, "needUseH265", e instanceof Exception ? (Exception) e : new Exception(e));
        }
        return false;
    }

    /**
     * The player runs inside the app itself, not in a third party's.
     */
    public boolean isThirdParty() {
        return false;
    }

    public void setEnableTsProxy(boolean enable) {
        mEnableTsProxy = enable;
    }

    public void setEnablePcdnType(int type) {
        mPcdnType = type;
    }

    public void openDebug() {
        mDebug = true;
        SLog.setEnable(true);
    }

    /**
     * The player's general calls: the value given for each kind is kept.
     */
    public void commonApi(int type, int value) {
        // Kept per type; a later call for the same type replaces the value, whether int or
        // boolean, so the map holds Integer or Boolean values.
        mCommonApiValues.put(type, value);
    }

    public void commonApi(int type, boolean value) {
        mCommonApiValues.put(type, value);
    }

    private static String systemProperty(String key) {
        try {
            // android.os.SystemProperties is reached by reflection; get(key, "") returns "" when
            // the property is unset, and any reflection failure also gives "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
