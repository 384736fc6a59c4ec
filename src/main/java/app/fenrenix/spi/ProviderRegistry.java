/*
 * Holds one static volatile slot per provider interface. The overloaded register methods fill the
 * slots and the getters read them back. The overload is chosen by the static type of the argument,
 * so registering again replaces the earlier provider and passing null empties the slot. An object
 * that implements two of these interfaces must be cast to pick one. Because the fields are
 * volatile, a provider registered on one thread is seen by readers on any other thread without
 * locking.
 */
package app.fenrenix.spi;

import app.fenrenix.spi.http.HttpClientSpi;
import app.fenrenix.spi.provider.AppLaunchStatsSpi;
import app.fenrenix.spi.provider.DeviceInfoSpi;
import app.fenrenix.spi.provider.DraraZoCdnSpi;
import app.fenrenix.spi.provider.DraraZoConfigSpi;
import app.fenrenix.spi.provider.FeedbackCallback;
import app.fenrenix.spi.provider.FeedbackService;
import app.fenrenix.spi.provider.PlayerConfigSpi;
import app.fenrenix.spi.provider.PlayerFactorySpi;

/**
 * Where the app registers what the player side asks of it (BizEntityAdapter does so at start);
 * each getter gives null until its provider is registered.
 */
public class ProviderRegistry {
    /**
     * Each slot starts null and holds the last provider passed to its register overload.
     */
    public static volatile DraraZoCdnSpi sCdnDataProvider;
    public static volatile PlayerConfigSpi sPlayerConfigProvider;
    public static volatile DraraZoConfigSpi sDraraZoConfigProvider;
    public static volatile HttpClientSpi sHttpProvider;
    public static volatile DeviceInfoSpi sDeviceInfoSpi;
    public static volatile AppLaunchStatsSpi sAppLaunchStatsSpi;
    public static volatile PlayerFactorySpi sPlayerFactorySpi;

    public static void register(DraraZoCdnSpi provider) {
        sCdnDataProvider = provider;
    }

    public static void register(PlayerConfigSpi provider) {
        sPlayerConfigProvider = provider;
    }

    public static void register(DraraZoConfigSpi provider) {
        sDraraZoConfigProvider = provider;
    }

    public static void register(HttpClientSpi provider) {
        sHttpProvider = provider;
    }

    public static void register(DeviceInfoSpi provider) {
        sDeviceInfoSpi = provider;
    }

    public static void register(AppLaunchStatsSpi provider) {
        sAppLaunchStatsSpi = provider;
    }

    public static void register(PlayerFactorySpi provider) {
        sPlayerFactorySpi = provider;
    }

    public static DraraZoCdnSpi getCdnDataProvider() {
        return sCdnDataProvider;
    }

    /**
     * The DraraZo cache settings; null while none is registered.
     */
    public static DraraZoConfigSpi getDraraZoConfigProvider() {
        return sDraraZoConfigProvider;
    }

    public static HttpClientSpi getHttpProvider() {
        return sHttpProvider;
    }

    public static DeviceInfoSpi getDeviceInfoSpi() {
        return sDeviceInfoSpi;
    }

    /**
     * A new feedback service reporting to the callback; null while no factory is registered.
     */
    public static FeedbackService getFeedbackService(FeedbackCallback callback) {
        // The field is read once into a local, so a concurrent register(null) cannot empty it
        // between the null check and the call. Each call asks the factory for a new service.
        PlayerFactorySpi factory = sPlayerFactorySpi;
        return factory == null ? null : factory.createFeedbackService(callback);
    }
}
