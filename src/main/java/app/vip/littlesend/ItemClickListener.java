/*
 * Click handler for one bought-videos grid item. It holds the ContentsBean captured at bind time
 * and, on click, passes it to the adapter's fragment through openContent.
 */
package app.vip.littlesend;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.BenefitResult;

public class ItemClickListener implements View.OnClickListener {
    public final BoughtVideosFragment.BoughtVideosAdapter adapter;
    public final BenefitResult.ContentsBean bean;

    public ItemClickListener(BoughtVideosFragment.BoughtVideosAdapter adapter, BenefitResult.ContentsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.getFragment().openContent(bean);
    }
}
