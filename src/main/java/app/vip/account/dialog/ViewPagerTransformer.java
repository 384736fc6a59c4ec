/*
 * Turns horizontal paging into vertical movement. translationX cancels the pager's sideways shift,
 * and setY places the page at position times the pager height. At position 1 the page sits one
 * full height down, and its alpha comes from getPageAlpha(0).
 */
package app.vip.account.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.widget.TvViewpager;

public class ViewPagerTransformer implements ViewPager.PageTransformer {
    public final TvViewpager viewPager;

    public ViewPagerTransformer(TvViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {

        page.setTranslationX(-viewPager.getMeasuredWidth() * position);
        page.setY(viewPager.getMeasuredHeight() * position);
        page.setAlpha(viewPager.getPageAlpha(1 - Math.abs(position)));
    }
}
