/*
 * Item creator that builds a new cashier head item on each call, logging each creation in debug
 * mode.
 */
package app.cashier.register;

import com.youku.business.cashier.uikit.item.ItemCashierHead;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public final class HeadItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext raptorContext) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CashierItemRegister", "create ItemCashierHead.");
        }
        return new ItemCashierHead(raptorContext);
    }

    /**
     * Returns 0 as the cache size, whereas the video-introduction creator returns 1.
     */
    @Override
    public int getCachedSize() {
        return 0;
    }
}
