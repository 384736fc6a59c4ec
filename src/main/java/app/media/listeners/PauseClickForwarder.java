/*
 * Relays a click on the paused-state callback to the MediaCenterView's mOnClickListener, passing
 * the clicked view through; when no listener is set, the click is dropped.
 */
package app.media.listeners;

import android.view.View;

import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.player.ad.paused.IPauseClickCallback;

/**
 * Forwards pause clicks to the view's click listener
 */
public class PauseClickForwarder implements IPauseClickCallback {

    public final MediaCenterView view;

    public PauseClickForwarder(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void onClicked(View v) {
        if(view.mOnClickListener != null) {
            view.mOnClickListener.onClick(v);
        }
    }
}
