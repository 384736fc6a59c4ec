/*
 * Concrete welfare list adapter. It inflates the item layout, then binds each welfare's
 * background, state text, title, validity, level, limit and price. Background images load
 * asynchronously into a WelfareBackgroundLoader. Items in state 3, or with no TV background URL,
 * get the outdated background directly. Clicks go to the adapter's shared click listener, and the
 * bean is stored as the view tag.
 */
package vip.member.welfare.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res4.DrawableIds2;
import app.res4.LayoutRes2;

import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.yingshi.vip.cashier.entity.VipGetWelfareInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.PageRepository;

//用于会员福利列表的显示
public class WelfareItemAdapter extends  WelfareAdapter{

    public WelfareItemAdapter(PageRepository repository) {
        super(repository);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflation goes through a redirect helper given the parent's LayoutInflater rather than
        // inflating directly.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(parent.getContext()), LayoutRes2.test_vip_welfare_item_layout, parent, false);
        return new WelfareViewHolder(view);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WelfareViewHolder){
            WelfareViewHolder viewHolder = (WelfareViewHolder) holder;
            // The thumbnail may be null; the branch below falls back to the fixed background in
            // that case.
            VipGetWelfareInfo.WelfareInfoBean.WelfareListBean.ThumbnailBean thumbnail = items.get(position).getThumbnail();
            // A load still running for the item this view showed before is cancelled, so its late
            // image or fallback cannot land on the item bound now.
            if (viewHolder.bgTicket != null) {
                viewHolder.bgTicket.cancel();
            }
            // State 3 (STATE_NO_EXTRA) always shows the outdated background and never starts an
            // image load.
            if(!"3".equalsIgnoreCase(items.get(position).getReceiveState())){
                if(thumbnail != null && !TextUtils.isEmpty(thumbnail.getXfuli_tv_bg())){
                    // The returned ticket is kept so that a later rebind can cancel this load.
                    // limitSize bounds the image to the item view's size.
                    viewHolder.bgTicket = ImageLoader.create(holder.itemView.getContext())
                            .load(thumbnail.getXfuli_tv_bg())
                            .limitSize(holder.itemView)
                            .into(new WelfareBackgroundLoader(this, viewHolder)).start();
                }else{
                    // No TV background URL means no load is started, so the fixed background is
                    // set right away.
                    viewHolder.contentView.setBackgroundResource(DrawableIds2.vip_welfare_outdate_bg_withleft);
                }
            }else{
                viewHolder.contentView.setBackgroundResource(DrawableIds2.vip_welfare_outdate_bg_withleft);
            }
            viewHolder.bindState(items.get(position).getReceiveState());
            viewHolder.titleView.setText(items.get(position).getWelfareName());
            // For example, an expiry value X is shown as 有效期: X.
            viewHolder.timeView.setText("有效期: " + items.get(position).getExpiredTime());
            viewHolder.levelView.setText(items.get(position).getGradePeriod());
            viewHolder.limitView.setText(items.get(position).getFrequency());
            viewHolder.priceView.setText(items.get(position).getPrice());
            View.OnClickListener clickListener = this.onItemClickListener;
            // When no listener is set, the view keeps whatever click listener it already had.
            if(clickListener != null) {
                holder.itemView.setOnClickListener(clickListener);
            }
            // The tag lets the shared click listener tell which bean was clicked.
            holder.itemView.setTag(items.get(position));
            // Wraps the previous focus listener on the first bind only; recycled views keep the
            // existing wrapper, which already refers to this holder.
            View.OnFocusChangeListener previousFocusListener = holder.itemView.getOnFocusChangeListener();
            if(!(previousFocusListener instanceof WelfareFocusListener)) {
                holder.itemView.setOnFocusChangeListener(new WelfareFocusListener(this, previousFocusListener, viewHolder));
            }
        }
    }
}
