/*
 * Focus effect for a granted row. The focused view grows to 110% over 150 ms and returns to normal
 * size when focus leaves, and the row's prompt view is visible only while focused.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public class GrantedFocusListener implements View.OnFocusChangeListener {
    public final LittleVipSendFragment.GrantedViewHolder holder;
    public final LittleVipSendFragment fragment;

    public GrantedFocusListener(LittleVipSendFragment.GrantedViewHolder holder, LittleVipSendFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewPropertyAnimatorCompat viewAnimatorCompat = ViewCompat.animate(v);
        viewAnimatorCompat.scaleX(hasFocus ? 1.1f : 1.0f);
        viewAnimatorCompat.scaleY(hasFocus ? 1.1f : 1.0f);
        viewAnimatorCompat.setDuration(150L);
        viewAnimatorCompat.start();
        // INVISIBLE rather than GONE keeps the prompt's space, so the row layout does not shift as
        // focus moves.
        holder.promptView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
