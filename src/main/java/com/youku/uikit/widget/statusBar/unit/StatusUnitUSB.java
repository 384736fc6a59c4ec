/*
 * Shows a USB icon while the media receiver reports at least one attached media device. init
 * creates the receiver if absent, initializes it with the context, and registers one listener for
 * mount changes and one for detection changes; both route to refreshUsbStatus. unInit calls deinit
 * and drops the receiver, after which updateStatus hides the icon.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.R;
import com.youku.uikit.utils.MediaMountReceiver;

import java.util.ArrayList;

/**
 * USB标识的展示
 */
public class StatusUnitUSB extends StatusUnitBase {

    public MediaMountReceiver mediaMountReceiver = null;

    public StatusUnitUSB(RaptorContext context, View view) {
        super(context, view);
    }

    @Override
    public void init() {

        // An existing receiver is reused rather than replaced.
        if (mediaMountReceiver == null) {
            mediaMountReceiver = new MediaMountReceiver();
        }

        mediaMountReceiver.init(mRaptorContext.getContext());
        mediaMountReceiver.registerListener(new MediaMountReceiver.OnMediaMountChangedListener() {

            @Override
            public void onMediaMountChanged(boolean mounted, String path) {
                refreshUsbStatus();
            }
        });

        mediaMountReceiver.registerListener(new MediaMountReceiver.OnMediaDectListener() {

            @Override
            public void onMediaDectChanged() {
                refreshUsbStatus();
            }
        });
    }

    @Override
    public void unInit() {
        if (mediaMountReceiver != null) {
            mediaMountReceiver.deinit();
            mediaMountReceiver = null;
        }
    }

    @Override
    public void updateStatus() {
        if (!(mUnitView instanceof ImageView)) return;
        ImageView netView = (ImageView)mUnitView;

        // A null receiver (before init or after unInit), or a null or empty device list, falls
        // through to hiding the icon.
        if (mediaMountReceiver != null) {
            ArrayList<String> mediaList = mediaMountReceiver.getMediaDeviceList();
            if (mediaList != null && mediaList.size() > 0) {
                netView.setVisibility(View.VISIBLE);
                netView.setImageDrawable(ResourceKit.getGlobalInstance().getDrawable(R.drawable.statusbar_usb));
                if (mVisibleChange != null) {
                    mVisibleChange.onStatusChange(true);
                }
                return;
            }
        }

        netView.setVisibility(View.GONE);
    }

    // 非主线程时切换到主线程刷新
    public final void refreshUsbStatus() {
        // Listener callbacks may arrive off the main thread, so the update is posted to the weak
        // handler, because views must be changed on the main thread. If getWeakHandler returns
        // null, this refresh is dropped.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (mRaptorContext.getWeakHandler() != null) {
                mRaptorContext.getWeakHandler().post(new Runnable() {
                    @Override public void run() {
                        updateStatus();
                    }
                });
            }
        } else {
            updateStatus();
        }
    }
}
