/*
 * Runnable that detaches an ItemMireRenHeadBase's video background view from its current parent.
 */
package app.child.widget.item.listeners;

import android.view.ViewGroup;

import com.youku.child.tv.widget.item.ItemMireRenHeadBase;

public class BackgroundViewRemover implements Runnable {
    public final ItemMireRenHeadBase base;

    public BackgroundViewRemover(ItemMireRenHeadBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        // instanceof is false for a null parent, so running this on an already detached view does
        // nothing.
        if (base.mItemVideoBackground.getParent() instanceof ViewGroup) {
            ((ViewGroup) base.mItemVideoBackground.getParent()).removeView(base.mItemVideoBackground);
        }
    }
}
