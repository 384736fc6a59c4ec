/*
 * Base for player plugins that copies its settings from a plugin config (id as name, class name as
 * layer id, enabled flag, level) and keeps the player context, the Android context and a holder
 * view. Its lifecycle callbacks are empty hooks for subclasses. release() runs onDestroy() and
 * then drops the context and view references, after which isActive() returns false.
 */
package com.youku.rensaro.player.plugin;

import android.content.Context;
import android.view.View;

import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.config.PluginConfig;

import com.youku.kubus.NoProguard;
import com.youku.pbplayer.player.RensaRoContext;

@NoProguard
public abstract class AbsPlugin implements Plugin {
    public String mName;
    public String mLayerId;
    public View mHolderView;
    public RensaRoContext mPlayerContext;
    public Context mContext;
    public boolean mAttachToParent;
    public int mLevel;
    public boolean mEnable;

    /**
     * Reads the Android context from the player context right away, so a null player context fails
     * here with a NullPointerException.
     */
    public AbsPlugin(RensaRoContext context, PluginConfig config) {
        mPlayerContext = context;
        mName = config.getId();
        mLayerId = config.getClassName();
        mEnable = config.isEnabled();
        mLevel = config.getLevel();
        mContext = mPlayerContext.getContext();
    }

    @Override
    public View getHolderView() {
        return mHolderView;
    }

    @Override
    public String getLayerId() {
        return mLayerId;
    }

    public int getLevel() {
        return mLevel;
    }

    @Override
    public String getName() {
        return mName;
    }

    public RensaRoContext getPlayerContext() {
        return mPlayerContext;
    }

    @Override
    public void onAvailabilityChanged(boolean available, int errorCode) {

    }

    @Override
    public void onCreate() {

    }

    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public boolean isActive() {
        return mPlayerContext != null && mContext != null;
    }

    @Override
    public boolean isAttached() {
        // True when mAttachToParent is set, even with no holder view; otherwise the holder view
        // must exist and already have a parent.
        return mAttachToParent || (mHolderView != null && mHolderView.getParent() != null);
    }

    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public void release() {
        // onDestroy runs before the references are cleared, so subclass teardown can still use the
        // context and holder view.
        onDestroy();
        mPlayerContext = null;
        mContext = null;
        mHolderView = null;
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
