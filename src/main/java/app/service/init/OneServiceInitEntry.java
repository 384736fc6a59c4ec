/*
 * Installs the app's implementations behind the shared provider proxies and then builds the common
 * thread pool from them. The constructor stores the application and its context on OneService, and
 * run fills the proxies, mostly by injecting an implementation class and for a few by handing over
 * a ready instance. Order matters where a later step reads an earlier result: the SDK logger
 * reuses the log provider just installed, and the thread pool is built from whatever thread
 * provider the proxy holds at that point. ASR support is resolved by class name, and an optional
 * debug dump of every proxy ends the run.
 */
package app.service.init;

import android.app.Application;
import android.util.Log;

import app.account.provider.AccountProvider;
import app.cache.CacheProvider;
import app.cache.FontCacheProvider;
import app.config.ConfigProvider;
import app.dmode.DModeProvider;
import app.env.AppEnvProvider;
import app.env.BrandProvider;
import app.env.DeviceEnvProvider;
import app.env.DeviceExtensionProvider;
import app.env.DeviceJudgeProvider;
import app.env.LicenseProvider;
import app.env.NetworkManager2;
import app.env.PerformanceEnvProvider;
import app.env.RunningEnvProvider;
import app.env.SecurityEnvAdapter;
import app.font.FontModelProviderImpl;
import app.image.loader.GlideImageLoader;
import app.intent2.IntentNavigator;
import app.json.JsonProviderImpl;
import app.log.LogProviderImpl;
import app.miniapp.MiniAppEnvImpl;
import app.mtop2.BusinessMTopDao2;
import app.openid.OpenIDProvider;
import app.plugin.PluginModeImpl;
import app.service.init.request.AsyncClientFactoryImpl;
import app.service.init.request.MtopInstanceProvider;
import app.service.init.scheduler.IdleSchedulerImpl;
import app.service.init.screen.ScreenResolutionProvider;
import app.service.AppServiceConfig;
import app.service.init.sp.SPProvider;
import app.threadmonitor.ThreadProviderImpl;
import ut.impl.AppMonitorAdapter;
import ut.impl.CommonPropsFiller;
import ut.impl.UTProviderImpl;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.youku.android.mws.provider.cache.CacheProxy;
import com.youku.android.mws.provider.cache.FontCacheProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.downloader.DownloaderProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.env.BrandProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.DeviceExtensionProxy;
import com.youku.android.mws.provider.env.DeviceJudgeProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.font.FontModelProxy;
import com.youku.android.mws.provider.imageloader.ImageLoaderProxy;
import com.youku.android.mws.provider.json.JsonProviderProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.log.Logger4sdk;
import com.youku.android.mws.provider.minapp.MiniAppEnvProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.nav.NavProxy;
import com.youku.android.mws.provider.openid.OpenIDProxy;
import com.youku.android.mws.provider.plugin.PluginModeProxy;
import com.youku.android.mws.provider.request.AsyncClientFactoryProxy;
import com.youku.android.mws.provider.request.MtopInstanceProxy;
import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;
import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.android.mws.provider.service.ServiceConfigProxy;
import com.youku.android.mws.provider.sp.SPProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.AppMonitorProxy;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.mws.impl.provider.downloader.DownloaderProviderImpl;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.common.common.ThreadPool;

public class OneServiceInitEntry implements Runnable {

    /**
     * The static fields are set as soon as this object is built, before run is called, so anything
     * reading OneService.application or sAppCxt sees them even if run is scheduled later.
     */
    public OneServiceInitEntry(Application application) {
        OneService.application = application;
        OneService.sAppCxt = application.getApplicationContext();
    }

