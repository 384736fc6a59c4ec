/*
 * Adapter from RecyclerView item events to ItemPayPackageDetailHead; only selection changes are
 * forwarded.
 */
package app.child.widget.item.listeners;

import android.view.View;

import com.youku.child.tv.widget.item.ItemPayPackageDetailHead;
import com.youku.raptor.framework.layout.RecyclerView;

public class PayPackageItemListener implements RecyclerView.OnItemListener {
    public final ItemPayPackageDetailHead head;

    public PayPackageItemListener(ItemPayPackageDetailHead head) {
        this.head = head;
    }

    @Override
    public void onItemSelected(RecyclerView parent, View itemView, boolean hasFocus, int position) {
        // The argument order differs from the callback: view, then position, then the focus flag.
        this.head.callOnItemSelectChange(itemView, position, hasFocus);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // do nothing
    }
}
