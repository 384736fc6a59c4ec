/*
 * Shows a downloading icon driven by a download-message broadcast. Its "show" extra sets the
 * downloading flag, and updateStatus then shows the icon, reporting true to the visibility
 * callback, or hides it.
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
import com.youku.uikit.widget.statusBar.StatusBar;

public class StatusUnitDownload extends StatusUnitBase {

    /**
     * Starts false, so the icon stays hidden until a broadcast says otherwise.
     */
    private boolean downloading;
    private BroadcastReceiver receiver;

    public StatusUnitDownload(RaptorContext mRaptorContext, View view) {
        super(mRaptorContext, view);
    }

    @Override
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("system_message_action_download");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d("StatusUnitDownload", "onReceive, action: " + intent.getAction());
                }
                // A missing extra defaults to true, so a broadcast without it shows the icon.
                downloading = intent.getBooleanExtra("show", true);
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
        // Clears the flag so an updateStatus after unInit hides the icon instead of keeping the
        // last state.
        downloading = false;
    }

    @Override
    public void updateStatus() {
        if (!(mUnitView instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) mUnitView;
        if (!downloading) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.statusbar_app_downloading));
            if (mVisibleChange != null) {
                mVisibleChange.onStatusChange(true);
            }
        }
    }
}
