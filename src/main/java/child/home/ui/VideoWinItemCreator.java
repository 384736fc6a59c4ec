/*
 * Creates video-window items for type 80 by inflating child_item_video_win through ItemInflater,
 * computes change payloads with DiffStrategyGetter from the old and new ENode, and reports a
 * cached size of 1.
 */
package child.home.ui;

import app.childmode.res.LayoutRes2;
import app.child.widget.helpers.ItemInflater;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.uikit.data.diff.DiffStrategyGetter;

public final class VideoWinItemCreator extends ItemCreator {
    @Override
    public Item createItem(RaptorContext context) {
        return ItemInflater.createItem(context, LayoutRes2.child_item_video_win);
    }

    @Override
    public Object getDataChangePayload(ENode oldData, ENode newData) {
        return DiffStrategyGetter.getDataChangePayload(oldData, newData);
    }

    @Override
    public int getCachedSize() {
        return 1;
    }
}
