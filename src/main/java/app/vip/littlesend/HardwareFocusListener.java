/*
 * Focus handler that writes a fixed prompt into the fragment's promptText whenever the view gains
 * focus; losing focus leaves the text as it is.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

public class HardwareFocusListener implements View.OnFocusChangeListener {
    public final HardwareFragment fragment;
    public HardwareFocusListener(HardwareFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            fragment.promptText.setText("已有示例账号，请登录领取");
        }
    }
}
