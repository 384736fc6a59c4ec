/*
 * Click listener that asks an ItemPayPackageDetailHead to show its description dialog; the clicked
 * view itself is not used.
 */
package app.child.widget.item.listeners;

import android.view.View;

import com.youku.child.tv.widget.item.ItemPayPackageDetailHead;

public class DescMoreClickListener implements View.OnClickListener {
    public final ItemPayPackageDetailHead head;

    public DescMoreClickListener(ItemPayPackageDetailHead head) {
        this.head = head;
    }

    @Override
    public void onClick(View view) {
        this.head.showDescMoreDialog();
    }
}