    @Override
    public void run() {
        // Uses android.util.Log directly, which does not depend on the log provider installed on
        // the next lines.
        Log.v("OneServiceInitEntry", "OneServiceInitEntry start");

        // The log provider goes in first as a ready instance; the next line hands that same object
        // to the SDK logger, so these two lines must stay in this order.
        LogProviderProxy.setProxy(new LogProviderImpl());
        Logger4sdk.setProxy(LogProviderProxy.getProxy());
        // Most services from here on are registered through inject with an implementation class,
        // while setProxy calls pass an already built object.
        SPProxy.inject(SPProvider.class);
        MTopProxy.inject(BusinessMTopDao2.class);
        DeviceEnvProxy.inject(DeviceEnvProvider.class);
        JsonProviderProxy.inject(JsonProviderImpl.class);
        NetworkProxy.inject(NetworkManager2.class);
        DModeProxy.inject(DModeProvider.class);
        PerformanceEnvProxy.inject(PerformanceEnvProvider.class);
        AppEnvProxy.inject(AppEnvProvider.class);
        ScreenResolutionProxy.inject(ScreenResolutionProvider.class);
        SecurityEnvProxy.inject(SecurityEnvAdapter.class);
        DeviceJudgeProxy.inject(DeviceJudgeProvider.class);
        PluginModeProxy.inject(PluginModeImpl.class);
        CacheProxy.inject(CacheProvider.class);
        FontCacheProxy.inject(FontCacheProvider.class);
        FontModelProxy.inject(FontModelProviderImpl.class);
        AppMonitorProxy.inject(AppMonitorAdapter.class);
        LicenseProxy.inject(LicenseProvider.class);
        RunningEnvProxy.inject(RunningEnvProvider.class);
        IdleSchedulerProxy.inject(IdleSchedulerImpl.class);
        // The MTop instance provider is the shared object from getInstance, whereas the async
        // client factory on the next line is a new object created here.
        MtopInstanceProxy.setProxy(MtopInstanceProvider.getInstance());
        AsyncClientFactoryProxy.setProxy(new AsyncClientFactoryImpl());
        DownloaderProxy.inject(DownloaderProviderImpl.class);
        BrandProxy.inject(BrandProvider.class);
        DeviceExtensionProxy.inject(DeviceExtensionProvider.class);
        // Keep a thread provider that was installed earlier
        if(ThreadProviderProxy.getProxy() == null){
            // The default is built only when nothing was set earlier, so a provider installed
            // before run survives. Either way the proxy is non-null afterwards, which the thread
            // pool setup below relies on when it calls getProxy twice.
            ThreadProviderProxy.setProxy(new ThreadProviderImpl());
        }
        AccountProxy.inject(AccountProvider.class);
        // The common-properties appender is attached before the provider is published through
        // UTProxy, so the provider is never installed without it.
        UTProviderImpl temp = new UTProviderImpl();
        temp.setCommonPropsAppender(new CommonPropsFiller());
        UTProxy.setProxy(temp);
        ConfigProxy.inject(ConfigProvider.class);
        NavProxy.inject(IntentNavigator.class);
        MiniAppEnvProxy.inject(MiniAppEnvImpl.class);
        ImageLoaderProxy.inject(GlideImageLoader.class);
        OpenIDProxy.inject(OpenIDProvider.class);
        ServiceConfigProxy.inject(AppServiceConfig.class);

        // Builds the shared pool from the settled thread provider: an executor created with the
        // name "OTTPool", the value 5 and media priority, plus that provider's scheduler. It must
        // follow every thread provider step above, since both getProxy calls here read the proxy.
        ThreadPool.initThreadPool(ThreadProviderProxy.getProxy().newExecutorService("OTTPool", 5, ThreadProvider.Priority.MEDIA), ThreadProviderProxy.getProxy().getScheduler());

        // The ASR implementation is resolved by name at runtime; when the lookup fails, loadClass
        // returns null and that null is what gets passed to inject.
        ASRManagerProviderProxy.inject(loadClass("com.youku.tv.asr.ASRManagerProviderImpl"));

        // Runs last so the dump shows every proxy as left by the steps above.
        logProxies();
        Log.v("OneServiceInitEntry", "OneServiceInitEntry end");
    }


