/*
 * Handles focus changes on a cashier item. It syncs the owner's marquee with focus in the
 * fragment, swaps the item's info image between its focused and checked URLs, and animates the
 * item's scale.
 */
package app.cashier.fastpay.listener;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.ImageUrlBean;
import com.yunos.tv.bitmap.ImageLoader;

public class FocusScaleListener implements View.OnFocusChangeListener {
     public final SingleCashierFragment.CashierItemHolder owner;

     public final ImageUrlBean imageUrl;

     public FocusScaleListener(SingleCashierFragment.CashierItemHolder each, ImageUrlBean imageUrlBean) {
          this.owner = each;
          this.imageUrl = imageUrlBean;
     }

     @Override
     public void onFocusChange(View view, boolean focused) {
          // The marquee runs while the fragment's root view or any of its descendants holds focus,
          // not only while this item does.
          this.owner.setMarqueeRunning(this.owner.cashierFragment.getView().hasFocus());
          // With no image URLs, the image is left as it is and only the scale changes.
          if (this.imageUrl != null) {
               ImageLoader.create(Fragment.getActivity(this.owner.cashierFragment)).load(focused ? this.imageUrl.focusedUrl : this.imageUrl.checkedUrl).into(this.owner.infoImageView).start();
          }
          // scale the item up slightly while it has focus
          ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
          animator.scaleX(focused ? 1.04f : 1.0f);
          // Same rule as scaleX with the condition negated: 1.04 when focused, 1.0 otherwise.
          animator.scaleY(!focused ? 1.0f : 1.04f);
          // Both axes animate over 150 ms from whatever scale the view has at that moment.
          animator.setDuration(150L);
          animator.start();
     }
}
