/*
 * Focus listener for KqbAdapter rows that scales the row's itemView up to 1.14 when it gains focus
 * and back to 1.0 when it loses focus. Each change takes 200 ms and ends with a bounce. The
 * animation targets the holder's itemView, not the view passed to onFocusChange.
 */
package vip.kqb;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class FocusScaleListener implements View.OnFocusChangeListener {

    public final KqbListFragment.KqbAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public FocusScaleListener(KqbListFragment.KqbAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Scaling happens only on API level 21 (Lollipop) and below; on newer releases a focus
        // change starts no animation here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            if (hasFocus) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
                // The targets are absolute, so gaining or losing focus lands on 1.14 or 1.0
                // whatever the current scale, even if an earlier animation was cut off.
                animator.scaleX(1.14f);
                animator.scaleY(1.14f);
                animator.setInterpolator(new BounceInterpolator());
                animator.setDuration(200);
                animator.start();
            } else {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
                animator.scaleX(1.0f);
                animator.scaleY(1.0f);
                animator.setInterpolator(new BounceInterpolator());
                animator.setDuration(200);
                animator.start();
            }
        }
    }
}
