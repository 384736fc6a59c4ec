/*
 * Any click on the watched view switches the star detail head's description into its more state.
 * The dismiss listener switches it back by passing false.
 */
package app.home.topbar.listener.item;

import android.view.View;

import com.youku.child.tv.home.widget.item.ItemChildStarDetailHead;

public class ItemChildStarDetailHeadClickListener implements View.OnClickListener {

    public final ItemChildStarDetailHead head;

    public ItemChildStarDetailHeadClickListener(ItemChildStarDetailHead head) {
        this.head = head;
    }

    @Override
    public void onClick(View view) {
        head.switchDescMoreState(true);
    }
}
