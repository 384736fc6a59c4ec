/*
 * Adapts ChildBuyInfoManager's buy-info callback to a Runnable: every result, whatever success and
 * quitPage say, just runs the stored runnable, which must be non-null, on the calling thread.
 */
package app.mireren.container;

import base.charge.ChildBuyInfoManager;

import com.youku.child.tv.home.video.VideoContainer;

public class PlayCompleteCallback implements ChildBuyInfoManager.BuyInfoCallback {
    public final VideoContainer container;
    public final Runnable runnable;

    public PlayCompleteCallback(VideoContainer container, Runnable runnable) {
        this.container = container;
        this.runnable = runnable;
    }


    @Override
    public void onResult(boolean success, boolean quitPage) {
        runnable.run();
    }
}
