/*
 * Swaps the info image of a selected product card on each focus change, loading the focused
 * picture url while the card has focus and the checked picture url otherwise.
 */
package app.tv.client.vip.cashier.listener;

import android.view.View;

import com.youku.vip.ottsdk.entity.ImageUrlBean;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.yingshi.vip.widget.CashierProductView;

/**
 * A selected product's focus changed: its info image switches between the focused and the checked
 * picture.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    public final CashierProductView.SelectedViewHolder holder;
    public final ImageUrlBean imageUrlBean;

    public FocusChangeListener(CashierProductView.SelectedViewHolder holder, ImageUrlBean imageUrlBean) {
        this.holder = holder;
        this.imageUrlBean = imageUrlBean;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Without image urls or an info view there is nothing to load, and the current picture
        // stays.
        if (imageUrlBean == null || holder.infoImageView == null) {
            return;
        }
        // Each focus change starts a new load, using the focused view's context.
        ImageLoader.create(v.getContext())
                .load(hasFocus ? imageUrlBean.focusedUrl : imageUrlBean.checkedUrl)
                .into(holder.infoImageView)
                .start();
    }
}
