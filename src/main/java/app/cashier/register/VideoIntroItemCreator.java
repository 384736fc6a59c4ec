/*
 * Item creator that builds the cashier video-introduction item from its layout id through
 * ItemBase.createInstance, reporting a cache size of 1.
 */
package app.cashier.register;

import app.res2.LayoutIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.uikit.item.ItemBase;

public final class VideoIntroItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext raptorContext) {
        return ItemBase.createInstance(raptorContext, LayoutIds.item_cashier_video_introduction);
    }

    @Override
    public int getCachedSize() {
        return 1;
    }
}
