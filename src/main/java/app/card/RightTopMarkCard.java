/*
 * Shows a top-right corner label on a card in one of two modes. When data[0] is a Boolean, true
 * hands the label and the String in data[1] to ViewUtil.showMarkCorner, and false leaves the label
 * as show left it. Otherwise data[0] is the label text and data[1] an image URL loaded as the
 * label background. loadMarkImage keeps at most one pending load in ticket and tags the label with
 * the URL's hash, so ImageLoadCallback drops results from loads that a newer URL has replaced.
 */
package app.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import BaseCore.Dimens;
import app.ColorRes;

import app.core.context.SkinResources;

/**
 * 右上角展示标签，展示的具体操作交给外部实现ViewUtil.showMarkCorner
 */
public class RightTopMarkCard extends CardBase {

    public TextView label;
    /**
     * Handle of the current image load; it is cancelled when a new URL arrives or the URL is
     * cleared.
     */
    public Ticket ticket;

    public RightTopMarkCard(Context context, int type) {
        super(context, type);
    }

    @Override
    public void inflate(FrameLayout root) {
        label = new TextView(root.getContext());
        label.setPadding(SkinResources.getDimensionPixelSize(Dimens.ykc_dp_8), 0, SkinResources.getDimensionPixelSize(Dimens.ykc_dp_8), 0);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(SkinResources.getColor(ColorRes.ykc_white));
        FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SkinResources.getDimensionPixelSize(Dimens.ykc_dp_24));
        fLayoutParams.topMargin = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_8);
        // Right margin equals the top margin, 8dp each, keeping the label equally inset from both
        // edges.
        fLayoutParams.rightMargin = fLayoutParams.topMargin;
        fLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        root.addView(label, fLayoutParams);
    }

    @Override
    public void show() {
        label.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        label.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Object... data) {
        super.bindData(data);
        // Text mode and a true flag both read data[1], so callers pass two elements.
        if (data[0] instanceof Boolean) {
            if ((Boolean) data[0]) {
                ViewUtil.showMarkCorner(label, (String) data[1]);
            }
        } else {
            label.setText((String) data[0]);
            loadMarkImage((String) data[1]);
        }
    }

    /**
     * 加载mark的图片
     */
    public final void loadMarkImage(final String markImg) {
        // An empty URL clears the background, the old tag and the pending ticket.
        if (TextUtils.isEmpty(markImg)) {
            Log.w("RightTopMarkView", "tag image is empty");
            if (null != this.ticket) {
                this.ticket.cancel();
                this.ticket = null;
            }
            this.label.setTag(null);
            this.label.setBackgroundDrawable(null);
            return;
        }
        // For example, a URL whose hashCode is 12345 gets tag "12345"; two URLs with equal
        // hashCode count as the same image and the second is skipped.
        final String tag = String.valueOf(markImg.hashCode());

        if (tag.equals(this.label.getTag())) {
            // 如果tag一样，忽略，否则需要取消后，重新加载
            return;
        }

        // 取消上一个ticket
        if (null != this.ticket) {
            // Once the old load is cancelled and the tag changed, any late callback from it fails
            // the tag check in ImageLoadCallback.
            this.ticket.cancel();
        }

        this.label.setTag(tag); // 设置tag，并在回调中判断
        this.ticket = ImageLoader.create(this.label.getContext()).load(markImg).into(new ImageLoadCallback(this, tag)).start();
    }

}
