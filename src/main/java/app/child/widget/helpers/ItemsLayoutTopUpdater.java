/*
 * Runnable that computes the list's animation offset the first time it is needed, then repositions
 * the items layout.
 */
package app.child.widget.helpers;

import com.youku.child.tv.widget.VerticalOneTopicList;

public class ItemsLayoutTopUpdater implements Runnable {
    public final VerticalOneTopicList list;

    public ItemsLayoutTopUpdater(VerticalOneTopicList list) {
        this.list = list;
    }

    @Override
    public void run() {
        // The offset is item spacing plus the first child's height, e.g. 20 + 180 = 200. It stays
        // zero while the layout has no children.
        if (list.mAnimatorOffset == 0 && list.mItemsLayout.getChildCount() > 0) {
            list.mAnimatorOffset = list.mItemSpace + list.mItemsLayout.getChildAt(0).getHeight();
        }
        list.resetItemsLayoutTop();
    }
}
