package app.vip.littlesend;

import android.view.View;

public class FocusLossListener2 implements View.OnFocusChangeListener {
    public final SendLittleVipFragment presenter;

    public FocusLossListener2(SendLittleVipFragment outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        // Only losing focus matters here, and it closes the panel. Gaining focus is ignored.
        if (!b) SendLittleVipFragment.hidePanel(presenter);
    }
}
