/*
 * Runs only when the banner's recycler view settles into the idle scroll state. It recalculates
 * the banner's reporting and sends a component exposure report when the parent's report map has
 * the itempropertylist key. It then resets every unfocused child to a 0.68 scale. Other scroll
 * states do nothing.
 */
package app.home.topbar.listener.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.child.tv.home.widget.item.ItemChildPbBanner;

public class ItemChildPbBannerScrollListener extends RecyclerView.OnScrollListener {

    public final ItemChildPbBanner banner;

    public ItemChildPbBannerScrollListener(ItemChildPbBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        //滚动完成时判断是否需要上报组件曝光
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Both report steps need the parent component. Without data or a parent they are
            // skipped, but the scale reset below still runs.
            if (banner.mData != null && banner.mData.parent != null) {

                banner.adjustReport();
                //组件曝光上报
                if (banner.mData.parent.report != null && banner.mData.parent.report.map != null
                        && banner.mData.parent.report.map.containsKey("itempropertylist")) {
                    // This is called on each transition to idle, so every completed scroll can
                    // send another exposure report.
                    banner.mRaptorContext.getReporter().reportComponentExposure(banner.mData.parent, banner.getTbsInfo());
                }
            }

            //在滚动完毕后，保证所有的view在未被选择的状态下的缩放为（0.68）
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                // The focused child keeps whatever scale it has, so it stands out from the rest.
                // Null children are skipped.
                if (child != null && !child.isFocused()) {
                    child.setScaleX(0.68F);
                    child.setScaleY(0.68F);

                }
            }
        }
    }

}
