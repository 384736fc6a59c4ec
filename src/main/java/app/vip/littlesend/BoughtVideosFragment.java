/*
 * Shows purchased items in a five-column vertical grid fed by a shared BenefitRepository.
 * onActivityCreated fetches the repository, force-refreshes it and registers this fragment as its
 * listener, and onDestroy unregisters it. Results arrive in onResultChangeListener and are handed
 * to a DataRefreshTask on the UI thread. Binding the last grid item asks the repository for more,
 * so paging follows scrolling. Clicking an item goes through ItemClickListener to openContent,
 * which opens a program or starts an activity from a lable_agrg URI, depending on the summary
 * type, and then sends a click tracking event.
 */
package app.vip.littlesend;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.effect.RoundedCornersEffect;
import com.yunos.tv.entity.Program;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.BenefitResult;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.BenefitRepository;

import app.stats.TrackerManager;
import app.res4.DrawableIds2;
import app.res4.EmptyStateRes;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import vip.cashier.ui.BasePageNameFragment;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.ScmHelper;
import app.client.modules.vip.core.util.ExpireDateFormatter;

import java.util.ArrayList;

public class BoughtVideosFragment extends BasePageNameFragment implements BaseRepository.OnResultChangeListener {
    /**
     * Summary type values checked in openContent and bindItemHolder. SHOW_TYPE opens a program.
     * LIB_TYPE opens a node listing and shows a sub-count instead of the play and lock icons.
     */
    public static final String SHOW_TYPE = "2";
    public static final String LIB_TYPE = "3";
    /**
     * Image loaded into the lock icon of items whose summary reports play as not enabled.
     */
    public static final String DEFAULT_NOT_ENABLE_ICON = "https://img.cdn.example/TB1R4OkaTZmx1VjSZFGXXax2XXa-217-179.png";
    /**
     * Assigned in onActivityCreated and null before then, which is why onDestroy, onResume and
     * bindItemHolder check it before use.
     */
    public BenefitRepository benefitRepository;
    /**
     * A single reusable callback; its two lists must be set through setLists before DiffUtil
     * queries it.
     */
    public ContentsDiffCallback diffCallback = new ContentsDiffCallback();
    /**
     * Read in onResume: when false and the repository exists, a loading view is shown and data is
     * force-refreshed. It starts as true, so the first resume does not fetch again after
     * onActivityCreated.
     */
    public boolean loaded = true;

    public BoughtVideosFragment() {
        // This name is read back through getPageName for tracking and as the prefix of
        // tbsFromInternal in openContent.
        pageName = "最近购买影片";
    }

