/*
 * Focus listener for welfare rows. It runs the base FocusChangeWrapper handling, which was built
 * with the view's earlier listener, and then starts the title marquee on focus and stops it on
 * blur. The marquee part acts only when the title view is an HMarqueeTextView.
 */
package vip.member.welfare.adapter;

import android.view.View;

import app.vip.cashier.desk.ui.adapter.BaseViewHolder;

import com.youku.uikit.widget.MarqueeTextView;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;

/**
 * focus 事件监听
 */
public class WelfareFocusListener extends BaseViewHolder.FocusChangeWrapper {

    public final WelfareItemAdapter adapter;
    public final WelfareAdapter.WelfareViewHolder holder;


    public WelfareFocusListener(WelfareItemAdapter adapter, View.OnFocusChangeListener delegate, WelfareAdapter.WelfareViewHolder holder) {
        super(delegate);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The base handling runs before the marquee so the earlier listener's behaviour is kept.
        super.onFocusChange(v, hasFocus);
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
