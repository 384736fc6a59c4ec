/*
 * Runs the home screen in launcher mode. Back is always consumed after the parent's handling, the
 * child-lock check is off, each resume switches the device to the child home, the child mode tag
 * is hidden, and a new intent tells the listener to play.
 */
package com.youku.child.tv.home.activity;

import android.content.Intent;
import android.view.View;

import app.account.DeviceInfo;
import app.childmode.res.ViewIds;
import app.mireren.holder.MireRenWinView;

import com.youku.child.tv.base.router.ARouter;

import java.lang.ref.WeakReference;

@ARouter(path = "launcher")
public class ChildLauncherActivity extends ChildHomeActivity {
    @Override
    public boolean handleBackKey() {
        // The parent still closes prompts and resets the tab position. Its result is dropped, so
        // back always counts as handled.
        super.handleBackKey();
        return true;
    }

    @Override
    public boolean isLauncherMode() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceInfo.switchToChildHome();
    }

    @Override
    public void initContentView() {
        super.initContentView();
        View tagView = findViewById(ViewIds.child_mode_tag);
        if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeakReference<MireRenWinView> homeListener = this.homeListener;
        if (homeListener != null) {
            MireRenWinView listener = homeListener.get();
            if (listener != null) {
                listener.onPlay();
            }
        }
    }
}
