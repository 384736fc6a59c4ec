/*
 * Runs the title marquee while a bought-film row has focus. Each event is first forwarded to the
 * listener that was on the view before, if there was one. The marquee is then started on focus or
 * stopped on blur, but only when the title view is an HMarqueeTextView; any other title view is
 * left untouched.
 */
package vip.member.welfare.adapter;

import android.view.View;

import com.youku.uikit.widget.MarqueeTextView;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;

/**
 * 影片获得焦点时标题跑马灯
 */
public class FavourFocusListener implements View.OnFocusChangeListener {

    public final FavourBoughtAdapter adapter;
    public final View.OnFocusChangeListener delegate;
    public final FavourBoughtAdapter.FavourViewHolder holder;

    public FavourFocusListener(FavourBoughtAdapter adapter, View.OnFocusChangeListener delegate, FavourBoughtAdapter.FavourViewHolder holder) {
        this.adapter = adapter;
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Forwarding first keeps the earlier focus behaviour running alongside the marquee.
        if(delegate != null) delegate.onFocusChange(v, hasFocus);
        if(holder.titleView instanceof HMarqueeTextView){
            MarqueeTextView textView = (HMarqueeTextView)holder.titleView;
            if(hasFocus){
                textView.startMarquee();
            }else{
                textView.stopMarquee();
            }
        }

    }
}
