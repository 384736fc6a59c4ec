/*
 * When a tab view gains focus, switches the desk fragment to the tab named by the view's tag. It
 * also makes that view the down-focus target of the profile button.
 */
package app.cashier.fastpay.listener;

import android.view.View;
import android.widget.Button;

import com.calbetra.agileplugin.redirect.Fragment;

import app.res4.ResourceIds;

public class ButtonFocusListener2 implements View.OnFocusChangeListener {

    public final VipCashierDeskFragment fragment;

    public ButtonFocusListener2(VipCashierDeskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.switchToTab(v.getTag().toString());
        }
        if(hasFocus) {
            Button upButton = (Button)Fragment.getActivity(fragment).findViewById(ResourceIds.vip_profile_btn);
            if(upButton != null) {
                // Pressing down from the profile button therefore returns to whichever tab last
                // had focus.
                upButton.setNextFocusDownId(v.getId());
            }
        }
    }
}
