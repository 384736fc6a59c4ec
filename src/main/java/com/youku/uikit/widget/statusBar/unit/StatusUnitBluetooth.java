/*
 * Shows a Bluetooth icon while the default adapter reports a connection. Every adapter-state,
 * connection-state or bond-state broadcast calls updateStatus. That method reads the state on a
 * pool thread, stores it in connected, and posts the view change to the context's weak handler.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.widget.statusBar.StatusBar;

import java.lang.reflect.Method;

public class StatusUnitBluetooth extends StatusUnitBase {

    /**
     * Written on the pool thread and read in the posted runnable; each updateStatus overwrites it
     * before posting.
     */
    private boolean connected;
    private BroadcastReceiver receiver;

    public StatusUnitBluetooth(RaptorContext mRaptorContext, View view) {
        super(mRaptorContext, view);
    }

    @Override
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UIKitConfig.isDebugMode() && intent != null) {
                    Log.d("StatusUnitBluetooth", "onReceive action:" + intent.getAction());
                }
                // The intent's contents are not used; any matching action causes a fresh read of
                // the adapter.
                updateStatus();
            }
        };
        mRaptorContext.getContext().registerReceiver(receiver, filter);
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
        // Final so the posted runnable can reach the same view after updateStatus returns.
        final ImageView imageView = (ImageView) mUnitView;
        // 不要在UI线程
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                connected = readConnectionState();
                mRaptorContext.getWeakHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (UIKitConfig.isDebugMode()) {
                            Log.d("StatusUnitBluetooth", "updateStatus: isConnected = " + connected);
                        }
                        // Showing the icon reports true to the visibility callback; hiding reports
                        // nothing.
                        if (connected) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(ResourceKit.getGlobalInstance().getDrawable(R.drawable.statusbar_bluetooth));
                            if (mVisibleChange != null) {
                                mVisibleChange.onStatusChange(true);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private boolean readConnectionState() {
        boolean result = false;

        // Starting from STATE_OFF makes a missing adapter skip the connection query and return
        // false.
        int state = BluetoothAdapter.STATE_OFF;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                state = adapter.getState();
            }
            if (state != BluetoothAdapter.STATE_OFF) {
                // getConnectionState is looked up by reflection; any failure to find or invoke it
                // is caught below and leaves the result false.
                Method method = adapter.getClass().getMethod("getConnectionState");
                Integer connectionState = (Integer) method.invoke(adapter);
                // Only the value 2 counts as connected; null or any other value gives false.
                if (connectionState != null && connectionState == 2) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            Log.d("StatusUnitBluetooth", "readBluetoothStatus failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
        return result;
    }
}
