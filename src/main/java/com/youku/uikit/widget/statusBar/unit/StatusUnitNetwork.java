/*
 * Picks a network icon for a status bar slot from the device's current connectivity. init
 * registers one receiver for Wi-Fi signal, Wi-Fi state, network state and connectivity broadcasts,
 * and every broadcast calls updateStatus; unInit unregisters it. updateStatus classifies the link
 * through getNetworkState, which ranks Wi-Fi above any other connected network. It then picks a
 * Wi-Fi signal bar, an ethernet icon or an exception icon. Whenever the slot is an ImageView it is
 * made visible and the listener is told true.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.SystemUtil;

/**
 * 网络状态的控制
 * 监听系统发送的网络广播，来调用分析当前网络状态进行展示
 */
public class StatusUnitNetwork extends StatusUnitBase {

    public BroadcastReceiver networkReceiver;

    public StatusUnitNetwork(RaptorContext context, View target) {
        super(context, target);
    }

    /**
     * Counts as connected only when an active network exists, is connected and is not roaming; a
     * missing ConnectivityManager yields false.
     */
    public final boolean isInternetConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) return false;
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        return (mNetworkInfo != null && mNetworkInfo.isConnected() && !mNetworkInfo.isRoaming());
    }

    /**
     * Looks only at the Wi-Fi network type, so a connected ethernet link alone gives false here.
     */
    public final boolean isWifiConnected(Context context) {

        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }

        return false;
    }

    /**
     * 返回网络状态
     */
    public final String getNetworkState(Context context) {
        // Returns one of three strings. For example, Wi-Fi connected gives "wifi" even if ethernet
        // is also up; Wi-Fi down with a non-roaming active network gives "internet"; anything else
        // gives "disconnected".
        String state = "disconnected";
        if (isWifiConnected(context)) {
            state = "wifi";
        } else if (isInternetConnected(context)) {
            state = "internet";
        }

        return state;
    }

    @Override
    public void init() {
        // RSSI changes are included so the bar count follows signal strength, not only connects
        // and disconnects.
        IntentFilter wFilter = new IntentFilter();
        wFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent && UIKitConfig.isDebugMode()) {
                    Log.i("StatusUnitNetwork", "onReceive, action: " + intent.getAction());
                }
                updateStatus();
            }
        };

        // Registered on the RaptorContext's context, which unInit must use again to unregister.
        mRaptorContext.getContext().registerReceiver(networkReceiver, wFilter);
    }

    @Override
    public void unInit() {
        if(networkReceiver != null) {
            mRaptorContext.getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void updateStatus() {
        if (!(mUnitView instanceof ImageView)) return;
        ImageView netView = (ImageView)mUnitView;

        // An Activity context is swapped for its application context before system services are
        // queried; other contexts are used as given.
        Context context = mRaptorContext.getContext();
        if (context instanceof Activity) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        String netStatus = getNetworkState(context); // 当前网络状态类型（上下文）
        boolean isNetworkAvilable = !"disconnected".equals(netStatus); //当前网络可用
        if (UIKitConfig.isDebugMode()) {
            Log.i("StatusUnitNetwork", "updateStatus, " +
                    "isNetworkAvilable:" + isNetworkAvilable
                    + ", state: " + netStatus);
        }

        // The slot is shown before the icon is chosen, so the early return for a missing
        // WifiManager below leaves it visible with its previous drawable.
        netView.setVisibility(View.VISIBLE);
        if (mVisibleChange != null) {
            mVisibleChange.onStatusChange(true);
        }

        if (isNetworkAvilable) { // 有可用网络

            if ("wifi".equals(netStatus)) { // 连接WiFi
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return;
                }
                int wifiState = wifiManager.getWifiState();
                int level = 0; // 信号强度
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                if (wInfo != null) {
                    if (UIKitConfig.isDebugMode()) Log.d("StatusUnitNetwork", "updateNetStatus, WifiInfo: " + wInfo);
                    // With 4 levels the RSSI maps to 0..3; level stays 0 when there is no
                    // connection info, which selects the weakest bar.
                    level = WifiManager.calculateSignalLevel(wInfo.getRssi(), 4);
                } else {
                    Log.w("StatusUnitNetwork", "updateNetStatus, WifiInfo is null");
                }
                if (UIKitConfig.isDebugMode()) Log.i("StatusUnitNetwork", "updateNetStatus, wifiState:" + wifiState + ", level: " + level);
                // Wi-Fi is reported connected while the adapter is neither enabling nor enabled.
                // The weakest bar is shown if the adapter is not disabled and has some signal, or
                // if there is no non-roaming active network; otherwise the ethernet icon is shown.
                // For example, state DISABLED with an active network gives ethernet.
                if(wifiState != WifiManager.WIFI_STATE_ENABLING
                        && wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    if((wifiState != WifiManager.WIFI_STATE_DISABLED && level > 0) || !isInternetConnected(context)) {
                        netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_1));
                    } else {
                        netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_ethernet_normal));
                    }
                } else {
                    // Levels 0 to 3 map to bars 1 to 4; out-of-range values clamp to the nearest
                    // end.
                    switch (level) {
                        case 0:
                            netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_1));
                            break;
                        case 1:
                            netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_2));
                            break;
                        case 2:
                            netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_3));
                            break;
                        case 3:
                            netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_4));
                            break;
                        default:
                            if (level > 3) {
                                netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_4));
                            } else {
                                netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wifi_signal_1));
                            }
                            break;
                    }
                }
            } else { // 连接以太网
                // The "internet" state, meaning a connected non-Wi-Fi network, gets the ethernet
                // icon.
                Log.i("StatusUnitNetwork", "updateNetStatus, ethernet normal ");
                netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_ethernet_normal));
            }
        } else { // 网络不可用
            // With no usable network, only the isHomeShell build tells Wi-Fi failure from ethernet
            // failure; other builds always show the Wi-Fi exception icon.
            if (UIKitConfig.isHomeShell()) { // 渠道定制
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                // A missing WifiManager is treated as Wi-Fi enabled, which leads to the Wi-Fi
                // exception icon.
                boolean isWifiEnable = (wifiManager == null ? true : wifiManager.isWifiEnabled()); //WiFi是否可用
                if (UIKitConfig.isDebugMode()) Log.i("StatusUnitNetwork", "updateNetStatus, isWifiEnable:" + isWifiEnable);

                // The ethernet exception icon appears only when Wi-Fi is off and
                // isNotMagicProjector returns true. For example, Wi-Fi off on a device whose name
                // contains "MagicProjector" still gets the Wi-Fi exception icon.
                if (isWifiEnable || !isNotMagicProjector()) {
                    netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wlan_exception));
                } else {
                    netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_ethernet_exception));
                }
            } else { // 默认展示
                netView.setImageDrawable(ResourceKit.getGlobalInstance(context).getDrawable(R.drawable.statusbar_wlan_exception));
            }
        }
    }

    /**
     * True for a null or empty device name or one without the substring "MagicProjector"; only a
     * name containing it gives false.
     */
    public final boolean isNotMagicProjector() {

        String deviceName = SystemUtil.getDeviceName();
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("MagicProjector")) {
            return true;
        }
        return false;
    }
}
