/*
 * Focus listener that setKeypadListeners puts on the keypad buttons. A button that gains focus
 * grows to 1.15 times its size and rises 16 px in Z over 200 ms, and one that loses focus animates
 * back.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import android.support.v4.view.ViewPropertyAnimatorCompat;

// 按钮焦点动画监听器，获得焦点时放大
public class ButtonFocusAnimListener implements View.OnFocusChangeListener {
    public final VipPhoneInputDialog dialog;

    public ButtonFocusAnimListener(VipPhoneInputDialog v) {
        this.dialog = v;
    }

    @Override
    public void onFocusChange(View button, boolean focused) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(button);
        // The targets are absolute values, so a focus change that repeats or cuts into a running
        // animation still ends at 1.15 or 1.0.
        animator.scaleX(focused ? 1.15f : 1.0f);
        animator.scaleY(focused ? 1.15f : 1.0f);
        animator.translationZ(focused ? 16f : 0f);
        animator.setDuration(200L);
        animator.start();
    }
}
