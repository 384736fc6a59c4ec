/*
 * Shows one category of coupons as a two-column focusable grid and handles what happens when one
 * is clicked. init binds the fragment to a shared repository, registers it as a sticky listener,
 * and stores the category and tab position. onViewCreated then requests page 1 with 50 items, and
 * onResultChangeListener copies the cached list into KqbAdapter; when both the old and the new
 * list are empty, it instead shows the header empty view with a message chosen per category. Each
 * bound item is serialized to JSON, given colors picked from its type and state, and rendered
 * through a template engine; a click goes to showEntity, which opens a link, a QR dialog, an
 * external app or a guide dialog.
 */
package vip.kqb;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.res4.DimenIds;
import app.res4.DrawableIds;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StyleRes;

import app.common.template.GaiaxEngine;
import app.common.template.GaiaxEngine.GaiaxNode;
import app.common.template.GaiaxEngine.GaiaxNode.GaiaxNodeBuilder;

import app.tools.ImageLoader2;

import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import vip.cashier.ui.BasePageNameFragment;
import vip.cashier.ui.TaobaoGuideDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.Fragment;
import com.calbetra.agileplugin.redirect.Resources;
import com.google.zxing.WriterException;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipTabActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBType;
import com.yunos.tv.yingshi.vip.member.VipMyWelfareActivityNew;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.NewKQBRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Results and page-name updates reach the fragment through onResultChangeListener. init must
 * supply the repository and type before the view is created, otherwise onViewCreated makes no
 * request and the result handlers return early.
 */
public class KqbListFragment extends BasePageNameFragment implements BaseRepository.OnResultChangeListener {
    /**
     * Shared repository obtained in init; when results arrive, its cache and typeCache are read
     * with kqbType.id as the key.
     */
    public NewKQBRepository repository;
    /**
     * Category shown by this page. Most handlers do nothing while it is null; its id picks the
     * empty-state variant and filters incoming results.
     */
    public KQBType kqbType;
    /**
     * Index of this page among the host's tabs; onResume moves focus only when it equals the
     * host's current index.
     */
    public int position;
    /**
     * Default destination for an unreached coupon of the TYPE_TV_TAOBAO type in showEntity,
     * prefixed with an app-scheme route unless the item carries its own jumpLink.
     */
    public final String distributionUrl = "https://market.m.taobao.com/app/yingshi_weex/bind_distribution/pages/index?wh_weex=true";
    /**
     * Page number passed to the repository in onViewCreated; it starts at 1.
     */
    public int pageNo = 1;
    /**
     * One-shot flag for requestFirstItemFocus. It is cleared after the first item takes focus, so
     * later rebinds of position 0 do not pull focus back.
     */
    public boolean firstFocus = true;
    /**
     * Most recent QR dialog opened by showEntity; each new QR click replaces it.
     */
    public KqbQrDialog qrDialog;
    /**
     * Grid child that had focus when the page paused. onResume restores it when the empty header
     * is not visible.
     */
    public View lastFocusedChild;
    @Override
    public void _onCreate(Bundle savedInstanceState) {
        // The page name comes from the type set by init; if the type is still null here, only a
        // later event 5 in onResultChangeListener can set the name.
        super._onCreate(savedInstanceState);
        if (kqbType != null) {
            setPageName(kqbType.getDisplayName());
        }
    }

