/*
 * Callback pair told when a layout's background view is bound to, and unbound from, its
 * BaseLayoutHelper.
 */
package com.youku.raptor.framework.model.interfaces;

import android.view.View;

import com.youku.raptor.vLayout.layout.BaseLayoutHelper;

/**
 * layout的背景样式绑定回调
 */
public interface LayoutBackgroundListener {

    public void onBind(View layoutBackground, BaseLayoutHelper helper);

    public void onUnbind(View layoutBackground, BaseLayoutHelper helper);
}
