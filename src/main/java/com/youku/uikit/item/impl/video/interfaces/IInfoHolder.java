/*
 * Contract for a view that shows video info, binds and unbinds data, and reacts to focus and to
 * video state changes.
 */
package com.youku.uikit.item.impl.video.interfaces;

import android.view.View;

public interface IInfoHolder {

    View getLayoutView();

    void bindData(Object data);

    void unbindData();

    void onFocusChange(boolean isFocus);

    void onVideoStateChange(int videoState);
}