    @Override
    @Nullable
    public View _onCreateView(LayoutInflater inflater,
                                      @Nullable ViewGroup container, Bundle savedInstanceState) {
        // createRecyclerView looks up the grid inside this rootView, so the inflation has to
        // happen before that call.
        rootView = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_recycler_layout_kqb,container, false);
        return rootView;
    }

    /**
     * Chooses the empty-state content by comparing kqbType.id against the category constants in
     * order. An id that matches none gets the generic message, and nothing happens while kqbType
     * is null.
     */
    public final void showEmptyState() {
        if (kqbType != null) {
            if (KQBType.TYPE_FILE.equals(kqbType.id)) {
                showFileEmpty();
            }else if (KQBType.TYPE_POINT_FILE.equals(kqbType.id)){
                showPointFileEmpty();
            }else if (KQBType.TYPE_KUMIAO.equals(kqbType.id)){
                showUdouEmpty();
            }else if (KQBType.TYPE_TAOBAO.equals(kqbType.id)){
                showTaobaoEmpty();
            }else if (KQBType.TYPE_OTHER.equals(kqbType.id)){
                showOtherEmpty();
            }  else if (KQBType.TYPE_ADVANCE_FILM.equals(kqbType.id)){
                // The advance-film and VIP-film categories take the plain message path, which sets
                // only a title.
                showEmptyMessage("哎呀，你没有超前点播券");
            } else if (KQBType.TYPE_VIP_FILM.equals(kqbType.id)){
                showEmptyMessage("哎呀，你没有VIP内容券");
            } else {
                showEmptyMessage("暂时还没有卡券哦");
            }

        }
    }
    /**
     * The film-coupon empty state depends on membership: members get a title and subtitle only,
     * while non-members also get a button wired to ShowDetailClickListener.
     */
    public final void showFileEmpty() {
        if (headerView != null){
            // headerView is the YKEmptyView built by createHeaderView, which is why this cast
            // holds.
            YKEmptyView emptyView = (YKEmptyView) headerView;
            YkEmptyViewCfg cfg = emptyView.cfg();
            if (AccountProxy.getProxy().isOttVip()) {
                cfg.setTitle("哎呀，观影券被你用完啦")
                        .setSubTitle("您是酷喵VIP，下个月可继续领取哦");
            } else {
                cfg.setTitle("哎呀，你没有观影券")
                        .setSubTitle("开通酷喵VIP，每月免费赠送4张观影券")
                        .setBtnStyle("button_vip_large_alpha10")
                        .setBtnText("开通酷喵VIP")
                        .setBtnClickListener(new ShowDetailClickListener(this));
            }
            // Pushes the edited config into the view; the cfg setters above only change the config
            // object.
            emptyView.update();
        }
    }

    /**
     * Same button layout as the other variants; only the texts and the listener class
     * (FirstActionClickListener) differ.
     */
    public final void showUdouEmpty() {
        if (headerView != null){
            YKEmptyView emptyView = (YKEmptyView) headerView;
            YkEmptyViewCfg cfg = emptyView.cfg();
            cfg.setTitle("哎呀，你没有酷喵福利券")
                    .setSubTitle("这还怎么开心的撸羊毛")
                    .setBtnStyle("button_vip_large_alpha10")
                    .setBtnText("前往U豆商城兑换")
                    .setBtnClickListener(new FirstActionClickListener(this));
            emptyView.update();
        }
    }

    /**
     * Variant for the other-coupon category, wired to SecondActionClickListener.
     */
    public final void showOtherEmpty() {
        if (headerView != null){
            YKEmptyView emptyView = (YKEmptyView) headerView;
            YkEmptyViewCfg cfg = emptyView.cfg();
            cfg.setTitle("哎呀，你没有其他券")
                    .setSubTitle("你有没有考虑过券的感受")
                    .setBtnStyle("button_vip_large_alpha10")
                    .setBtnText("前往U豆商城兑换")
                    .setBtnClickListener(new SecondActionClickListener(this));
            emptyView.update();
        }
    }
    /**
     * This empty state is asynchronous: membership status is requested from the repository, and
     * MovieVipStatusListener handles the answer. The result path reaches this method only after
     * checking that repository is non-null.
     */
    public final void showPointFileEmpty() {
        if (headerView != null){
            repository.isMovieVip(new MovieVipStatusListener(this));
        }
    }
    /**
     * Variant for the TYPE_TAOBAO category, wired to ThirdActionClickListener.
     */
    public final void showTaobaoEmpty() {
        if (headerView != null){
            YKEmptyView emptyView = (YKEmptyView) headerView;
            YkEmptyViewCfg cfg = emptyView.cfg();
            cfg.setTitle("哎呀，你没有电视淘宝券")
                    .setSubTitle("使用淘宝券购物更优惠哦")
                    .setBtnStyle("button_vip_large_alpha10")
                    .setBtnText("前往U豆商城兑换")
                    .setBtnClickListener(new ThirdActionClickListener(this));
            emptyView.update();
        }
    }

    /**
     * Generic fallback that sets only the title and leaves the subtitle and button as they are
     * already configured.
     */
    public final void showEmptyMessage(String message) {
        if (headerView != null){
            YKEmptyView emptyView = (YKEmptyView) headerView;
            emptyView.cfg().setTitle(message);
            emptyView.update();
        }
    }

    /**
     * Builds the URI from MiscUtils.getAppSchema(), so the route follows whatever scheme the app
     * reports; the trailing false is passed through to ActivityJumperUtils.
     */
    public final void openVipCashier(){
        ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this),
                MiscUtils.getAppSchema() + "://vip_cashier_desk_vip_buy",
                getTBSInfo(), false);
    }

    /**
     * Same cashier route, with fixed product keys in the query string.
     */
    public final void openVipPurchaseUrl(){
        ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this),
                MiscUtils.getAppSchema() + "://vip_cashier_desk_vip_buy?productkeys=5835006_7988100",
                getTBSInfo(), false);
    }
    /**
     * Opens a web page through the app's container route; unlike the two cashier calls, this one
     * passes true as the last argument.
     */
    public final void openUserCenterUrl() {
        ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this),
                MiscUtils.getAppSchema() + "://weex?url=https://market.m.taobao.com/app/yingshi_weex/ott-usercenter/pages/index?wh_weex=true",
                getTBSInfo(), true);
    }

    /**
     * Handles two repository events: id 4 carries list data, and id 5 refreshes the page name from
     * typeCache. Data events are ignored until the adapter exists and init has run; results for
     * another category are dropped after the loading indicator has already been hidden.
     */
    @Override
    public void onResultChangeListener(int id, Object result) {
        if (id == 4 && adapter != null && kqbType != null && repository != null) {
            hideLoading();
            if (result instanceof KQBInfo && kqbType.id.equals(((KQBInfo) result).type)) {
                ArrayList<KQBInfo.KQBEntity> sourceList = new ArrayList<>();
                // The list is read from the repository cache by category rather than taken from
                // result; result only decides whether the event belongs to this page.
                KQBInfo info = repository.cache.get(kqbType.id);
                List<KQBInfo.KQBEntity> data = info.dataList;
                // The footer is cleared first so that it comes back only when the new list is long
                // enough.
                adapter.setFooterView(null);
                if (data != null) {
                    sourceList.addAll(data);
                    // A list of 100 or more entries gets the QR footer: for example, 99 entries
                    // get no footer and 100 do.
                    if (100 <= sourceList.size()) {
                        if (adapter != null) {
                            adapter.setFooterView(createFooterView(recyclerView));
                        }
                    }
                }
                // Old data is read before setData so the empty check can see the list currently on
                // screen; the cast relies on getData returning an ArrayList.
                ArrayList<KQBInfo.KQBEntity> oldData = (ArrayList<KQBInfo.KQBEntity>) adapter.getData();
                // The empty view appears only when both the previous and the new list are empty.
                // If items were shown and the new list is empty, the header is hidden and the grid
                // is simply cleared.
                if ((oldData == null || oldData.isEmpty())
                        && sourceList.isEmpty()
                        && headerView != null){
                    headerView.setVisibility(View.VISIBLE);
                    //空列表
                    showEmptyState();
                } else {
                    if (headerView != null){
                        headerView.setVisibility(View.GONE);
                    }
                }
                // The whole list is replaced and redrawn rather than appended, so page results do
                // not accumulate here.
                adapter.setData(sourceList);
                adapter.notifyDataSetChanged();

            }
        }

        // Event 5: the page name is refreshed from typeCache, and a missing entry keeps the
        // current name.
        if (id == 5 && kqbType != null && repository != null) {
            if (repository.typeCache.get(kqbType.id) != null) {
                setPageName(repository.typeCache.get(kqbType.id).getDisplayName());
            }
        }

    }

    /**
     * Builds the empty-state view used as headerView from the default no-coupon config, and
     * switches off load-more on the adapter if the adapter already exists.
     */
    @Override
    public View createHeaderView() {
        YKEmptyView emptyView = new YKEmptyView(Fragment.getActivity(this));
        YkEmptyViewCfg emptyViewCfg = YkEmptyViewCfg.createDefaultNoCoupenCfg();
        emptyView.apply(emptyViewCfg);
        if (adapter != null){
            adapter.setLoadMoreEnabled(false);
        }
        return  emptyView;
    }
    /**
     * Reports whether any installed activity can handle url, by querying the package manager with
     * an intent that holds only the parsed URI. An empty result or any exception during the query
     * yields false.
     */
    public final boolean canOpenLink(String url){
        try {
            Intent linkIntent = new Intent();
            linkIntent.setData(Uri.parse(url));
            List<ResolveInfo> handlers = Fragment.getActivity(this).getPackageManager().queryIntentActivities(linkIntent,
                    0);
            if (handlers != null && !handlers.isEmpty()){
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the shared repository from delivering results to this destroyed
        // fragment.
        super.onDestroy();
        if (repository != null) {
            repository.unRegisterListener(this);
        }
    }

    @Override
    public void onPause() {
        // The focused child is captured before super.onPause so that onResume can restore it.
        if (null != recyclerView){
            lastFocusedChild = recyclerView.getFocusedChild();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Focus is restored only when the host is VipMyWelfareActivityNew and this page is its
        // current tab. It goes to the empty view's button if the header is showing, otherwise to
        // the remembered child, otherwise to the grid itself.
        super.onResume();
        Activity activity = Fragment.getActivity(this);
        if (activity instanceof VipMyWelfareActivityNew) {
            if (recyclerView != null) {
                int index = ((VipMyWelfareActivityNew) activity).getCurrentIndex();
                if (position == index) {
                    if (headerView != null && headerView.getVisibility() == View.VISIBLE){
                        headerView.requestFocus();
                        // The header takes focus first and then hands it to its button if one
                        // exists, so the header keeps focus when the button is missing.
                        View child = headerView.findViewById(ResourceIds.yk_empty_btn);
                        if (child != null){
                            child.requestFocus();
                        }
                    } else {
                        if (null != lastFocusedChild){
                            lastFocusedChild.requestFocus();
                        } else {
                            recyclerView.requestFocus();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial fetch of page 1 with 50 items; the answer comes back through
        // onResultChangeListener.
        if (repository != null && kqbType != null){
            repository.getKQBInfo(kqbType,pageNo,50);
        }
    }

    /** 创建流式容器 */
    @Override
    @NonNull
    public RecyclerView createRecyclerView() {
        // The grid itself is not focusable, so D-pad focus lands on its item views.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.vip_base_recycler_view);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new SpacingDecoration(this));
        return recyclerView;
    }
    /** 创建默认的布局管理器 */
    @Override
    @NonNull
    public GridLayoutManager createLayoutManager() {
        // Two-column vertical grid; GridFocusLayoutManager receives the fragment as well as the
        // activity.
        GridFocusLayoutManager layoutManager = new GridFocusLayoutManager(this,Fragment.getActivity(this), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    public void init(OnPageNameChangeListener l, KQBType type, int position) {
        // The repository is looked up by the key 140000 and cast to NewKQBRepository; the listener
        // is registered before kqbType and position are stored.
        repository = (NewKQBRepository) BaseRepository.getInstance(140000);
        repository.registerStickyListener(this);
        kqbType = type;
        this.position = position;

        // A null listener keeps any listener that is already set.
        if (l != null) {
            listener = l;
        }
    }
    /**
     * Maps type and state to the time text color. Only the unused state varies by type; every
     * other state, including unknown ones, gets the translucent white. For example, a film coupon
     * that is unused gets "#4F3945", and the same coupon once used gets "#FFFFFF99".
     */
    public final String getTimeColor(String type, String state){
        if (KQBInfo.KQBEntity.STATE_UNUSE.equals(state)){
            //待使用
            if (KQBInfo.KQBEntity.TYPE_KUMIAO.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_VIP_FILM.equals(type)){
                return "#FFFFFF";
            } else  if (KQBInfo.KQBEntity.TYPE_FILM.equals(type)){
                return "#4F3945";
            } else if (KQBInfo.KQBEntity.TYPE_ADVANCE_FILM.equals(type)){
                return "#4F3945";
            } else if (KQBInfo.KQBEntity.TYPE_TV_TAOBAO.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_POINT_FILM.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_OTHER.equals(type)){
                return "#513338";
            }else {
                return "#FFFFFF";
            }
        } else if (KQBInfo.KQBEntity.STATE_EXPIRE.equals(state)){
            //已过期
            return "#FFFFFF99";
        } else if (KQBInfo.KQBEntity.STATE_USED.equals(state)){
            //已使用
            return "#FFFFFF99";
        } else if (KQBInfo.KQBEntity.STATE_UNREACH.equals(state)){
            //未到期
            return "#FFFFFF99";
        }
        return "#FFFFFF99";
    }

    /**
     * Attaches the focus state animator on API levels above 21, that is from 22 upward. An
     * exception while loading it is swallowed, leaving the item without an animator.
     */
    private static class KqbItemHolder extends BaseViewHolder{

        public KqbItemHolder(View itemView) {
            super(itemView);
            try {
                if (Build.VERSION.SDK_INT > 21) {
                    itemView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(itemView.getContext(), DrawableIds.vip_default_focus_animator_kqb));
                }
            }catch (Exception e){

            }
        }
    }
    /**
     * For the two member types the title value is a linear-gradient string rather than a hex
     * color, and it goes unchanged into the template data as titleColor. Unknown unused types fall
     * back to "#4F3945", unlike the white fallback in getTimeColor.
     */
    public final String getTitleColor(String type, String state){
        if (KQBInfo.KQBEntity.STATE_UNUSE.equals(state)){
            //待使用
            if (KQBInfo.KQBEntity.TYPE_KUMIAO.equals(type)){
                return "linear-gradient(to right,#FFFFFF 0%,#ECEAFF 50%,#E6F1FF 50%,#DCFFFF 50%,#FFF8E5 50%,#FFDDF2 100%);";
            } else if (KQBInfo.KQBEntity.TYPE_VIP_FILM.equals(type)){
                return "linear-gradient(to right,#FFFFFF 0%,#ECEAFF 50%,#E6F1FF 50%,#DCFFFF 50%,#FFF8E5 50%,#FFDDF2 100%);";
            } else  if (KQBInfo.KQBEntity.TYPE_FILM.equals(type)){
                return "#4F3945";
            } else if (KQBInfo.KQBEntity.TYPE_ADVANCE_FILM.equals(type)){
                return "#4F3945";
            } else if (KQBInfo.KQBEntity.TYPE_TV_TAOBAO.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_POINT_FILM.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_OTHER.equals(type)){
                return "#513338";
            }else {
                return "#4F3945";
            }
        } else if (KQBInfo.KQBEntity.STATE_EXPIRE.equals(state)){
            //已过期
            return "#FFFFFF99";
        } else if (KQBInfo.KQBEntity.STATE_USED.equals(state)){
            //已使用
            return "#FFFFFF99";
        } else if (KQBInfo.KQBEntity.STATE_UNREACH.equals(state)){
            //未到期
            return "#FFFFFF99";
        }
        return "#FFFFFF99";
    }
    /**
     * Same table as getTitleColor but without gradients: the member types get plain white, and
     * unknown unused types get the dark fallback.
     */
    public final String getSubtitleColor(String type, String state){
        if (KQBInfo.KQBEntity.STATE_UNUSE.equals(state)){
            //待使用
            if (KQBInfo.KQBEntity.TYPE_KUMIAO.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_VIP_FILM.equals(type)){
                return "#FFFFFF";
            } else  if (KQBInfo.KQBEntity.TYPE_FILM.equals(type)){
                return "#4F3945";
            } else if (KQBInfo.KQBEntity.TYPE_ADVANCE_FILM.equals(type)){
                return "#4F3945";
            } else if (KQBInfo.KQBEntity.TYPE_TV_TAOBAO.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_POINT_FILM.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_OTHER.equals(type)){
                return "#513338";
            }else {
                return "#4F3945";
            }
        } else if (KQBInfo.KQBEntity.STATE_EXPIRE.equals(state)){
            //已过期
            return "#FFFFFF99";
        } else if (KQBInfo.KQBEntity.STATE_USED.equals(state)){
            //已使用
            return "#FFFFFF99";
        } else if (KQBInfo.KQBEntity.STATE_UNREACH.equals(state)){
            //未到期
            return "#FFFFFF99";
        }
        return "#FFFFFF99";
    }
    /**
     * Unlike the text colors, the unreached state gets its own warm color here and the point-film
     * type gets a diagonal gradient; unknown states fall to grey.
     */
    public final String getFlagBgColor(String type,String state){
        if (KQBInfo.KQBEntity.STATE_UNUSE.equals(state)){
            //待使用
            if (KQBInfo.KQBEntity.TYPE_KUMIAO.equals(type)){
                return "#2A2A2A";
            } else if (KQBInfo.KQBEntity.TYPE_VIP_FILM.equals(type)){
                return "#2A2A2A";
            } else if (KQBInfo.KQBEntity.TYPE_FILM.equals(type)){
                return "#76A0F6";
            } else if (KQBInfo.KQBEntity.TYPE_ADVANCE_FILM.equals(type)){
                return "#76A0F6";
            } else if (KQBInfo.KQBEntity.TYPE_TV_TAOBAO.equals(type)){
                return "#FF7A35";
            } else if (KQBInfo.KQBEntity.TYPE_POINT_FILM.equals(type)){
                return "linear-gradient(to bottom right,#76A2F6 0%,#F498D5 100%);";
            } else if (KQBInfo.KQBEntity.TYPE_OTHER.equals(type)){
                return "#D3977D";
            }else {
                return "#FFFFFF";
            }
        } else if (KQBInfo.KQBEntity.STATE_EXPIRE.equals(state)){
            //已过期
            return "#8D8D8D";
        } else if (KQBInfo.KQBEntity.STATE_USED.equals(state)){
            //已使用
            return "#8D8D8D";
        } else if (KQBInfo.KQBEntity.STATE_UNREACH.equals(state)){
            //未到期
            return "#D3977D";
        }
        return "#8D8D8D";
    }
    /**
     * Only the two member types differ, with "#FFC999"; every other type and state combination
     * returns white.
     */
    public final String getFlagTxtColor(String type,String state){
        if (KQBInfo.KQBEntity.STATE_UNUSE.equals(state)){
            //待使用
            if (KQBInfo.KQBEntity.TYPE_KUMIAO.equals(type)){
                return "#FFC999";
            } else if (KQBInfo.KQBEntity.TYPE_VIP_FILM.equals(type)){
                return "#FFC999";
            } else if (KQBInfo.KQBEntity.TYPE_FILM.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_ADVANCE_FILM.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_TV_TAOBAO.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_POINT_FILM.equals(type)){
                return "#FFFFFF";
            } else if (KQBInfo.KQBEntity.TYPE_OTHER.equals(type)){
                return "#FFFFFF";
            }else {
                return "#FFFFFF";
            }
        } else if (KQBInfo.KQBEntity.STATE_EXPIRE.equals(state)){
            //已过期
            return "#FFFFFF";
        } else if (KQBInfo.KQBEntity.STATE_USED.equals(state)){
            //已使用
            return "#FFFFFF";
        } else if (KQBInfo.KQBEntity.STATE_UNREACH.equals(state)){
            //未到期
            return "#FFFFFF";
        }
        return "#FFFFFF";
    }

    /**
     * Builds the footer shown under long lists: a QR code of a fixed page link, generated with
     * size argument 276, plus a small icon loaded from the network. It returns null when there is
     * no parent to inflate against.
     */
    public View createFooterView(ViewGroup recyclerView) {
        if (null == recyclerView){
            return null;
        }
        View footerView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(Fragment.getActivity(this)), LayoutRes2.vip_more_content_footer, recyclerView, false);
        ImageView codeImage = (ImageView)footerView.findViewById(ResourceIds.vip_image_scan);
        try{
            // If encoding fails, the exception is printed, the image stays empty, and the footer
            // is still returned.
            codeImage.setImageBitmap(ImageLoader2.createQrCode("https://t.youku.com/yep/page/m/8izmb956x3i?wh_weex=true&isNeedBaseImage=1&from=ott", 276));
            codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }catch (WriterException e){
            e.printStackTrace();
        }
        ImageView codeIcon = (ImageView)footerView.findViewById(ResourceIds.vip_image_scan_icon);
        ImageLoader.create(Fragment.getActivity(this))
                .load("https://gw.alicdn.com/tfs/TB1bHARvpT7gK0jSZFpXXaTkpXa-36-36.png")
                .into(codeIcon).start();

        return  footerView;
    }
    @Override
    @NonNull
    public BaseAdapter2 createAdapter() {
        // The adapter is an inner class so that binding can reach this fragment's color helpers
        // and first-focus state.
        return  new KqbAdapter();
    }

    /**
     * Gives focus to the first item once, and only when all of these hold: the page name contains
     * "全部", the fragment is visible, the host is VipTabActivity, and its pager shows page 0.
     */
    public final void requestFirstItemFocus(RecyclerView.ViewHolder holder, int position){
        if (getPageName6() != null && getPageName6().contains("全部")){
            if (isVisible()){
                if (Fragment.getActivity(this) instanceof VipTabActivity){
                    // The cast relies on content_viewpager in that activity being a ViewPager.
                    if (((ViewPager)Fragment.getActivity(this).findViewById(ResourceIds.content_viewpager)).getCurrentItem() == 0){
                        if (firstFocus){
                            if (position == 0){
                                holder.itemView.requestFocus();
                                firstFocus = false;
                            }
                        }
                    }
                }
            }
        }
    }


     /**
      * Binds coupon entities by rendering a template into each item view instead of filling child
      * views directly.
      */
     class KqbAdapter extends BaseAdapter2<KQBInfo.KQBEntity> {
        public final KqbListFragment fragment = KqbListFragment.this;
        /**
         * Item size in pixels, read from dimension resources on the first bind and then cached; 0
         * means not loaded yet.
         */
        public int itemWidth;
        public int itemHeight;

        public KqbAdapter() {}

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View v = ResUtils.inflate(LayoutRes2.vip_kqb_item_layout_alvenia, parent, false);
            return new KqbListFragment.KqbItemHolder(v);
        }

        @Override
        public void bindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Positions outside the data list are left unbound.
            if (getData() != null && getData().size() > position) {

                KQBInfo.KQBEntity entity = getData().get(position);
                requestFirstItemFocus(viewHolder,position);
                // The entity becomes a JSON object so that the computed colors can be added as
                // extra keys next to its own fields.
                JSONObject jsonObject = toJsonObject(entity);
                if (itemWidth == 0) {
                    itemWidth = Resources.getDimensionPixelOffset(Fragment.getResources(KqbListFragment.this), DimenIds.alvenia_kqb_item_width);
                }
                if (itemHeight == 0) {
                    itemHeight = Resources.getDimensionPixelOffset(Fragment.getResources(KqbListFragment.this), DimenIds.alvenia_kqb_item_height);
                }
                jsonObject.put("titleColor",getTitleColor(entity.type,entity.state));
                jsonObject.put("subtitleColor",getSubtitleColor(entity.type,entity.state));
                jsonObject.put("timeColor",getTimeColor(entity.type,entity.state));
                jsonObject.put("flagBgColor",getFlagBgColor(entity.type,entity.state));
                jsonObject.put("flagTxtColor",getFlagTxtColor(entity.type,entity.state));
                // The node ties the template id, data and fixed size to this item view, and render
                // draws it into that view.
                GaiaxNodeBuilder builder = new GaiaxNodeBuilder();
                builder.setTemplateId("yk-ott-vip-kqb-item");
                builder.setBizId("yk-ott");
                builder.setView(viewHolder.itemView);
                builder.setData(jsonObject);
                builder.setWidth(itemWidth);
                builder.setHeight(itemHeight);
                GaiaxNode node = builder.build();
                // The click listener is replaced on every bind, so a recycled view acts on the
                // entity it currently shows.
                viewHolder.itemView.setOnClickListener(new KqbEntityClickListener(this, entity));
                GaiaxEngine.Companion.getInstance().render(node);
                viewHolder.itemView.setOnFocusChangeListener(new FocusScaleListener(this, viewHolder));
            }

        }

        /**
         * Round-trips the entity through a JSON string. On failure an empty object is returned, so
         * the item still renders with only the color keys.
         */
        public final JSONObject toJsonObject(KQBInfo.KQBEntity entity){
            try {
                return JSON.parseObject(JSON.toJSONString(entity));
            }catch (Exception e){
                e.printStackTrace();
            }
            return  new JSONObject();

        }
    }

    /**
     * Dispatches a coupon click. The TYPE_TV_TAOBAO type has its own branch; all others go by
     * jumpLinkType: "1" shows a QR dialog, "0" opens jumpLink in the app, and anything else shows
     * a toast. Exceptions are logged under "vip_exception" and otherwise dropped.
     */
    public final void showEntity(KQBInfo.KQBEntity item) {
        if (item != null) {
            try {
                if (KQBInfo.KQBEntity.TYPE_TV_TAOBAO.equals(item.type)) {
                    //电视淘宝

                    if (KQBInfo.KQBEntity.STATE_UNREACH.equals(item.state)) {
                        //未到期
                        //跳转到渠道列表
                        String distributionUrl = "yunostv_yingshi://weex?url=" + this.distributionUrl;
                        // The item's own jumpLink, when present, replaces the default distribution
                        // route; if parsing throws, the default is kept.
                        if (!TextUtils.isEmpty(item.jumpLink)) {
                            try {
                                distributionUrl = Uri.parse(item.jumpLink).toString();
                            }catch (Exception e){

                            }
                        }
                        ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this),
                                distributionUrl, getTBSInfo(), true);
                    } else {
                        // Tries the store app's own URI first, then an app-market link for it, and
                        // shows a guide dialog with the item's account text only when neither
                        // resolves.
                        if (canOpenLink("tvtaobao://home?module=main")){
                            ActivityJumperUtils.startOuterActivityByUri(Fragment.getActivity(this),
                                    "tvtaobao://home?module=main", getTBSInfo());
                        } else {
                            if (canOpenLink("alimarket://fastreach?id=com.yunos.tvtaobao&uri=tvtaobao://home?module=main")){

                                ActivityJumperUtils.startOuterActivityByUri(Fragment.getActivity(this),
                                        "alimarket://fastreach?id=com.yunos.tvtaobao&uri=tvtaobao://home?module=main", getTBSInfo());
                            } else {
                                TaobaoGuideDialog fragment = new TaobaoGuideDialog();
                                fragment.setMessage(item.taobaoAccount);
                                fragment.show(getFragmentManager(), "tv_taobao");
                            }
                        }
                    }
                    // Returning here keeps this type out of the jumpLinkType dispatch below.
                    return;
                }

                String jumpLinkType = item.jumpLinkType;
                // Comparing with the literal as receiver makes the check case-insensitive and
                // null-safe; a null jumpLinkType ends in the toast branch.
                if ("1".equalsIgnoreCase(jumpLinkType)) {
                    //二维码生成
                    qrDialog = new KqbQrDialog(Fragment.getActivity(this), StyleRes.vip_xuanji_style);
                    qrDialog.setArguments(item.qrTips, "",
                            item.jumpLink, "", false, getTBSInfo());
                    qrDialog.show();
                } else if ("0".equalsIgnoreCase(jumpLinkType)) {
                    //跳转到酷喵协议链接
                    ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this),
                            item.jumpLink,
                            getTBSInfo(), false);
                } else {
                    //暂时不支持
                    Toast.makeText(Fragment.getActivity(this), "暂时不支持的方式", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.w("vip_exception", "exception in click kqb");
            }
        }
    }



}
