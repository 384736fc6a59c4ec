/*
 * Decides once, after a delay taken from remote config, whether playback should default to the
 * private decoder, and records that the decision has run. run turns config_get_player_time into a
 * delay and schedules an AutoPlayInitCallable built with this job on the thread provider.
 * initDNAPlayer reads the YingshiSetting preferences and the compliance config, and may switch the
 * DNA player type and the pelmevio index. Each change is reported through tbsSelect as a
 * setAutoPlayer event.
 */
package com.calbetra.boottask;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.boot.init.AutoPlayInitCallable;
import app.pelmevio.PelmevioUtils;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.playvideo.def.HuaZhiType;
import com.yunos.tv.utils.SystemProUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class AutoPlaySetInitJob extends BootTask {

    public static final String CONFIG_SERVER_TIME = "config_get_player_time";
    public static final String SETTING_AUTO = "set_auto";
    public static final String TAG = "AutoPlaySetInitJob";
    public static final String huazhiset_key = "MalvUtils";
    public static final String huazhiset_value = "pelmevio_index";

    public static final String compliance_player_key = "device_media";
    public static final String compliance_player_key_new = "device_media_new";
    public static final String private_player = "\"system_media_player_type\":1";

    /**
     * Reads config_get_player_time as whole seconds and returns milliseconds, so "5" gives 5000.
     * An empty value, a value below 1 or one that fails to parse falls back to 6000 ms.
     */
    public static long getServerTime() {
        try {
            String time = ConfigProxy.getProxy().getValue(CONFIG_SERVER_TIME, "");
            if (!TextUtils.isEmpty(time)) {
                long lResult = Long.valueOf(time);
                if (DebugConfig.DEBUG) Log.d(TAG, "getServerTime()==" + lResult);
                if (lResult >= 1) {
                    return lResult * 1000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 6000;
    }

    public final void initDNAPlayer() {
        Context context = OneService.getAppCxt();
        SharedPreferences sp = context.getSharedPreferences("YingshiSetting", Context.MODE_PRIVATE);
        try {
            int dnaPlayerType = sp.getInt(SETTING_AUTO, -1);
            Log.d(TAG, "initDNAPlayer:" + dnaPlayerType);
            // Only a first run does anything, because set_auto is written in the finally block
            // below. A player already stored under YingshiPlayer also blocks the change.
            if (dnaPlayerType == -1) {
                int yingshiplayertype = sp.getInt("YingshiPlayer", -1);
                Log.d(TAG, "initDNAPlayer yingshiplayertype:" + yingshiplayertype);
                if (yingshiplayertype == -1) {
                    String playerType_new = ConfigProxy.getProxy().getValue(compliance_player_key_new, "");
                    Log.d(TAG, "initDNAPlayer playerType_new:" + playerType_new);
                    String playerType = "";
                    // The newer compliance key wins; the older device_media key is read only when
                    // the new one is empty.
                    if (TextUtils.isEmpty(playerType_new)) {
                        playerType = ConfigProxy.getProxy().getValue(compliance_player_key, "");
                    } else {
                        playerType = playerType_new;
                    }
                    Log.d(TAG, "initDNAPlayer playerType:" + playerType);
                    // This is a plain substring match on the raw config text, so the key and value
                    // must appear exactly as in private_player, with no spaces around the colon.
                    if (!TextUtils.isEmpty(playerType) && playerType.contains(private_player)) {
                        //看合规接口返回的 {"system_media_player_type":1} 有这个配置的话 私有解码
                        BusinessConfig.setDNAPlayerType(PlayerType.PRIVATE.getIndex());
                        tbsSelect("privatePlayer");
                        SharedPreferences spPelmevioUtils = OneService.getAppCxt().getSharedPreferences(huazhiset_key,
                                Context.MODE_PRIVATE);
                        int pelmevioIndex = spPelmevioUtils.getInt(huazhiset_value, -1);
                        boolean isSupport = PelmevioUtils.isPlayerSetAuto();
                        Log.d(TAG, "initDNAPlayer pelmevioIndex:" + pelmevioIndex + ",isSupport=" + isSupport);
                        // The index is set to auto only when none is stored yet and
                        // PelmevioUtils.isPlayerSetAuto() agrees, so an existing stored index is
                        // kept.
                        if (pelmevioIndex == -1 && isSupport) {
                            PelmevioUtils.savePelmevioIndex(HuaZhiType.PELMEVIO_AUTO.value());
                            tbsSelect("huazhiauto");
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(TAG, "getDNAPlayerType:", e);
            }
        } finally {
            // Runs after success or after a caught exception, so set_auto becomes 1 and later
            // calls skip the whole decision.
            if (sp != null) {
                sp.edit().putInt(SETTING_AUTO, 1).apply();
            }
        }
    }

    /**
     * Sends a setAutoPlayer custom event whose name field carries the chosen option; reporting
     * errors are printed and never reach initDNAPlayer.
     */
    private void tbsSelect(String name) {
        try {
            Log.d(TAG, "tbsSelect=" + name);
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            MapUtils.putValue(map, "name", name);
            UTReporter.getGlobalInstance().reportCustomizedEvent("setAutoPlayer", map, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        long delay = getServerTime();
        // In debug builds the debug.play.set property replaces the delay and is read directly as
        // milliseconds, not seconds.
        if (DebugConfig.DEBUG) {
            String s = SystemProUtils.getSystemProperties("debug.play.set");
            if (!TextUtils.isEmpty(s)) {
                delay = Long.valueOf(s);
            }
            Log.d(TAG, "delay=" + delay);
        }
        // A delay of 2000 ms or less cancels the job: a config of "2" gives 2000 and nothing is
        // scheduled, while "3" gives 3000 and is scheduled.
        if (delay <= 2000) {
            Log.e(TAG, "server time return=");
            return;
        }
        ThreadProviderProxy.getProxy().schedule(new AutoPlayInitCallable(this), delay, TimeUnit.MILLISECONDS);
    }

}
