/*
 * When the watched dialog is dismissed, switches the star detail head's description out of its
 * more state. This undoes the true passed by the click listener.
 */
package app.home.topbar.listener.item;

import android.content.DialogInterface;

import com.youku.child.tv.home.widget.item.ItemChildStarDetailHead;

public class ItemChildStarDetailHeadDismissListener implements DialogInterface.OnDismissListener {

    public final ItemChildStarDetailHead head;

    public ItemChildStarDetailHeadDismissListener(ItemChildStarDetailHead head) {
        this.head = head;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        head.switchDescMoreState(false);
    }
}
