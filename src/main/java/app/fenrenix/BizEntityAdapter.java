/*
 * Wires the app's providers into the player at startup and handles fast-play URIs. init registers
 * the SPI providers, installs controllers and listeners on PlayerManager, PlayStateManager and the
 * two dispatchers, and adds PelvaRaRouterFilter. That filter calls pelvaRa for intents flagged
 * support_fast_play. doPelvaRa then starts PelvaRa for detail URIs using cached CDN data. For
 * playlist URIs it asks the player to preload history, but only when start_uri_set is empty.
 */
package app.fenrenix;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.player.OnePlayerExtProxy;
import com.youku.uikit.filter.router.RouterFilterRegistor;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.drarazo.ECdnData;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.drarazo.DraraZoDataManager;

import org.json.JSONObject;

import app.fenrenix.spi.ProviderRegistry;
import app.config2.PelvaRaHelper;
import app.player.core.PlayerManager;
import app.player.core.PlayStateManager;
import app.player.events.PlayerEventDispatcher;
import app.player.events.ProgramDispatcher;
import app.player.util.PelvaRaConfig;

public class BizEntityAdapter {
    /**
     * Set on the first init, so later calls return before registering anything again.
     */
    public static boolean initialized;

    public static void pelvaRa(Uri data) {
        doPelvaRa(data);
    }

    /**
     * uri.toString runs first, so a null uri throws and is caught by the outer handler.
     */
    public static void doPelvaRa(Uri uri) {

        try {
            String uriStr = uri.toString();
            Log.v("BizEntityAdapterImpl", "doPelvaRa " + uriStr);

            // A global switch, checked before any host matching.
            if (!PelvaRaConfig.shouldPelvaRa()) {
                Log.v("BizEntityAdapterImpl", "skip PelvaRa " + uriStr);
                return;
            }

            if ("yingshi_detail".equals(uri.getHost()) || "yingshi_detail_full".equals(uri.getHost())) {
                String id = uri.getQueryParameter("id");
                String programType = DraraZoDataManager.getInstance().getProgramType();
                ECdnData data = null;
                // Without an id no CDN lookup is made, and m3u8 stays null.
                if (!TextUtils.isEmpty(id)) {
                    data = DraraZoDataManager.getInstance().getCdnData(programType, id);
                }
                String video_id = uri.getQueryParameter("video_id");
                EM3u8 m3u8 = data != null ? data.m3u8 : null;
                JSONObject extMessage = new JSONObject();
                extMessage.put("uri", uriStr);
                // The same JSON goes in as an object and as a string, and id is passed twice.
                PelvaRaHelper.tryPelvaRa(id, video_id, m3u8, "URI", extMessage, extMessage.toString(), programType, id);
                // Detail URIs stop here, so the preload branch below only acts on playlist hosts.
                return;
            }

            String canStartAppPreload = ConfigProxy.getProxy().getValue("start_uri_set", "");

            // Any non-empty start_uri_set value turns the history preload off.
            if (!TextUtils.isEmpty(canStartAppPreload)) {
                return;
            }

            if (uri != null) {
                if ("playlist".equals(uri.getHost()) || "yingshi_detail".equals(uri.getHost())) {
                    JSONObject extMessage = new JSONObject();
                    extMessage.put("uri", uriStr);
                    OnePlayerExtProxy.getProxy().startPreloadHis(BusinessConfig.getApplicationContext(), "URI", extMessage, extMessage.toString());
                }
            }
        } catch (Exception e) {
            // Failures, including JSON errors, are printed and not rethrown, so the caller returns
            // normally.
            e.printStackTrace();
        }

    }

    /**
     * Must run before the player needs these providers and controllers. A second call only logs
     * the start line and returns.
     */
    public static void init() {
        Log.v("BizEntityAdapterImpl", "BizEntityAdapterImpl start");
        if (initialized) {
            return;
        }
        initialized = true;

        ProviderRegistry.register(new DraraZoCdnAdapter());
        ProviderRegistry.register(new PlayerConfigAdapter());
        ProviderRegistry.register(new DraraZoConfigAdapter());
        ProviderRegistry.register(new HttpClientProvider());
        ProviderRegistry.register(new DeviceInfoProvider());
        ProviderRegistry.register(new AppLaunchStatsAdapter());
        ProviderRegistry.register(new PlayerFactoryAdapter());
        PlayerManager.getInstance().setAdPrevController(new AdPreviewIdAdapter());
        PlayerManager.getInstance().setPlayerPlugin(new EmptyPlayerPlugin());
        PlayerManager.getInstance().setVideoPlayerControl(new BizConfigAdapter());
        PlayerManager.getInstance().setPlayerDelegate(new EmptyPlayerDelegate());
        // Registers the filter that sends fast-play intents to pelvaRa.
        RouterFilterRegistor.getInstance().addBeforeFiler(new PelvaRaRouterFilter());
        ProgramDispatcher.getInstance().addListener(new PlaybackReportAdapter());
        PlayerEventDispatcher.getInstance().addListener(new PlayerEventAdapter());
        PlayerManager.getInstance().setPlayerCallback(new EmptyPlayerCallback());
        PlayerManager.getInstance().setPlayerHook(new EmptyPlayerHook());
        PlayerManager.getInstance().setFloatWindowControl(new LiveMessageDialogConfig());
        PlayStateManager.getInstance().setPlayerStatus(new FirstInstallConfig());
        PlayerManager.getInstance().setPlayerEventListener(new EmptyPlayerEventListener());
        Log.v("BizEntityAdapterImpl", "BizEntityAdapterImpl end");
    }
}
