/*
 * Shows an icon while a voice client is reported connected. The connection flag starts unknown
 * (null). A broadcast sets it from its extra, or the first updateStatus with no flag reads it on a
 * pool thread from another package's shared preferences. That read then posts updateStatus back
 * through the context's weak handler. Once the flag is set it decides visibility, and each time
 * the icon is shown true is passed to the visibility callback.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.widget.statusBar.StatusBar;

/**
 * 语音连接状态
 */
public class StatusUnitASR extends StatusUnitBase {
    private BroadcastReceiver receiver;

    public StatusUnitASR(RaptorContext mRaptorContext, View view) {
        super(mRaptorContext, view);
    }

    /**
     * Null means not yet known; any non-null value, whether from a broadcast or the background
     * read, stops further reads.
     */
    private Boolean asrConnected;

    @Override
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yunos.tv.asr.CLIENT_CONNECT");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d("StatusUnitASR", "onReceive, action: " + intent.getAction());
                }
                // A broadcast without the extra counts as disconnected.
                asrConnected = intent.getBooleanExtra("remote_connect_status", false);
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
        ImageView imageView = (ImageView) mUnitView;

        // Only the unknown state starts a read, and the read always stores true or false before
        // reposting, so the reposted updateStatus cannot start another read.
        if (asrConnected == null) {
            refreshConnectStatusAsync();
        } else if (!asrConnected) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.statusbar_asr_client));
            if (mVisibleChange != null) {
                mVisibleChange.onStatusChange(true);
            }
        }
    }

    private boolean readAsrClientStatus() {
        try {
            // Opens the other package's context to read its preferences; a missing package throws,
            // ends in the catch and yields false.
            Context openContext = mRaptorContext.getContext().createPackageContext("com.yunos.tv.alitvasr", Context.CONTEXT_IGNORE_SECURITY);
            if (openContext != null) {
                SharedPreferences sharedPreferences = openContext.getSharedPreferences("com.yunos.tv.asr.CLIENT_CONNECT", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
                boolean result = sharedPreferences.getBoolean("remote_connect_status", false);
                Log.d("StatusUnitASR", "readAsrClientStatus: " + result + ", contains: " + sharedPreferences.contains("remote_connect_status"));
                return result;
            }
        } catch (Exception e) {
            Log.w("StatusUnitASR", "readAsrClientStatus");
        }
        return false;
    }

    private void refreshConnectStatusAsync() {
        ThreadProviderProxy.getProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the view update is posted back so updateStatus touches
                // the ImageView on the handler's thread.
                asrConnected = readAsrClientStatus();
                mRaptorContext.getWeakHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus();
                    }
                });
            }
        });
    }
}
