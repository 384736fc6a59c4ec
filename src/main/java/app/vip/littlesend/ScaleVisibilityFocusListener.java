package app.vip.littlesend;

import android.support.v4.view.ViewCompat;
import android.view.View;

import a.d.b.j.ca;

/**
 * Same 1.1 focus scale, and also shows both detail prompts on focus and hides them (INVISIBLE,
 * keeping layout) on blur.
 */
public class ScaleVisibilityFocusListener implements View.OnFocusChangeListener {
    public final DetailPanel owner;

    public ScaleVisibilityFocusListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ca animatorCompat = ViewCompat.animate(v);
        animatorCompat.b(hasFocus ? 1.1f : 1.0f);
        animatorCompat.c(hasFocus ? 1.1f : 1.0f);
        animatorCompat.a(150L);
        animatorCompat.b();
        if (hasFocus) {
            DetailPanel.getPromptOne(owner).setVisibility(View.VISIBLE);
            DetailPanel.getPromptTwo(owner).setVisibility(View.VISIBLE);
        } else {
            DetailPanel.getPromptOne(owner).setVisibility(View.INVISIBLE);
            DetailPanel.getPromptTwo(owner).setVisibility(View.INVISIBLE);
        }
    }
}
