/*
 * Decides whether a key press counts as a short click, timing it only when the ttid equals one
 * fixed value.
 */
package app.core.context;

import android.text.TextUtils;
import android.view.KeyEvent;

import app.account.AppInfo2;
import app.core.log.LogFacade;

public class KeyHelper {
    /**
     * 点按小于800毫秒为有效点按。
     */
    public static final int VALID_KEY_CLICK_TIME_INTERVAL = 800;

    public static boolean isValidShortClick(KeyEvent event) {

        // The duration runs from key-down to this event's time. Anything over 800 ms is rejected
        // and exactly 800 passes; a null event or any other ttid always passes.
        if (TextUtils.equals("1548227504034", AppInfo2.getTtid2()) && event != null) {
            LogFacade.debug("KeyUtils", "isValidKeyShortClick:" + (event.getEventTime() - event.getDownTime()));
            if ((event.getEventTime() - event.getDownTime()) > KeyHelper.VALID_KEY_CLICK_TIME_INTERVAL) {
                return false;
            }
        }
        return true;
    }
}
