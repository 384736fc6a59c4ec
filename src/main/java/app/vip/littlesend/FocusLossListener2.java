/*
 * Focus listener that calls the DetailPanel's hidePanel when its view loses focus. Gaining focus
 * does nothing.
 */
package app.vip.littlesend;

import android.view.View;

public class FocusLossListener2 implements View.OnFocusChangeListener {
    public final DetailPanel presenter;

    public FocusLossListener2(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        if (!b) presenter.hidePanel();
    }
}
