/*
 * Focus listener for DetailPanel that scales the view to 110% over 150 ms while focused and shows
 * the panel's two prompt views, and it reverses both when focus leaves.
 */
package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import android.support.v4.view.ViewPropertyAnimatorCompat;

public class ScaleVisibilityFocusListener implements View.OnFocusChangeListener {
    public final DetailPanel owner;

    public ScaleVisibilityFocusListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
        animatorCompat.scaleX(hasFocus ? 1.1f : 1.0f);
        animatorCompat.scaleY(hasFocus ? 1.1f : 1.0f);
        animatorCompat.setDuration(150L);
        animatorCompat.start();
        if (hasFocus) {
            owner.promptOne.setVisibility(View.VISIBLE);
            owner.promptTwo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the prompts' layout space, so surrounding views do
            // not shift as focus moves.
            owner.promptOne.setVisibility(View.INVISIBLE);
            owner.promptTwo.setVisibility(View.INVISIBLE);
        }
    }
}
