/*
 * Binds a CountDownDTO to an icon, a lead-in text and a CountDownTxt timer, and marks the bound
 * dto finished when the timer reports its end. bind hides the root for invalid data and skips data
 * equal to the current dto. clear cancels the pending icon load, detaches the focus listener and
 * drops the dto. The icon request and the bound dto are shared with CountDownFocusListener, which
 * reloads the icon through the static accessors when focus moves.
 */
package cashier.holder;

import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIds;
import com.youku.business.cashier.model.base.CountDownDTO;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.yingshi.vip.widget.CountDownTxt;

/**
 * To bind {@link CountDownDTO} protocol data to contents
 */
public class CountDownHolder extends BaseHolder<CountDownDTO> implements CountDownTxt.CountDownListener {

    public ImageView iconView;
    public TextView preText;
    public CountDownTxt countDownView;
    public Ticket iconTicket;
    /**
     * Created once per holder and attached in bind only when both icon URLs exist.
     */
    public View.OnFocusChangeListener focusListener = new CountDownFocusListener(this);

    public CountDownHolder(View rootView) {
        super(rootView);
        if (rootView == null) {
            return;
        }
        iconView = (ImageView) rootView.findViewById(ViewIds.cashier_count_down_icon);
        preText = (TextView) rootView.findViewById(ViewIds.cashier_count_pre);
        countDownView = (CountDownTxt) rootView.findViewById(ViewIds.cashier_count_down);
    }

    /**
     * Store the icon loading request of the holder
     */
    public static Ticket setIconTicket(CountDownHolder holder, Ticket ticket) {
        holder.iconTicket = ticket;
        return ticket;
    }

    /**
     * Reset all views being hold
     */
    public void clear() {
        if (rootView == null) {
            return;
        }
        // Cancelling stops a pending icon load from landing in the view after it has been reset.
        if (iconTicket != null) {
            iconTicket.cancel();
            iconTicket = null;
        }
        iconView.setOnFocusChangeListener(null);
        preText.setText(null);
        countDownView.setText(null);
        // Dropping the dto means the next bind is compared against null rather than the old data.
        dto = null;
    }

    public static ImageView getIconView(CountDownHolder holder) {
        return holder.iconView;
    }

    /**
     * Bind protocol data {@link CountDownDTO} to contents
     *
     * @param countDownDTO Protocol data
     */
    public void bind(CountDownDTO countDownDTO) {
        if (rootView == null) {
            return;
        }

        if (countDownDTO == null || !countDownDTO.isValid()) {
            Log.e("CountDownHolder", "CountDownDTO is invalid, skip bind.");
            rootView.setVisibility(View.GONE);
            return;
        }

        // Equal data is not rebound, so the timer and icon are not restarted.
        if (countDownDTO.isSame(dto)) {
            Log.e("CountDownHolder", "both CountDownDTO is same, skip bind.");
            return;
        }

        rootView.setVisibility(View.VISIBLE);

        setDto(countDownDTO);

        // The icon load and the focus listener are set up only when both URLs are present;
        // otherwise neither is touched.
        if (!TextUtils.isEmpty(countDownDTO.icon) && !TextUtils.isEmpty(countDownDTO.focusIcon)) {
            // The starting image follows the icon's current focus, so a rebind while focused shows
            // focusIcon.
            String iconUrl = iconView.hasFocus() ? countDownDTO.focusIcon : countDownDTO.icon;
            iconTicket = ImageLoader.create()
                    .load(iconUrl)
                    .into(iconView)
                    .start();
            iconView.setOnFocusChangeListener(focusListener);
        }

        bindText(countDownDTO.preCount, preText);
        // countTime is divided by 1000 with integer division, e.g. 90500 becomes 90, and this
        // holder is passed as the finish callback.
        countDownView.setEndTime(countDownDTO.countTime / 1000L, this);
    }

    /**
     * Set countdown text's color
     *
     * @param color Color
     */
    public void setTextColor(@ColorInt int color) {
        if (rootView == null) {
            return;
        }
        preText.setTextColor(color);
        countDownView.setTextColor(color);
    }

    @Override
    public void onCountDownFinish() {
        Log.e("CountDownHolder", "onCountDown");
        // The dto is null after clear, so a finish that arrives then is dropped.
        if (dto != null) {
            dto.finish = true;
        }
    }
}
