/*
 * Every key event is consumed, both down and up, so no key reaches the screen behind while the tip
 * shows.
 */
package app.kids.tv.lib.base.monitor;

import android.view.KeyEvent;
import android.view.View;

import com.youku.child.tv.base.monitor.WarmTipsManager.TipsType;
import com.youku.child.tv.base.monitor.WarmTipsManager;

/**
 * Key listener of a warm tip window: the tip holds the focus while it shows, and the first key
 * the child presses closes it.
 */
public class TipsKeyListener implements View.OnKeyListener {
    public final WarmTipsManager manager;
    public final TipsType type;

    public TipsKeyListener(WarmTipsManager manager, TipsType type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Because the tip closes on release, the press and any repeats while the key is held close
        // nothing; the tip goes when the key comes up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            manager.removeTips(type);
        }
        return true;
    }
}
