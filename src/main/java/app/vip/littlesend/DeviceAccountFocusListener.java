/*
 * Focus listener for a HardwareFragment option: when the view gains focus, the fragment's prompt
 * text says the reward goes to this device's account. Losing focus leaves the prompt as it was.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

public class DeviceAccountFocusListener implements View.OnFocusChangeListener {
    public final HardwareFragment fragment;

    public DeviceAccountFocusListener(HardwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
         if(hasFocus) {
             fragment.promptText.setText("领取到本机账号下");
         }
    }




}
