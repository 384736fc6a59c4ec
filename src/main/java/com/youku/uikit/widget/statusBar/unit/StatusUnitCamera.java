/*
 * Shows a camera icon when the system property debug.gesture.camera.off equals "1" and hides it
 * otherwise. The broadcast only triggers a re-read of that property, and its extras are not used.
 * Each time the icon is shown, true is passed to the visibility callback.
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
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.widget.statusBar.StatusBar;

/**
 * 摄像头指示器
 */
public class StatusUnitCamera extends StatusUnitBase {

    private BroadcastReceiver receiver;

    public StatusUnitCamera(RaptorContext mRaptorContext, View view) {
        super(mRaptorContext, view);
    }

    @Override
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad.gesture.camera.off");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d("StatusUnitCamera", "onReceive, action: " + intent.getAction());
                }
                updateStatus();
            }
        };
        // init does not call updateStatus, so the view keeps its current state until a broadcast
        // arrives or updateStatus is called directly.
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
        ImageView imageView = (ImageView) mUnitView;
        // An unset property defaults to "0", so the icon stays hidden unless the property is
        // exactly "1".
        if ("1".equals(SystemProperties.get("debug.gesture.camera.off", "0"))) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.statusbar_camera));
            if (mVisibleChange != null) {
                mVisibleChange.onStatusChange(true);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
