/*
 * Gives episode cells a focus effect, but only on API level 21 and below. On gaining focus the
 * cell scales up to 1.14 with a bounce over 200 ms, and the dialog records it as the focused view.
 * On losing focus it scales back to 1.0.
 */
package app.cashier.fastpay.listener;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.BounceInterpolator;

import android.support.v4.view.ViewPropertyAnimatorCompat;

public class EpisodeFocusListener implements View.OnFocusChangeListener {
	public final UnlockVideoDialog.EpisodeAdapter adapter;
	public final RecyclerView.ViewHolder holder;

	public EpisodeFocusListener(UnlockVideoDialog.EpisodeAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On newer API levels this listener does nothing. It neither animates nor records
		// focusedView, so ConfirmFocusListener then takes its requestLayout branch.
		if (Build.VERSION.SDK_INT <= 21) {
			if (hasFocus) {
				ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
				animator.scaleX(1.14f);
				animator.scaleY(1.14f);
				animator.setInterpolator(new BounceInterpolator());
				animator.setDuration(200L);
				animator.start();
				UnlockVideoDialog.setFocusedView(adapter.dialog, v);
			} else {
				ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
				animator.scaleX(1.0f);
				animator.scaleY(1.0f);
				animator.setInterpolator(new BounceInterpolator());
				animator.setDuration(200L);
				animator.start();
			}
		}
	}
}
