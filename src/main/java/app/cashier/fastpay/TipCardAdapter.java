/*
 * A RecyclerView adapter for tip cards with a single view type. setData swaps the backing list,
 * with null becoming an empty list. Each bind fills the title and picture, and replaces the click
 * listener with one bound to that position's card. A click builds an intent from the card's uri
 * and starts it with the adapter's TBS info.
 */
package app.cashier.fastpay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.yingshi.vip.cashier.entity.YingshiHomeTipCardInfo;

import java.util.ArrayList;
import java.util.List;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;

/**
 * The row of tip cards: each shows its picture and title, and a click opens its link.
 */
public class TipCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TBSInfo tbsInfo;
    public final Context context;
    /**
     * Never null, so getItemCount() and the binds need no null check.
     */
    public List<YingshiHomeTipCardInfo> data = new ArrayList<>();

    public TipCardAdapter(TBSInfo tbsInfo, Context context) {
        this.tbsInfo = tbsInfo;
        this.context = context;
    }

    public void setData(List<YingshiHomeTipCardInfo> data) {
        // Only the reference is replaced; nothing here tells the RecyclerView to redraw.
        this.data = data != null ? data : new ArrayList<YingshiHomeTipCardInfo>();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same layout, so there is no view-type switch.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_tbo_continue, parent, false);
        return new TipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YingshiHomeTipCardInfo info = data.get(position);
        TipViewHolder tipHolder = (TipViewHolder) holder;
        // The holder's views may be null if the layout lacks those ids, so each use is guarded.
        if (tipHolder.titleView != null) {
            tipHolder.titleView.setText(info.title);
        }
        if (tipHolder.imageView != null && !TextUtils.isEmpty(info.picUrl)) {
            // The image is loaded only when the card has a picture URL.
            ImageLoader.create(context).load(info.picUrl).into(tipHolder.imageView).start();
        }
        // A new listener is set on every bind, so a recycled view opens the card now at its
        // position, not the one it showed before.
        tipHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card with no uri does nothing when clicked.
                if (!TextUtils.isEmpty(info.uri)) {
                    Starter.startActivity(context, UriUtil.getIntentFromUri(info.uri), tbsInfo, "");
                }
            }
        });
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView imageView;
        public final TextView titleView;

        public TipViewHolder(View view) {
            super(view);
            this.view = view;
            this.imageView = (ImageView) view.findViewById(ResourceIds.item_img);
            this.titleView = (TextView) view.findViewById(ResourceIds.item_title);
        }
    }
}
