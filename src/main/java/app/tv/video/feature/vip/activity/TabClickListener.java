/*
 * Switches the tab activity's ViewPager to the page whose fragment is the clicked view's tag.
 */
package app.tv.video.feature.vip.activity;

import android.view.View;

import com.yunos.tv.yingshi.vip.activity.VipTabActivity;

/**
 * A clicked tab title shows its page (the title's tag is the page's fragment).
 */
public class TabClickListener implements View.OnClickListener {

    public final VipTabActivity activity;

    public TabClickListener(VipTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        showPageOf(activity, v);
    }

    /**
     * Shared with the focus listener, so a click and a focus move choose the page the same way.
     */
    static void showPageOf(VipTabActivity activity, View title) {
        // indexOf compares with equals. A tag that is not in the fragment list gives -1, and
        // nothing changes.
        int index = activity.fragments.indexOf(title.getTag());
        if (index >= 0 && activity.viewPager != null && activity.viewPager.getCurrentItem() != index) {
            // Skips the page already shown, and switches with no smooth scroll.
            activity.viewPager.setCurrentItem(index, false);
        }
    }
}
