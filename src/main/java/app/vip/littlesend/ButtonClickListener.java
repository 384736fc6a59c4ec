/*
 * Click handler that calls submitPhone on the owning VipPhoneInputDialog whenever its view is
 * clicked.
 */
package app.vip.littlesend;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final VipPhoneInputDialog owner;

    public ButtonClickListener(VipPhoneInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitPhone();
    }
}
