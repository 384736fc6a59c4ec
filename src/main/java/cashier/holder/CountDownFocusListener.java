/*
 * Swaps the countdown icon between its focused and normal image whenever the icon's focus changes.
 * The new load request is stored on the holder so CountDownHolder.clear can cancel it.
 */
package cashier.holder;

import android.view.View;

import com.yunos.tv.bitmap.ImageLoader;

public class CountDownFocusListener implements View.OnFocusChangeListener {

    public final CountDownHolder holder;

    public CountDownFocusListener(CountDownHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.holder.dto != null && this.holder.dto.isValid()) {
            // Focus is read from the holder's icon view, not from the hasFocus argument.
            String targetUrl = CountDownHolder.getIconView(this.holder).hasFocus() ?
                    this.holder.dto.focusIcon : this.holder.dto.icon;

            CountDownHolder.setIconTicket(this.holder, ImageLoader.create()
                    .load(targetUrl)
                    .into(CountDownHolder.getIconView(this.holder))
                    .start());
        }
    }
}
