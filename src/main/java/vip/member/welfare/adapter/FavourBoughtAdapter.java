/*
 * Binds a list of bought favourite films into RecyclerView rows, each showing a title and a cover
 * image loaded by URL with rounded corners. Binding the last row asks the repository for another
 * page, so scrolling to the end pulls in more items. Each row gets two listeners. The click
 * listener leaves the cashier with the chosen program and then reports the click through
 * reportClick. The focus listener runs the title marquee. The repository and activity are public
 * fields that those listeners read back from the adapter.
 */
package vip.member.welfare.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.stats.TrackerManager;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;

import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.effect.RoundedCornersEffect;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.FavourBoughtInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.PkgContentRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 已购买的收藏影片
 */
public class FavourBoughtAdapter extends BaseAdapter2<FavourBoughtInfo> {
    /**
     * Source of further pages. It may be null, in which case reaching the last row loads nothing
     * more.
     */
    public PkgContentRepository repository;
    /**
     * Gives click reports their page name and tracking info, and gives the click listener the
     * activity to leave from. reportClick does nothing when this is null.
     */
    public VipBaseActivity activity;

    public FavourBoughtAdapter(PkgContentRepository repository, VipBaseActivity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates the bought-video row; the holder looks up its child views once, at creation.
        View itemView = ResUtils.inflate(LayoutRes2.vip_video_bought, parent, false);
        return new FavourViewHolder(itemView);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Paging trigger: with 20 items, binding position 19 calls loadMore. It fires on every
        // bind of the last position, including a rebind after scrolling back.
        if(position == items.size() - 1 && repository != null){
            repository.loadMore();
        }
        FavourBoughtInfo item = items.get(position);
        FavourViewHolder favourHolder = (FavourViewHolder) holder;
        favourHolder.titleView.setText(item.name);
        // A null or empty picUrl skips loading and shows the default background directly.
        if(!TextUtils.isEmpty(item.picUrl)){
            // Appends a size suffix to the picture URL, so a picUrl of img.jpg becomes
            // img.jpg@270w_360h.
            String cover = new StringBuilder(item.picUrl).append("@270w_360h").toString();
            if(!TextUtils.isEmpty(cover)){
                // The corner radius is 12dp converted to pixels, and the default background shows
                // until the image arrives.
                ImageLoader.create().load(cover).effect(new RoundedCornersEffect(ResUtils.getDimensionPixelFromDip(12.0F),0)).placeholder(DrawableIds2.item_default_bg).into(favourHolder.coverView).start();
            }
        }else{
            favourHolder.coverView.setImageResource(DrawableIds2.item_default_bg);
        }

        // A new listener is set on every bind because it captures this bind's position and item,
        // which change when the view is recycled.
        favourHolder.itemView.setOnClickListener(new FavourClickListener(this, position, item));
        // Chains with whatever focus listener is already on the view. A recycled view that already
        // carries this listener keeps it.
        final View.OnFocusChangeListener focusChangeListener = favourHolder.itemView.getOnFocusChangeListener();
        if (!(focusChangeListener instanceof FavourFocusListener)) {
            favourHolder.itemView.setOnFocusChangeListener(new FavourFocusListener(this, focusChangeListener, favourHolder));
        }
    }

    /**
     * Caches the row's child views; bindItemHolder fills only the cover and the title.
     */
    class FavourViewHolder extends BaseViewHolder {

        public ImageView coverView;
        public TextView titleView;;
        public TextView timeView;
        public TextView libCountView;
        public ImageView playView;
        public ImageView iconView;

        public FavourViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(ResourceIds.vip_video_img);
            titleView = (TextView)itemView.findViewById(ResourceIds.vip_video_title);
            timeView = (TextView)itemView.findViewById(ResourceIds.vip_video_time);
            libCountView = (TextView)itemView.findViewById(ResourceIds.vip_video_lib_count);
            playView = (ImageView)itemView.findViewById(ResourceIds.vip_video_play);
            iconView =(ImageView)itemView.findViewById(ResourceIds.vip_video_icon);
        }
    }

    /**
     * 上报点击
     * @param position
     */
    public final void reportClick(FavourBoughtInfo info, int position) {
        // The whole report is wrapped so that any failure while building or sending the event is
        // printed and goes no further than this method.
        try{
            if(info == null || activity == null) return;
            Map<String, String> ut = new HashMap<>();
            ut.put("video_id", info.id);
            ut.put("video_name", info.name);
            ut.put("p", String.valueOf(position));
            // Joins position and name; position 2 with name A gives item_p_2_A.
            ut.put("ControlName", "item_p_" + position + "_" + info.name);
            String pageName = activity.getPageName();
            // The event name is click_ followed by the activity's page name, and the page name is
            // also passed separately.
            TrackerManager.getInstance().track("click_" + pageName,
                    pageName, ut, activity.getTBSInfo());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
