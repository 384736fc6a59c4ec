/*
 * Carries one state value fixed at construction and calls view.onStateChange with it on whatever
 * thread runs it.
 */
package app.media.listeners;

import com.yunos.tv.media.view.TVBoxVideoView;

/**
 * Hands a state change that the player reported off the main thread to the view on the main
 * thread.
 */
public class VideoStateNotifier implements Runnable {

    public final TVBoxVideoView view;
    public final int state;

    public VideoStateNotifier(TVBoxVideoView view, int state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void run() {
        view.onStateChange(state);
    }
}
