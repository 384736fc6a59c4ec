/*
 * Focus listener for bought-video items. It wraps whatever listener the item view already had and
 * calls it first, then starts the title's marquee on focus and stops it on focus loss.
 */
package app.vip.littlesend;

import android.view.View;

import com.youku.uikit.widget.MarqueeTextView;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;

public class MarqueeFocusListener implements View.OnFocusChangeListener {
    public final BoughtVideosFragment.BoughtVideosAdapter adapter;
    public final View.OnFocusChangeListener listener;
    public final BoughtVideosFragment.BoughtVideosAdapter.BoughtVideoViewHolder holder;

    public MarqueeFocusListener(BoughtVideosFragment.BoughtVideosAdapter adapter, View.OnFocusChangeListener focusChange, BoughtVideosFragment.BoughtVideosAdapter.BoughtVideoViewHolder viewHolder) {
        this.adapter = adapter;
        this.listener = focusChange;
        this.holder = viewHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (listener != null) {
            listener.onFocusChange(v,hasFocus);
        }
        // Only an HMarqueeTextView title scrolls; any other TextView title skips the marquee,
        // while the wrapped listener has still run.
        if (holder.titleView instanceof HMarqueeTextView) {
            MarqueeTextView titleView = (HMarqueeTextView) holder.titleView;
            if (hasFocus) {
                titleView.startMarquee();
            } else {
                titleView.stopMarquee();
            }
        }
    }
}
