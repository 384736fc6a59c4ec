/*
 * Click listener for package entries in an ItemPayPackageDetailHead. It builds a cashier desk URI
 * from the clicked item's node, starts the matching intent and then reports the click.
 */
package app.child.widget.item.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.child.tv.widget.item.ItemPayPackageDetailHead;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;

public class PayPackageItemClickListener implements View.OnClickListener {
    public final ItemPayPackageDetailHead head;

    public PayPackageItemClickListener(ItemPayPackageDetailHead head) {
        this.head = head;
    }

    @Override
    public void onClick(View view) {
        // A view that is not an Item, an item without data, or an empty URI each end the click
        // without doing anything.
        if (view instanceof Item) {
            Item item = (Item) view;
            final ENode node = item.getData();
            if (node != null) {
                final String uri = head.generateCashierDeskUri(node);
                if (!TextUtils.isEmpty(uri)) {
                    Intent intent = UriUtil.getIntentFromUri(uri);
                    // The intent starts before the click is reported. The report is skipped when
                    // the context or its reporter is null.
                    Starter.startWithIntent(head.getRaptorContext(), intent, node, head.getTbsInfo());
                    if (head.getRaptorContext() != null && head.getRaptorContext().getReporter() != null) {
                        head.getRaptorContext().getReporter().reportItemClicked(node, head.getTbsInfo());
                    }
                }
            }
        }
    }
}
