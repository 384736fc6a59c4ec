/*
 * Sends CheckInMachineProxy a key of "4k_play_" plus the view's current definition. The definition
 * is read when the task runs, not when it was made.
 */
package app.media.listeners;

import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.proxy.CheckInMachineProxy;

/**
 * Runs once when the view first plays a 4K definition: the player checks the machine for it.
 */
public class Ever4kCheckTask implements Runnable {

    public final TVBoxVideoView view;

    public Ever4kCheckTask(TVBoxVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CheckInMachineProxy.getInstance().check("4k_play_" + view.getCurrentDefinition());
    }
}