    /**
     * Resolves a class with Class.forName from its fully qualified name. Any Throwable, such as a
     * missing class or a failing static initializer, has its stack trace printed and turns into a
     * null return, so callers must accept null. When DebugConfig.DEBUG is true the lookup is
     * logged at verbose level.
     */
    public static Class loadClass(String classPath) {
        try {
            if (DebugConfig.DEBUG) {
                Log.v("OneServiceInitEntry", "create Class Succeed classPath = " + classPath);
            }
            Class cls = Class.forName(classPath);
            if (DebugConfig.DEBUG) {
                Log.v("OneServiceInitEntry", "create Class Succeed classPath = " + classPath);
            }
            return cls;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the current value of each proxy at verbose level, but only when DebugConfig.DEBUG is
     * true and the system property debug.log.oneservice reads 1. Any other value, or the default 0
     * when the property is unset, skips the whole dump; with the property at 1 but DEBUG false,
     * nothing is logged either.
     */
    public static void logProxies() {
        if (DebugConfig.DEBUG && SystemProperties.getInt("debug.log.oneservice", 0) == 1) {
            Log.v("OneServiceInitEntry", "LogProviderProxy: " + LogProviderProxy.getProxy());
            Log.v("OneServiceInitEntry", "Logger4sdk: " + Logger4sdk.getProxy());
            Log.v("OneServiceInitEntry", "SPProxy: " + SPProxy.getProxy());
            Log.v("OneServiceInitEntry", "MTopProxy: " + MTopProxy.getProxy());
            Log.v("OneServiceInitEntry", "DeviceEnvProxy: " + DeviceEnvProxy.getProxy());
            Log.v("OneServiceInitEntry", "JsonProviderProxy: " + JsonProviderProxy.getProxy());
            Log.v("OneServiceInitEntry", "NetworkProxy: " + NetworkProxy.getProxy());
            Log.v("OneServiceInitEntry", "DModeProxy: " + DModeProxy.getProxy());
            Log.v("OneServiceInitEntry", "PerformanceEnvProxy: " + PerformanceEnvProxy.getProxy());
            Log.v("OneServiceInitEntry", "AppEnvProxy: " + AppEnvProxy.getProxy());
            Log.v("OneServiceInitEntry", "ScreenResolutionProxy: " + ScreenResolutionProxy.getProxy());
            Log.v("OneServiceInitEntry", "SecurityEnvProxy: " + SecurityEnvProxy.getProxy());
            Log.v("OneServiceInitEntry", "DeviceJudgeProxy: " + DeviceJudgeProxy.getProxy());
            Log.v("OneServiceInitEntry", "PluginModeProxy: " + PluginModeProxy.getProxy());
            Log.v("OneServiceInitEntry", "CacheProxy: " + CacheProxy.getProxy());
            Log.v("OneServiceInitEntry", "FontCacheProxy: " + FontCacheProxy.getProxy());
            Log.v("OneServiceInitEntry", "FontModelProxy: " + FontModelProxy.getProxy());
            Log.v("OneServiceInitEntry", "AppMonitorProxy: " + AppMonitorProxy.getProxy());
            Log.v("OneServiceInitEntry", "LicenseProxy: " + LicenseProxy.getProxy());
            Log.v("OneServiceInitEntry", "RunningEnvProxy: " + RunningEnvProxy.getProxy());
            Log.v("OneServiceInitEntry", "IdleSchedulerProxy: " + IdleSchedulerProxy.getProxy());
            Log.v("OneServiceInitEntry", "MtopInstanceProxy: " + MtopInstanceProxy.getProxy());
            Log.v("OneServiceInitEntry", "AsyncClientFactoryProxy: " + AsyncClientFactoryProxy.getProxy());
            Log.v("OneServiceInitEntry", "DownloaderProxy: " + DownloaderProxy.getProxy());
            Log.v("OneServiceInitEntry", "BrandProxy: " + BrandProxy.getProxy());
            Log.v("OneServiceInitEntry", "DeviceExtensionProxy: " + DeviceExtensionProxy.getProxy());
            Log.v("OneServiceInitEntry", "AccountProxy: " + AccountProxy.getProxy());
            Log.v("OneServiceInitEntry", "ThreadProviderProxy: " + ThreadProviderProxy.getProxy());
            Log.v("OneServiceInitEntry", "UTProxy: " + UTProxy.getProxy());
            Log.v("OneServiceInitEntry", "ConfigProxy: " + ConfigProxy.getProxy());
            Log.v("OneServiceInitEntry", "NavProxy: " + NavProxy.getProxy());
            Log.v("OneServiceInitEntry", "MiniAppEnvProxy: " + MiniAppEnvProxy.getProxy());
            Log.v("OneServiceInitEntry", "ImageLoaderProxy: " + ImageLoaderProxy.getProxy());
            Log.v("OneServiceInitEntry", "OpenIDProxy: " + OpenIDProxy.getProxy());
            Log.v("OneServiceInitEntry", "ServiceConfigProxy: " + ServiceConfigProxy.getProxy());
            Log.v("OneServiceInitEntry", "ASRManagerProviderProxy: " + ASRManagerProviderProxy.getProxy());
        }
    }
}
