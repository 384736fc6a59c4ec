/*
 * Shows a battery icon chosen from charge level and charging state. On Taitan-type devices that
 * turn the battery off by system property or are not MagicProjector devices, init registers
 * nothing and reports false to the visibility callback. Otherwise a receiver listens for battery
 * and power broadcasts. From each intent that reports a battery it copies present, level, scale
 * and status, then calls updateStatus, which maps those fields to one drawable or hides the view.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.widget.statusBar.StatusBar;

public class StatusUnitBattery extends StatusUnitBase {

    /**
     * Last values copied from a battery intent; they start false or zero, so updateStatus hides
     * the view until a reporting intent arrives.
     */
    private boolean present;
    private int scale;
    private int level;
    private int status;
    private BroadcastReceiver receiver;

    public StatusUnitBattery(RaptorContext mRaptorContext, View view) {
        super(mRaptorContext, view);
    }

    @Override
    public void init() {
        // Both device checks apply only to the Taitan type; other device types always register.
        if (DModeProxy.getProxy().isTaitanType() && (isBatteryUnsupported() || !isMagicProjectorDevice())) {
            Log.d("StatusUnitBattery", "not support battery device.");
            if (mVisibleChange != null) {
                mVisibleChange.onStatusChange(false);
            }
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without extras, and below those reporting no battery present, leave the
                // fields and the view unchanged.
                if (intent == null || intent.getExtras() == null) {
                    return;
                }
                if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d("StatusUnitBattery", "onReceive, action: " + intent.getAction());
                    }
                    Bundle bundle = intent.getExtras();
                    present = bundle.getBoolean(BatteryManager.EXTRA_PRESENT);
                    level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    updateStatus();
                }
            }
        };
        // The return value is the current sticky battery intent, if any; when it says no battery
        // is present the receiver is dropped at once and no later broadcasts are handled.
        Intent stickyIntent = mRaptorContext.getContext().registerReceiver(receiver, filter);
        if (stickyIntent != null && !stickyIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) && receiver != null) {
            mRaptorContext.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void unInit() {
        if (receiver != null) {
            mRaptorContext.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void updateStatus() {
        if (!(mUnitView instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) mUnitView;
        if (UIKitConfig.isDebugMode()) {
            Log.i("StatusUnitBattery", "updateStatus, present: " + present + ", level: " + level + ", scale: " + scale + ", status: " + status);
        }
        // Needs a positive scale to divide by and a positive level; a level of 0 hides the icon
        // just like a missing battery.
        if (present && scale > 0 && level > 0) {
            imageView.setVisibility(View.VISIBLE);
            if (mVisibleChange != null) {
                mVisibleChange.onStatusChange(true);
            }

            int imgId;
            // Charging and full both show the charging drawable whatever the level.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            if (isCharging) {
                imgId = R.drawable.statusbar_battery_charging;
            } else {
                // Example: level 45 and scale 100 give 0.45, which is above 0.4 and at most 0.55,
                // so the 55 drawable is chosen; each bound is inclusive, so exactly 0.2 picks the
                // 20 drawable.
                float percent = (float) level / scale;
                Log.i("StatusUnitBattery", "updateBatteryStatus, percent: " + percent);
                if (percent <= 0.1f) {
                    imgId = R.drawable.statusbar_battery_10;
                } else if (percent <= 0.2f) {
                    imgId = R.drawable.statusbar_battery_20;
                } else if (percent <= 0.4f) {
                    imgId = R.drawable.statusbar_battery_40;
                } else if (percent <= 0.55f) {
                    imgId = R.drawable.statusbar_battery_55;
                } else if (percent <= 0.7f) {
                    imgId = R.drawable.statusbar_battery_70;
                } else if (percent <= 0.85f) {
                    imgId = R.drawable.statusbar_battery_85;
                } else if (percent <= 0.95f) {
                    imgId = R.drawable.statusbar_battery_95;
                } else {
                    imgId = R.drawable.statusbar_battery_100;
                }
            }
            imageView.setImageDrawable(ResourceKit.getGlobalInstance().getDrawable(imgId));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private boolean isBatteryUnsupported() {
        // An unset property defaults to "true"; only a case-insensitive "false" marks the battery
        // unsupported.
        String isSupport = SystemProperties.get("ro.youku.battery.support", "true");
        return "false".equalsIgnoreCase(isSupport);
    }

    private boolean isMagicProjectorDevice() {
        String deviceName = SystemUtil.getDeviceName();
        // A null or empty device name counts as not a MagicProjector device.
        return !TextUtils.isEmpty(deviceName) && deviceName.contains("MagicProjector");
    }
}
