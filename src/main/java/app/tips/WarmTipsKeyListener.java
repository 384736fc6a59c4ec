/*
 * Dismisses one type of warm tip from a view's key events.
 */
package app.tips;

import android.view.KeyEvent;
import android.view.View;

import app.core.log.LogFacade;
import com.youku.child.tv.base.monitor.WarmTipsManager;

public class WarmTipsKeyListener implements View.OnKeyListener {
    public final WarmTipsManager manager;
    public final WarmTipsManager.TipsType type;

    public WarmTipsKeyListener(WarmTipsManager manager, WarmTipsManager.TipsType type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        LogFacade.debug("WarmTipsManager", "setOnKeyListener keyCode:" + keyCode);

        boolean handled = false;
        // Back, Escape and D-pad centre remove the tip and consume the event; other keys pass
        // through. The action is not checked, so removeTips runs on both key down and key up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            handled = true;
            manager.removeTips(type);
        }
        return handled;
    }
}
