/*
 * Wraps the passport library behind one shared AccountManager instance. Callers chain the setters,
 * optionally add init listeners and a token config, then call init once. init reads the auth code
 * and license from the config source, builds a PassportConfig from the stored fields and starts
 * PassportManager with an InitCallback that reports the result to the static listeners. After init
 * it creates the HavanaTokenClient when a token config was set. It also registers a
 * LoginStateBroadcaster that calls back into this object, which forwards login, logout, expiry and
 * token events to the optional passportCallback.
 */
package app.passport;

import android.content.Context;
import android.os.Handler;

import app.passport.ConfigSource.ExtendedConfigSource;
import app.ott.account.passport.token.HavanaTokenClient;
import app.ott.account.passport.token.TokenConfig;

import com.youku.ott.account.IPassportCallback;
import com.youku.ott.account.LoginStateBroadcaster;
import com.youku.passport.Env;
import com.youku.passport.PassportConfig;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * @描述 Passport 账户体系封装类
 */
public class AccountManager implements IPassportCallback{
    /**
     * Shared passport setup: builder-style setters should be called before init, since most
     * values are read only there.
     */
    public ExtendedConfigSource configProvider;
    /**
     * Environment passed to PassportConfig; also chooses between appIdIndex and appIdIndexTest in
     * init.
     */
    public Env env = Env.ONLINE; // 运行环境
    public boolean useOrange = true;
    public boolean debugMode = false; //调试模式
    public boolean shareAccount = true;
    public boolean loginBySelf = true;
    public boolean legacyCompatible = true;
    public boolean successToast = true;
    public boolean dev;
    /**
     * Used as the app id only when env is ONLINE or PREPARE; any other env uses appIdIndexTest.
     */
    public int appIdIndex = 3;
    public int appIdIndexTest = 4;
    public int cipherIndex = 5;
    public String cid = null;
    public Context context;
    /**
     * Set by init right after PassportManager.init is called, before its callback has reported
     * success or failure.
     */
    public boolean initialized = false;
    public String uuid = null;
    public TokenConfig tokenConfig;
    public boolean useHavanaToken = false;
    public boolean dispatchLocalBroadcast = false;
    public IPassportCallback passportCallback = null;
    public HavanaTokenClient havanaTokenClient = null;
    public LoginStateBroadcaster loginStateBroadcaster = null;

    /**
     * Shared with InitCallback, which notifies every listener on init success or failure; adds are
     * synchronized on this list.
     */
    public static List<InitListener2> initListeners = new ArrayList<>();
    /**
     * Optional custom pool; while null, getExecutor falls back to ThreadPoolHelper's shared
     * default pool.
     */
    public static ThreadPoolExecutor executor = null;

    /**
     * init compares the app's package name with this value to decide touch mode.
     */
    public static String ykIotPackageName = "com.youku.iot";

    /**
     * Bound to this manager and handed to PassportManager.init.
     */
    public ICallback<Result> initCallback = new InitCallback(this);
    public Handler mainHandler = null;

    public static List getInitListeners() {
        return initListeners;
    }

    /**
     * Eagerly created singleton, so all callers share the same fields and listeners.
     */
    public static AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public AccountManager setUseOrange2(boolean useOrange) {
        this.useOrange = useOrange;
        return this;
    }

