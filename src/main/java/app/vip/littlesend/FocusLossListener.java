/*
 * Hides the owning dialog's panel through VipPhoneInputDialog.hidePanel whenever the watched view
 * loses focus; gaining focus does nothing.
 */
package app.vip.littlesend;

import android.view.View;

public class FocusLossListener implements View.OnFocusChangeListener {
    public final VipPhoneInputDialog owner;

    public FocusLossListener(VipPhoneInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            VipPhoneInputDialog.hidePanel(owner);
        }
    }
}
