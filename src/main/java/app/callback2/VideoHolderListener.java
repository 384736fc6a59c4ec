/*
 * Single-method listener that receives each IVideoHolder passed to onVideoHolderBound.
 */
package app.callback2;

import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;

public interface VideoHolderListener {
    /**
     * 监听VideoHolder绑定事件
     */
    void onVideoHolderBound(IVideoHolder holder);
}
