/*
 * Turns program play-state changes into start and end PlayEvent records sent through
 * TrackerManager. The shared avSendActive flag pairs them. State 3 opens a record only when none
 * is open, and state 0, 4 or 5 closes an open one, reusing the order saved at start. resetAvState
 * drops an open record without sending an end.
 */
package app.fenrenix;

import android.util.Log;

import com.yunos.tv.entity.ProgramRBO;

import app.startup2.event.PlayEvent;
import app.stats.TrackerManager;

public class AvStateReporter {
    public static final String TAG = "BaseVideoManager";
    /**
     * One-based order of the open record, reused at the end so both events carry the same order.
     */
    public static int lastStartOrder = 0;
    public static boolean avSendActive = false;

    public static void resetAvState() {
        avSendActive = false;
    }

    public static void reportAvState(ProgramRBO programRBO, int order, int state) {
        try {
            Log.d(TAG, "avLogMonitor state:" + state);
            int show_videoType = programRBO.getShow_showType();
            // Converts milliseconds to whole seconds by truncation, so 125900 becomes 125.
            int duration = (int) (programRBO.duration / 1000);
            int show_from = programRBO.getShow_from();
            int videoOrder = order + 1;
            String videoName = programRBO.getShow_showName();
            if (!avSendActive && state == 3) {
                Log.d(TAG,
                        "avLogMonitor avsend start videoName:" + videoName + " videoOrder:" + videoOrder);
                PlayEvent playEvent = PlayEvent.create(videoOrder, duration,
                        videoName, show_from + "", show_videoType + "");
                avSendActive = true;
                lastStartOrder = videoOrder;
                playEvent.markStart();
                TrackerManager.getInstance().track(playEvent);
            } else if (avSendActive
                    && (state == 0
                    || state == 4 || state == 5)) {
                Log.d(TAG,
                        "avLogMonitor avsend end videoName:" + videoName + " videoOrder:"
                                + videoOrder + " lastStartOrder:" + lastStartOrder);
                PlayEvent playEvent = PlayEvent.create(lastStartOrder, duration,
                        videoName, show_from + "", show_videoType + "");
                avSendActive = false;
                playEvent.markEnd();
                TrackerManager.getInstance().track(playEvent);
            }
        } catch (Throwable e) {
            Log.d(TAG, "BaseVideoManager::avLogMonitor catch AVSDK exception for state:" + state, e);
        }
    }
}