    @Override
    @Nullable
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain vip_base_recycler_view, which createRecyclerView looks
        // up.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_recycler_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the instance returned for this key is a BenefitRepository; any other
        // type throws ClassCastException here.
        benefitRepository = (BenefitRepository) BaseRepository.getInstance(80000);
        benefitRepository.forceRefresh();
        benefitRepository.registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the fragment is destroyed before onActivityCreated ran, so the guard
        // avoids a NullPointerException.
        if (benefitRepository != null) {
            benefitRepository.unRegisterListener(this);
        }
    }

    @Override
    @Nullable
    public View createHeaderView() {
        YKEmptyView view = new YKEmptyView(Fragment.getActivity(this));
        // Empty-state view offered as a header, with its own image and message.
        view.apply(new YkEmptyViewCfg().setImg(EmptyStateRes.yk_empty_nothing).setTitle("您暂时没有购买影片哦"));
        if (adapter != null) {
            // The adapter's own empty view is hidden so it does not show alongside this header; if
            // the adapter does not exist yet, nothing is hidden.
            adapter.setEmptyVisible(false);
        }
        return view;
    }

    @NonNull
    @Override
    public RecyclerView createRecyclerView() {
        // Returns null when the fragment has no view yet, so this only yields a list after
        // _onCreateView has inflated the layout.
        View view = getView();
        if (view == null) {
            return null;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.vip_base_recycler_view);
        // The list container itself is not focusable; only its item views take focus.
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new SpacingItemDecoration(BoughtVideosFragment.this));
        return recyclerView;
    }

    @NonNull
    @Override
    public BaseAdapter2 createAdapter() {
        return new BoughtVideosAdapter();
    }

    @NonNull
    @Override
    public GridLayoutManager createLayoutManager() {
        // Five spans per row, laid out vertically. For example, 12 items fill rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(Fragment.getActivity(this), 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onResultChangeListener(int src, Object data) {
        // The result is moved onto the UI thread through runOnUiThread. When the fragment has no
        // activity (detached), the result is dropped.
        if (Fragment.getActivity(this) != null) {
            Fragment.getActivity(this).runOnUiThread(new DataRefreshTask(this, src, data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        // Reloads on resume only after loaded has become false, showing the loading view before
        // the fresh request.
        if (!loaded && benefitRepository != null) {
            showLoading();
            benefitRepository.forceRefresh();
        }
    }

    /**
     * Dispatches on the summary type. For any type other than SHOW_TYPE or LIB_TYPE neither branch
     * runs, but the tracking event is still sent with empty show_Id and library_tag. Calling
     * equals on getType() requires a non-null summary and type.
     */
    public void openContent(BenefitResult.ContentsBean bean) {
        String showId = "";
        String libTag = "";
        if (bean.getSummary().getType().equals(SHOW_TYPE)) {
            // Copies the page's TBS info and tags it with the page name plus _buy_p_, for example
            // 最近购买影片_buy_p_, before opening the program.
            TBSInfo tbsInfo = new TBSInfo(getTBSInfo());
            Program program = new Program();
            program.id = String.valueOf(bean.getSummary().getProgramId());
            program.name = bean.getSummary().getTitle();
            program.from = 0;
            tbsInfo.tbsFromInternal = getPageName() + "_buy_p_";
            CashierExitHelper.openProgram(Fragment.getActivity(this), program, tbsInfo);
            showId = program.id;
        } else if (bean.getSummary().getType().equals(LIB_TYPE)) {
            String nodeID = bean.getSummary().getId();
            libTag = nodeID;
            String url = MiscUtils.getAppSchema() + "://lable_agrg?tagName=" + bean.getSummary().getTitle() + "&nodeID=" + nodeID + "&assetType=1";
            Uri.Builder builder = new Uri.Builder();
            // The launched URI uses a fixed tagName, the summary id as nodeID and assetType 1.
            builder.scheme(MiscUtils.getAppSchema()).authority("lable_agrg").appendQueryParameter("tagName","节目列表").appendQueryParameter("nodeID",nodeID).appendQueryParameter("assetType","1");
            ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this), builder.build().toString(), getTBSInfo(), true);
        }
        // Sends one click_myshow event. Only the id matching the branch taken is filled in; the
        // other stays an empty string.
        ScmHelper exposureHelper = new ScmHelper("click_myshow", getPageName(), "", null);
        exposureHelper.putCommonParams();
        exposureHelper.put("show_Id", showId);
        exposureHelper.put("library_tag", libTag);
        exposureHelper.setSpmCnt("a2o4r.8527602.myshow.click");
        TrackerManager.getInstance().send(exposureHelper.pageName, exposureHelper.actionName, exposureHelper.properties, null);
    }

    /**
     * DiffUtil callback over two lists supplied through setLists; both size methods dereference
     * them, so they must be set first. Both comparison methods return false, so DiffUtil matches
     * no old item to any new one.
     */
    public class ContentsDiffCallback extends android.support.v7.util.DiffUtil.Callback {
        public ArrayList<BenefitResult.ContentsBean> oldList;
        public ArrayList<BenefitResult.ContentsBean> newList;
        public void setLists(ArrayList<BenefitResult.ContentsBean> oldList, ArrayList<BenefitResult.ContentsBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }
        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }
    }

    /**
     * Binds ContentsBean items into vip_video_bought item views and attaches a click listener and
     * a marquee focus listener to each.
     */
    public class BoughtVideosAdapter extends BaseAdapter2<BenefitResult.ContentsBean> {
        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View contentView = ResUtils.inflate(LayoutRes2.vip_video_bought,parent,false);
            return new BoughtVideoViewHolder(contentView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding the last position triggers paging. For example, with 20 items, binding
            // position 19 calls loadMore, and it does so again each time that row is rebound.
            if (position == items.size() - 1) {
                if (benefitRepository != null) {
                    benefitRepository.loadMore();
                }
            }
            BenefitResult.ContentsBean content = items.get(position);
            BoughtVideoViewHolder viewHolder = (BoughtVideoViewHolder) holder;
            viewHolder.titleView.setText(content.getSummary().getTitle());
            // Without a vertical cover, the default background is set directly so a recycled view
            // does not keep the previous item's image.
            if (content.getSummary().getVerticalCover() != null) {
                ImageLoader.create().load(content.getSummary().getVerticalCover())
                    .effect(new RoundedCornersEffect(ResUtils.getDimensionPixelFromDip(12.0f),0))
                        .placeholder(DrawableIds2.item_default_bg)
                        .into(viewHolder.coverView)
                        .start();
            } else {
                viewHolder.coverView.setImageResource(DrawableIds2.item_default_bg);
            }
            // LIB_TYPE.equals accepts a null type, which falls into the program branch. Library
            // items show a count such as "12部" and hide both icons with INVISIBLE, so their layout
            // space is kept.
            if (LIB_TYPE.equals(content.getSummary().getType())) {
                viewHolder.countView.setVisibility(View.VISIBLE);
                viewHolder.countView.setText(content.getSummary().getSubCount() + "部");
                viewHolder.playIcon.setVisibility(View.INVISIBLE);
                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.countView.setVisibility(View.GONE);
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                // Playable program items hide the lock. Others show it and load the lock image
                // with 4dp rounded corners.
                if (content.getSummary().getEnablePlay()) {
                    viewHolder.lockIcon.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    ImageLoader.create().load(DEFAULT_NOT_ENABLE_ICON)
                            .into(viewHolder.lockIcon)
                            .effect(new RoundedCornersEffect(ResUtils.getDimensionPixelFromDip(4.0f),0))
                            .start();
                }
            }
            // The expiry text is formatted and set, but the view is then hidden.
            viewHolder.expireView.setText(ExpireDateFormatter.format(content.getBenefit().getExpireDate()));
            viewHolder.expireView.setVisibility(View.GONE);
            // A new click listener is set on each bind, so a click opens the item currently bound
            // to this holder and not one from an earlier bind.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this,content));
            // The existing focus listener is wrapped only once. On a rebind the
            // MarqueeFocusListener already in place is kept, which stops wrappers from nesting. It
            // still refers to this same holder.
            View.OnFocusChangeListener focusChange = viewHolder.itemView.getOnFocusChangeListener();
            if (!(focusChange instanceof MarqueeFocusListener)) {
                viewHolder.itemView.setOnFocusChangeListener(new MarqueeFocusListener(this,focusChange,viewHolder));
            }
        }

        /**
         * Lets listeners outside this class reach the fragment, for example ItemClickListener
         * calling openContent.
         */
        BoughtVideosFragment getFragment() {
            return BoughtVideosFragment.this;
        }

        /**
         * Looks up the item's child views once at creation so each bind can reuse them.
         */
        class BoughtVideoViewHolder extends BaseViewHolder {
            public TextView titleView;
            public TextView expireView;
            public ImageView coverView;
            public TextView countView;
            public ImageView playIcon;
            public ImageView lockIcon;
            public BoughtVideoViewHolder(View itemView) {
                super(itemView);
                coverView = (ImageView) itemView.findViewById(ResourceIds.vip_video_img);
                titleView = (TextView) itemView.findViewById(ResourceIds.vip_video_title);
                expireView = (TextView) itemView.findViewById(ResourceIds.vip_video_time);
                countView = (TextView) itemView.findViewById(ResourceIds.vip_video_lib_count);
                playIcon = (ImageView) itemView.findViewById(ResourceIds.vip_video_play);
                lockIcon = (ImageView) itemView.findViewById(ResourceIds.vip_video_icon);
            }
        }
    }
}
