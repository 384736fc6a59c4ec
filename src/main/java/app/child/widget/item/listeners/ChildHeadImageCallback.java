/*
 * Passes the outcome of a background image load for an ItemMireRenHeadBase to
 * onBackgroundImageFinish, together with the data node the load was created for.
 */
package app.child.widget.item.listeners;

import android.graphics.drawable.Drawable;

import com.youku.child.tv.widget.item.ItemMireRenHeadBase;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageUser;

public class ChildHeadImageCallback implements ImageUser {
    public final ItemMireRenHeadBase base;
    /**
     * The node is captured at construction and handed back unchanged on both success and failure.
     */
    public final ENode node;

    public ChildHeadImageCallback(ItemMireRenHeadBase base, ENode node) {
        this.base = base;
        this.node = node;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        base.onBackgroundImageFinish(node, drawable);
    }

    @Override
    public void onLoadFail(Exception e, Drawable drawable) {
        Log.w("Item_ChildHeadBase", "image load failed: " + e.getMessage());
        // A failure is logged as a warning and then reported as a null drawable, so the base gets
        // one finish call either way.
        base.onBackgroundImageFinish(node, null);
    }
}
