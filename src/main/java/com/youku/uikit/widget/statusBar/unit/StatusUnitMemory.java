/*
 * Shows or hides a low-memory icon in a status bar slot, driven by a broadcast. init registers a
 * receiver for the "system_low_memory_action" action. Each broadcast stores its "show" extra in
 * lowMemoryShown and redraws through updateStatus. unInit unregisters the receiver and clears the
 * flag, so init must run again after unInit for listening to resume.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;

/**
 * 内存空间不足
 * 监听系统内存不足广播，来展示内存不足提示
 */
public class StatusUnitMemory extends StatusUnitBase {

    /**
     * Null until init and again after unInit, so a second unInit call skips unregistering.
     */
    public BroadcastReceiver lowMemoryReceiver;
    public boolean lowMemoryShown;

    public StatusUnitMemory(RaptorContext context, View view) {
        super(context, view);
    }

    @Override
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("system_low_memory_action");

        lowMemoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d("StatusUnitMemory", "onReceive, action: " + intent.getAction());
                }
                // A broadcast without the "show" extra reads as false and hides the icon.
                lowMemoryShown = intent.getBooleanExtra("show", false);
                updateStatus();
            }
        };
        mRaptorContext.getContext().registerReceiver(lowMemoryReceiver, filter);
    }

    @Override
    public void unInit() {
        if (lowMemoryReceiver != null) {
            mRaptorContext.getContext().unregisterReceiver(lowMemoryReceiver);
            lowMemoryReceiver = null;
        }
        lowMemoryShown = false;
    }

    @Override
    public void updateStatus() {
        // Slots that are not an ImageView are left untouched.
        if (!(mUnitView instanceof ImageView)) return;
        ImageView logoView = (ImageView) mUnitView;
        // Only the visible case notifies mVisibleChange; hiding the icon reports nothing.
        if (!lowMemoryShown) {
            logoView.setVisibility(View.GONE);
        }else {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.statusbar_low_memory));
            if (mVisibleChange != null) {
                mVisibleChange.onStatusChange(true);
            }
        }
    }
}
