/*
 * Click handler that forwards every click on its view to VipPhoneInputDialog.showPanel for the
 * owning dialog.
 */
package app.vip.littlesend;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final VipPhoneInputDialog owner;

    public ActionClickListener(VipPhoneInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VipPhoneInputDialog.showPanel(owner);
    }
}