    public AccountManager setDebug2(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public AccountManager setShareAccount2(boolean shareAccount) {
        this.shareAccount = shareAccount;
        return this;
    }

    public AccountManager setLoginBySelf2(boolean loginBySelf) {
        this.loginBySelf = loginBySelf;
        return this;
    }

    public AccountManager setLegacyCompatible2(boolean legacyCompatible) {
        this.legacyCompatible = legacyCompatible;
        return this;
    }

    public AccountManager setAppIdIndex2(int appIdIndex) {
        this.appIdIndex = appIdIndex;
        return this;
    }

    public AccountManager setAppIdIndexTest(int appIdIndexTest) {
        this.appIdIndexTest = appIdIndexTest;
        return this;
    }

    public AccountManager setCipherIndex2(int cipherIndex) {
        this.cipherIndex = cipherIndex;
        return this;
    }

    public AccountManager setCid2(String cid) {
        this.cid = cid;
        return this;
    }

    public AccountManager setEnv2(Env env) {
        this.env = env;
        return this;
    }

    public AccountManager setUuid2(String uuid) {
        this.uuid = uuid;
        // Before init the uuid only reaches the library through PassportConfig; after init it must
        // also be pushed to the running PassportManager.
        if (initialized) {
            PassportManager.getInstance().setUuid(uuid);
        }
        return this;
    }

    public AccountManager setDispatchLocalBroadcast(boolean dispatchLocalBroadcast) {
        this.dispatchLocalBroadcast = dispatchLocalBroadcast;
        return this;
    }

    public TokenConfig getTokenConfig() {
        return tokenConfig;
    }

    public AccountManager setTokenConfig(TokenConfig config) {
        // Token config requires the flag so that init builds a HavanaTokenClient; call this before
        // init.
        useHavanaToken = true;
        if (config == null) {
            throw new IllegalStateException("config should not be null");
        }
        this.tokenConfig = config;
        return this;
    }

    /**
     * The client exists only after init with a token config set; otherwise this returns null.
     */
    public HavanaTokenClient getHavanaTokenClient() {
        // Only logs; the field is still returned and is null until init has run with a token
        // config.
        if (!useHavanaToken) {
            PassportLogger.Holder.getInstance().e("PassportAccountManager", "Not support HavanaToken by default. Try #setUseHavanaToken before init.");
        }
        return havanaTokenClient;
    }

    public static void addInitListener(InitListener2 listener) {
        // Null listeners are ignored so the notify loops never meet a null entry.
        if (listener == null) return;
        synchronized (initListeners) {
            initListeners.add(listener);
        }
    }

    public AccountManager setPassportCallback(IPassportCallback passportCallback) {
        this.passportCallback = passportCallback;
        return this;
    }

    public void refreshLoginState() {
        // Unregisters and registers again to refresh state; does nothing before init creates the
        // broadcaster.
        if(loginStateBroadcaster != null)
        {
            loginStateBroadcaster.unregister();
            loginStateBroadcaster.register();
        }
    }

    /**
     * The broadcaster reports to this manager; each event is passed on only when a
     * passportCallback is set, otherwise dropped.
     */
    @Override
    public void onExpireLogout() {
        if(passportCallback != null)
            passportCallback.onExpireLogout();
    }

    @Override
    public void onTokenRefreshed(String newSToken, String uuid) {
        if (passportCallback != null) {
            passportCallback.onTokenRefreshed(newSToken, uuid);
        }
    }

    @Override
    public void onUserLogin() {
        if(passportCallback != null) {
            passportCallback.onUserLogin();
        }
    }

    @Override
    public void onUserLogout() {
        if(passportCallback != null) {
            passportCallback.onUserLogout();
        }
    }

    public static ThreadPoolExecutor getExecutor(){
        // Example: with executor left null, the first call lazily builds the default pool and
        // later calls reuse it.
        return executor!=null?executor: ThreadPoolHelper.getDefaultExecutor();
    }

    public void init(Context context, ExtendedConfigSource configSource) {
        this.configProvider = configSource;
        // Keeps the application-wide context rather than the caller's context for the library,
        // token client and broadcaster.
        this.context = context.getApplicationContext();
        // configSource must be non-null; it is read here and kept in configProvider.
        String authCode = configProvider.getConfigString(ExtendedConfigSource.CONFIGID_AUTHCODE);
        String license = configProvider.getConfigString(ExtendedConfigSource.CONFIGID_LICENSE);

        // 获取passport的appId: 线上/预发环境用 appIdIndex, 其余用 appIdIndexTest
        int appId = env != Env.ONLINE && env != Env.PREPARE ? appIdIndexTest : appIdIndex;

        boolean touchMode = false;
        // Touch mode is on only when the package name equals ykIotPackageName; if reading it
        // throws, touch mode stays false.
        try {
            touchMode = ykIotPackageName.equals(this.context.getPackageName());
        } catch (Exception e) {
           e.printStackTrace();
        }

        // The auth code and license appear only as "***" or null, so their values never reach the
        // log.
        PassportLogger.Holder.getInstance().d("PassportAccountManager", "init:" +
                "[passportEnvironment]" + this.env +
                ",[useOrange]" + this.useOrange +
                ",[debugMode]" + this.debugMode +
                ",[shareAccount]" + this.shareAccount +
                ",[loginBySelf]" + this.loginBySelf +
                ",[appIdIndex]" + this.appIdIndex +
                ",[appIdIndexTest]" + this.appIdIndexTest +
                ",[cipherIndex]" + this.cipherIndex +
                ",[toastSuccess]" + this.successToast +
                ",[authCode]" + (authCode == null ? null : "***") +
                ",[legacyCompatible]" + this.legacyCompatible +
                ",[cid]" + this.cid +
                ",[domainLicense]" + (license == null ? null : "***") +
                ",[useHavanaToken]" + useHavanaToken +
                ",isYkiot=" + touchMode +
                ",[dispatchLocalBroadcast]" + dispatchLocalBroadcast
        );

        // A missing auth code becomes an empty string, while a null license is passed through
        // unchanged.
        if (authCode == null) authCode = "";
        PassportConfig passportConfig = new PassportConfig.Builder()
                .setAuthCode(authCode)
                .setSuccessToast(successToast)
                .setLegacyCompatible(legacyCompatible)
                .setAppIdIndex(appId)
                .setCipherIndex(cipherIndex)
                .setEnv(this.env)
                .setUseOrange(this.useOrange)
                .setShareAccount(this.shareAccount)
                .setDebug(this.debugMode)
                .setDev(this.dev)
                .setLicense(license)
                .setLoginBySelf(this.loginBySelf)
                .setCid(cid)
                .setUuid(this.uuid)
                .setTouchMode(
                    touchMode
                )
                .setScheme(new DModeScheme())
                .setDialog(new YKToastDialog())
                .build();

        // The result arrives later through initCallback, which notifies the init listeners.
        PassportManager.getInstance().init(this.context, passportConfig, initCallback);

        this.initialized = true;

        if (useHavanaToken) {
            // Created only when setTokenConfig was called before init.
            havanaTokenClient = new HavanaTokenClient(this.context);
        }
        // The broadcaster is built with the value from setDispatchLocalBroadcast.
        loginStateBroadcaster = new LoginStateBroadcaster(this.context, dispatchLocalBroadcast, this);
        // Registered after the library init call so login state is reported through this manager's
        // callbacks.
        loginStateBroadcaster.register();
        PassportLogger.Holder.getInstance().d("PassportAccountManager", "init done");
    }

}
