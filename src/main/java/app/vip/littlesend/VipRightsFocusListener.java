/*
 * When the view gains focus, sets the HardwareFragment's prompt to say where VIP rights go: to the
 * logged-in account, named by its nickname, or otherwise to the current TV. Losing focus changes
 * nothing.
 */
package app.vip.littlesend;

import android.view.View;

import com.youku.passport.PassportManager;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

public class VipRightsFocusListener implements View.OnFocusChangeListener {
    public final HardwareFragment fragment;

    public VipRightsFocusListener(HardwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
         if(hasFocus) {
             // isInit is tested first, so isLogin and the user info are read only after the
             // passport manager is initialised.
             if(PassportManager.getInstance().isInit() && PassportManager.getInstance().isLogin()) {
                 String cmd = String.format("VIP权益将发放至当前帐号：%s", PassportManager.getInstance().getUserInfo().nickname);
                 fragment.promptText.setText(cmd);
             } else {
                  fragment.promptText.setText("VIP权益将为您发放至当前电视");
             }
         }
    }




}
