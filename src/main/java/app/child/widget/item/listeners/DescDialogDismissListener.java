/*
 * Click listener that dismisses a given ItemPayPackageDetailHead.DescMoreDialog; the clicked view
 * is ignored, so it can be attached to any view.
 */
package app.child.widget.item.listeners;

import android.view.View;

import com.youku.child.tv.widget.item.ItemPayPackageDetailHead;

public class DescDialogDismissListener implements View.OnClickListener {
    public final ItemPayPackageDetailHead.DescMoreDialog dialog;

    public DescDialogDismissListener(ItemPayPackageDetailHead.DescMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
