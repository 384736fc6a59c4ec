/*
 * Runnable that fits an ItemCartoonStar's focus selector to its icon by setting manual padding
 * from the icon size and the selector size. Until the icon has been measured, it reposts itself or
 * marks the star for a later update.
 */
package app.child.widget.item.listeners;

import android.widget.ImageView;

import com.youku.child.tv.widget.item.ItemCartoonStar;
import com.youku.raptor.framework.resource.ResourceKit;

public class SelectorPaddingUpdater implements Runnable {
    public final ItemCartoonStar star;

    public SelectorPaddingUpdater(ItemCartoonStar star) {
        this.star = star;
    }

    @Override
    public void run() {
        ImageView iconView = star.mIconView;
        if (iconView != null) {
            final int height = star.mIconView.getHeight();
            if (height > 0) {
                final int width = star.mIconView.getWidth();
                // All four sizes must be positive. Otherwise the padding is left alone and the
                // retry path below runs.
                if (width > 0 && star.mSelectorWidth > 0 && star.mSelectorHeight > 0) {
                    // The negative bottom padding of 40dp, converted to pixels, applies only when
                    // mHeightIncreased is set.
                    int paddingBottom = star.mHeightIncreased ? -ResourceKit.getGlobalInstance().dpToPixel(40.0F) : 0;
                    // Top padding puts the selector at the icon's bottom and the left padding
                    // centres it. For example, an icon of 300x400 with a selector of 200x250 gives
                    // left 50, top 150 and right -50.
                    int paddingTop = height - star.mSelectorHeight;
                    int paddingLeft = (width - star.mSelectorWidth) / 2;
                    star.mFocusParams.getSelectorParam().setManualPaddingRect(paddingLeft, paddingTop, -paddingLeft, paddingBottom);
                    return;
                }
            }
        }
        // When the star is detached, no retry is posted and the flag records that the update is
        // still pending.
        if (star.isAttached()) {
            // 因为还没有onMeasure,所以宽高获取不了,延迟到onMeasure后在执行
            star.mNeedUpdateSelectorPadding = false;
            star.post(this);
        } else {
            star.mNeedUpdateSelectorPadding = true;
        }
    }
}
