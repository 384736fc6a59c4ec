/*
 * Shows a fragment's list of VIP gifts as a horizontal grid with two kinds of entry: granted
 * recipients and gift slots not yet granted. A repository obtained by key 160000 feeds it through
 * a listener that is registered in onViewCreated and removed in onDestroyView. Event 2 rebuilds
 * the shared items list, copies the granted users into an activity-scoped UserListViewModel, links
 * focus and sets up the purchase button. Event 8 shows a toast for a delete outcome. SendAdapter
 * picks a holder per bean class, and the holders attach click listeners that reach deleteGranted,
 * renewFriend and giftFriend, which report click events through ScmHelper.
 */
package app.vip.littlesend;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.vip.ottsdk.entity.UserVOBean;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.effect.CropCircleEffect;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleDeleteResult;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.LittleVipManageRepository;
import com.yunos.tv.yingshi.vip.member.helper.UserListViewModel;

import java.util.ArrayList;

import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.res4.focus.FocusChangeHighlighter;
import vip.cashier.ui.BasePageNameFragment;
import app.vip.cashier.helpers.ScmHelper;
import app.vip.util.ActivityStateUtils;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;

public class LittleVipSendFragment extends BasePageNameFragment implements BaseRepository.OnResultChangeListener {

    public Button renewButton;
    public LittleVipManage vipManage;
    /**
     * Holds the backing data for the grid: granted beans first, then ungranted ones. Each event 2
     * clears and refills it, and SendAdapter reads it directly for view types and binding, so the
     * adapter must be given this same list.
     */
    public final ArrayList<Object> items = new ArrayList();
    public LittleVipManageRepository repository;
    public ImageView emptyImageView;

    public LittleVipSendFragment() {
        super();
        pageName = "我赠送的";
    }

    /**
     * Used by GrantedViewHolder.bind to read the tracking maps. vipManage is assigned in event 2
     * before items reach the adapter, so rows bound from that data see it set.
     */
    public static LittleVipManage getVipManage(LittleVipSendFragment fragment) {
        return fragment.vipManage;
    }

    @Override
    public void _onAttach(Activity context) {
        super._onAttach(context);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_littlevip_mysend_layout, container, false);
    }

    @Override
    public View createHeaderView() {
        // The header is inflated without a parent, and its image view is kept so that event 2 can
        // load the empty-state background into it.
        View header = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(Fragment.getActivity(this)), LayoutRes2.vip_empty_img, null);
        emptyImageView = (ImageView) header.findViewById(ResourceIds.vip_empty_img);
        return header;
    }

    @NonNull
    @Override
    public RecyclerView createRecyclerView() {

        // Returns null when the fragment has no view yet; otherwise it configures the grid found
        // in the inflated layout.
        if (null == getView()) return null;
        HorizontalGridView rv = (HorizontalGridView) getView().findViewById(ResourceIds.vip_base_recycler_view);
        // The 32dp spacing is converted to pixels before it is applied.
        rv.setHorizontalMargin(ResUtils.getDimensionPixelFromDip(32.0f));
        rv.setItemAlignmentOffsetPercent(0.25f);
        // The grid itself is not focusable, so D-pad focus goes to the buttons inside the rows.
        rv.setFocusable(false);
        return rv;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so the repository stops calling back
        // into this fragment once its views are destroyed.
        if (null != repository) {
            repository.unRegisterListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @NonNull
    @Override
    public BaseAdapter2 createAdapter() {
        return new SendAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is looked up before the listener is registered, so any result delivered from
        // registration onward can configure it.
        renewButton = (Button) view.findViewById(ResourceIds.vip_btn_renew);
        // The shared repository instance is fetched by numeric key and cast to the concrete type.
        repository = (LittleVipManageRepository) BaseRepository.getInstance(160000);
        repository.registerStickyListener(this);
    }

    @Override
    public void onResultChangeListener(int what, Object obj) {
        // Callbacks are ignored while the activity is missing or finishing, because the handler
        // uses it for view lookups, image loading and toasts.
        if (Fragment.getActivity(this) == null || ActivityStateUtils.isFinishing(Fragment.getActivity(this))) return;
        // 2: manage data loaded
        if (what == 2 && obj != null && obj instanceof LittleVipManage) {
            // The list is cleared first, so a repeated delivery replaces entries instead of
            // duplicating them.
            items.clear();
            vipManage = (LittleVipManage) obj;
            if (null != vipManage.grantedTabVO) {
                if (null != vipManage.grantedTabVO.grantedVOs) {
                    // Granted entries are added before ungranted ones, so they come first in the
                    // grid. Example: 2 granted and 1 ungranted entry give positions 0 and 1 with
                    // view type 11, and position 2 with view type 22.
                    items.addAll(vipManage.grantedTabVO.grantedVOs);

                    // The activity-scoped model lets other screens of the same activity see the
                    // granted users. Its list is created once and then reused, cleared and
                    // refilled on every delivery.
                    UserListViewModel shareViewModel = new ViewModelProviderWrapper((ActivityViewModelOwner) Fragment.getActivity(this)).get(UserListViewModel.class);
                    if(shareViewModel.data == null) {
                        shareViewModel.data = new ArrayList();
                    }
                    ArrayList<UserVOBean> userVOBeans = (ArrayList<UserVOBean>)shareViewModel.data;
                    userVOBeans.clear();
                    // Null beans and beans without a userVO are skipped. Example: 3 granted beans,
                    // one with a null userVO, put 2 users into the model.
                    for (LittleVipManage.GrantedTabVOBean.GrantedVOsBean grantedVOBean : vipManage.grantedTabVO.grantedVOs) {
                        if (grantedVOBean != null && grantedVOBean.userVO != null) {
                            userVOBeans.add(grantedVOBean.userVO);
                        }
                    }
                }
            }
            if (null != vipManage.grantedTabVO) {
                if (null != vipManage.grantedTabVO.unGrantedVOs) {
                    items.addAll(vipManage.grantedTabVO.unGrantedVOs);
                }
            }
            // The empty-state background is loaded only when there are no entries at all, the
            // purchase button data exists and the header has been created.
            if (null != vipManage.grantedTabVO && null != vipManage.grantedTabVO.purchaseButtonVO && null != emptyImageView && items.isEmpty()) {
                ImageLoader.create(Fragment.getActivity(this)).load(vipManage.grantedTabVO.purchaseButtonVO.noRecordBackgroundUrl).into(emptyImageView).start();
            }

            // With no entries, the first cashier tab and the renew button are linked for up and
            // down focus. Otherwise both explicit ids are set to 0, so the pairing made for the
            // empty case no longer applies.
            if (items.isEmpty()) {
                View next = Fragment.getActivity(this).findViewById(ResourceIds.vip_cashier_tab_0);
                if (null != next && null != renewButton) {
                    next.setNextFocusDownId(renewButton.getId());
                    renewButton.setNextFocusUpId(next.getId());
                }
            } else {
                View next = Fragment.getActivity(this).findViewById(ResourceIds.vip_cashier_tab_0);
                if (null != next && null != renewButton) {
                    next.setNextFocusDownId(0);
                    renewButton.setNextFocusUpId(0);
                }
            }
            // The adapter is handed the items list itself, followed by a full refresh, because
            // SendAdapter binds from items by position.
            if (null != adapter) {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }

            if (null != renewButton) {
                // The button is shown only when purchaseButtonVO exists, and every such delivery
                // reports one exposure event.
                if (null != vipManage.grantedTabVO && vipManage.grantedTabVO.purchaseButtonVO != null) {

                    renewButton.setVisibility(View.VISIBLE);
                    // The tracking values come from the enScm and enSpm maps under "vip_buy". A
                    // missing map, key or empty value becomes "".
                    String scmIs = (vipManage.enScm != null) ? vipManage.enScm.get("vip_buy"):"";
                    String spmIs = (vipManage.enSpm != null) ? vipManage.enSpm.get("vip_buy"):"";
                    spmIs = TextUtils.isEmpty(spmIs)?"":spmIs;
                    scmIs = TextUtils.isEmpty(scmIs)?"":scmIs;

                    ScmHelper expRenewRgift = new ScmHelper("exposure_present_vipbuy", getPageName(), "", null);
                    expRenewRgift.setSpmCnt("a2o4r.b55611748.present.vipbuy");
                    expRenewRgift.put("en_scm",scmIs);
                    expRenewRgift.put("en_spm",spmIs);
                    expRenewRgift.report();

                    renewButton.setText(vipManage.grantedTabVO.purchaseButtonVO.buttonTitle);
                    // New focus and click listeners are built on each delivery, and they are given
                    // this fragment.
                    renewButton.setOnFocusChangeListener(new ScaleFocusListener(this));
                    renewButton.setOnClickListener(new BuyClickListener(this));
                } else {
                    renewButton.setVisibility(View.GONE);
                }
            }
        }
        // 8: delete result
        if (what == 8) {

            // Anything other than a LittleDeleteResult whose status is true, including null,
            // counts as a failure and shows the retry message.
            boolean status = false;
            if(obj instanceof LittleDeleteResult) status = ((LittleDeleteResult)obj).isStatus();

            if (!status) {

                Toast.makeText(Fragment.getActivity(this), "请稍后重试", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(Fragment.getActivity(this), "你删除亲友后被赠送权益不受影响", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Takes row data from the fragment's items list instead of its own storage, so position
     * lookups depend on items matching what was passed to setData.
     */
    private class SendAdapter extends BaseAdapter2<Object> {
        // view types: 11 for granted entries, 22 for entries not yet granted
        @Override
        public int getItemViewType(int position) {
            // Types 11 and 22 are chosen by bean class. An empty list, an out-of-range position or
            // any other class falls back to the base view type.
            if (items == null || items.isEmpty()) return super.getItemViewType(position);

            if (items.size() > position) {

                Object vm = items.get(position);
                if (vm instanceof LittleVipManage.GrantedTabVOBean.GrantedVOsBean) {
                    return 11;
                }
                if (vm instanceof LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean) {
                    return 22;
                }
            }

            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup container, int viewType) {
            // Each custom type gets its own layout and holder. An unknown type returns null, so
            // only types 11 and 22 can produce rows.
            if (viewType == 11) {

                View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(container.getContext()), LayoutRes2.vip_little_send_item_info, container, false);
                return new GrantedViewHolder(view);
            }
            if (viewType == 22) {

                View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(container.getContext()), LayoutRes2.vip_little_send_item, container, false);
                return new UnGrantedViewHolder(view);
            }

            return null;
        }

        @Override
        public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {

            // Only BaseViewHolder subclasses are bound, and each receives the items entry at the
            // same position.
            if (holder instanceof BaseViewHolder) {

                ((BaseViewHolder) holder).bind(items.get(position));
            }
        }
    }


    class GrantedViewHolder extends BaseViewHolder.BaseVipViewHolder {
        // owning fragment, used by the click listeners of this package
        public final LittleVipSendFragment fragment = LittleVipSendFragment.this;

        public Button deleteButton;
        public Button renewButton;

        public ImageView avatarView;
        public TextView nameView;
        public TextView phoneView;
        public TextView relationView;
        public TextView stateView;
        public TextView timeView;
        public TextView promptView;

        public GrantedViewHolder(View itemView) {
            super(itemView);
            // The row itself cannot take focus, and descendant focusability lets its buttons
            // receive D-pad focus instead.
            itemView.setFocusable(false);

            if (itemView instanceof ViewGroup) {

                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }

            avatarView = (ImageView) itemView.findViewById(ResourceIds.vip_item_avatar);
            nameView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_name);
            phoneView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_phone);

            stateView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_vip_state);
            timeView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_vip_time);

            renewButton = (Button) itemView.findViewById(ResourceIds.vip_item_btn_renew);
            deleteButton = (Button) itemView.findViewById(ResourceIds.vip_item_btn_delete);
            relationView = (TextView) itemView.findViewById(ResourceIds.vip_item_relation);

            promptView = (TextView) itemView.findViewById(ResourceIds.vip_item_btn_delete_prompt);

            // The renew button gets a generic highlighter, while the delete button's listener also
            // receives this holder and the fragment.
            renewButton.setOnFocusChangeListener(new FocusChangeHighlighter());
            deleteButton.setOnFocusChangeListener(new GrantedFocusListener(this, LittleVipSendFragment.this));
        }

        @Override
        public void bind(Object data) {
            // Binding stops entirely when there is no activity, because the image loader needs it,
            // so the row keeps whatever it showed before.
            if (Fragment.getActivity(LittleVipSendFragment.this) == null) return;
            super.bind(data);

            // The bound bean is stored as the row's tag.
            itemView.setTag(data);

            if (data instanceof LittleVipManage.GrantedTabVOBean.GrantedVOsBean) {
                LittleVipManage.GrantedTabVOBean.GrantedVOsBean vm = (LittleVipManage.GrantedTabVOBean.GrantedVOsBean) data;

                if (vm.userVO != null) {

                    // The avatar is cropped to a circle with a placeholder while it loads, and the
                    // result goes to AvatarLoadCallback instead of straight into the view.
                    ImageLoader.create(Fragment.getActivity(LittleVipSendFragment.this)).placeholder(DrawableIds2.vip_cashier_desk_member_face_selected)
                        .effect(new CropCircleEffect()).load(vm.userVO.userIcon)
                        .into(new AvatarLoadCallback(this))
                        .start();

                    if (!TextUtils.isEmpty(vm.userVO.nick)) {

                        nameView.setText(vm.userVO.nick);
                    }

                    // Phone and relation are reset to empty text when absent, so a recycled row
                    // does not keep another user's values.
                    if (!TextUtils.isEmpty(vm.userVO.phone)) {

                        phoneView.setText(vm.userVO.phone);
                    } else {

                        phoneView.setText("");
                    }

                    if (!TextUtils.isEmpty(vm.userVO.relation)) {

                        relationView.setText(vm.userVO.relation);
                    } else {

                        relationView.setText("");
                    }
                }

                // The titles are parsed as HTML, so any markup in them is rendered as styled text.
                if (!TextUtils.isEmpty(vm.midFirstTitle)) {

                    stateView.setText(Html.fromHtml(vm.midFirstTitle));
                } else {

                    stateView.setText("");
                }

                if (!TextUtils.isEmpty(vm.midSecondTitle)) {

                    timeView.setText(Html.fromHtml(vm.midSecondTitle));
                } else {

                    timeView.setText("");
                }

                // New listeners are made on every bind, so each one captures the bean this row now
                // shows.
                renewButton.setOnClickListener(new GrantedUserClickListener(this, vm));
                deleteButton.setOnClickListener(new GrantedItemClickListener(this, vm));

                // When recharge is not allowed, the renew button is hidden but keeps its space,
                // and it is made non-focusable so the D-pad cannot land on it.
                if (!vm.allowRecharge) {
                    renewButton.setFocusable(false);
                    renewButton.setVisibility(View.INVISIBLE);
                }else{

                    renewButton.setFocusable(true);
                    renewButton.setVisibility(View.VISIBLE);
                }

                // Exposure events are reported on every bind, so rebinding the same row reports
                // again.
                ScmHelper expDelete = new ScmHelper("exposure_present_delete", getPageName(), "", null);
                expDelete.setSpmCnt("a2o4r.b55611748.present.delete");
                expDelete.report();

                // The values are read from the "renew_friend" key with the same empty-string
                // fallback as the purchase button. This expects vipManage to be set, which event 2
                // does before the rows are filled.
                String scmIs = (getVipManage(LittleVipSendFragment.this).enScm != null) ? getVipManage(LittleVipSendFragment.this).enScm.get("renew_friend"):"";
                String spmIs = (getVipManage(LittleVipSendFragment.this).enSpm != null) ? getVipManage(LittleVipSendFragment.this).enSpm.get("renew_friend"):"";
                spmIs = TextUtils.isEmpty(spmIs)?"":spmIs;
                scmIs = TextUtils.isEmpty(scmIs)?"":scmIs;

                ScmHelper expRenewR = new ScmHelper("exposure_present_renewfriend", getPageName(), "", null);
                expRenewR.setSpmCnt("a2o4r.b55611748.present.renewfriend");
                expRenewR.put("en_scm",scmIs);
                expRenewR.put("en_spm",spmIs);
                expRenewR.report();
            }
        }
    }


    class UnGrantedViewHolder extends BaseViewHolder.BaseVipViewHolder {

        // owning fragment, used by GiftClickListener
        public final LittleVipSendFragment fragment = LittleVipSendFragment.this;

        public Button deleteButton;

        public ImageView avatarView;
        public TextView nameView;
        public TextView phoneView;
        public TextView relationView;
        public TextView stateView;
        public TextView timeView;

        public UnGrantedViewHolder(View itemView) {
            super(itemView);
            // The row setup and focus handling match GrantedViewHolder, but this row has no renew
            // button.
            itemView.setFocusable(false);

            if (itemView instanceof ViewGroup) {

                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }

            avatarView = (ImageView) itemView.findViewById(ResourceIds.vip_item_avatar);
            nameView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_name);
            phoneView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_phone);

            stateView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_vip_state);
            timeView = (TextView) itemView.findViewById(ResourceIds.vip_item_info_vip_time);

            deleteButton = (Button) itemView.findViewById(ResourceIds.vip_item_btn_delete);
            relationView = (TextView) itemView.findViewById(ResourceIds.vip_item_relation);

            deleteButton.setOnFocusChangeListener(new FocusChangeHighlighter());
        }

        @Override
        public void bind(Object data) {
            // Unlike the granted row, there is no activity check here. Texts are written only when
            // non-empty, and the image loads straight into the avatar view.
            super.bind(data);
            if (data instanceof LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean) {
                LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean vm = (LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean) data;

                if (!TextUtils.isEmpty(vm.midFirstTitle)) {

                    stateView.setText(Html.fromHtml(vm.midFirstTitle));
                }

                if (!TextUtils.isEmpty(vm.midSecondTitle)) {

                    timeView.setText(Html.fromHtml(vm.midSecondTitle));
                }

                if (!TextUtils.isEmpty(vm.productName)) {

                    nameView.setText(vm.productName);
                }

                ImageLoader.create(Fragment.getActivity(LittleVipSendFragment.this)).load(vm.topImageUrl)
                    .into(avatarView)
                    .start();

                // In this layout the delete button starts the gift flow for this slot.
                deleteButton.setOnClickListener(new GiftClickListener(this, vm));

                ScmHelper expGift = new ScmHelper("exposure_present_gift", getPageName(), "", null);
                expGift.setSpmCnt("a2o4r.b55611748.present.gift");
                expGift.report();
            }
        }
    }

    /**
     * Static forwarders let listener classes in this package call the fragment's actions through a
     * fragment reference.
     */
    public static void renewFriendOf(LittleVipSendFragment fragment, UserVOBean userVOBean) {
        fragment.renewFriend(userVOBean);
    }

    public static void deleteGrantedOf(LittleVipSendFragment fragment, LittleVipManage.GrantedTabVOBean.GrantedVOsBean vm) {
        fragment.deleteGranted(vm);
    }

    public static void giftFriendOf(LittleVipSendFragment fragment, LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean unGrantedVOsBean) {
        fragment.giftFriend(unGrantedVOsBean);
    }

    /**
     * The click is reported before deletion is requested, so it is recorded even when the
     * repository is null.
     */
    public final void deleteGranted(LittleVipManage.GrantedTabVOBean.GrantedVOsBean vm) {
        ScmHelper clickDDeleet = new ScmHelper("click_present_delete", getPageName(), "", null);
        clickDDeleet.setSpmCnt("a2o4r.b55611748.present.delete");
        clickDDeleet.report();
        if (repository != null) {

            repository.deleteRecord(vm);
        }
    }

    public final void renewFriend(UserVOBean userVOBean) {
        // Nothing happens when vipManage or the user is null. The code also expects grantedTabVO
        // and its purchaseButtonVO to be set.
        if (vipManage != null && userVOBean != null) {

            JSONObject cashierParams = new JSONObject();
            try {
                // The user bean is serialized with fastjson as the target, and tabs are added only
                // when present.
                cashierParams.put("targetUser", JSON.toJSON(userVOBean));
                cashierParams.put("tabCode", vipManage.grantedTabVO.purchaseButtonVO.tabCode);
                if (vipManage.grantedTabVO.purchaseButtonVO.tabs != null) {
                    cashierParams.put("tabs", vipManage.grantedTabVO.purchaseButtonVO.tabs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String scmIs = (vipManage.enScm != null) ? vipManage.enScm.get("renew_friend"):"";
            String spmIs = (vipManage.enSpm != null) ? vipManage.enSpm.get("renew_friend"):"";
            spmIs = TextUtils.isEmpty(spmIs)?"":spmIs;
            scmIs = TextUtils.isEmpty(scmIs)?"":scmIs;
            // The cashier is opened through the app's own URI scheme. Example: if both maps lack
            // "renew_friend", the query has cashierParams, from=littleVip and an empty en_scm and
            // en_spm.
            Uri uri = new Uri.Builder().scheme(MiscUtils.getAppSchema()).authority("vip_cashier_desk_vip_buy")
                .appendQueryParameter("cashierParams", cashierParams.toString())
                .appendQueryParameter("from", "littleVip")
                .appendQueryParameter("en_scm", scmIs)
                .appendQueryParameter("en_spm", spmIs)
                .build();
            ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this), uri.toString(), getTBSInfo(), false);

            // The click event is reported after the jump and carries the same tracking values as
            // the URI.
            ScmHelper clickRF = new ScmHelper("click_present_renewfriend", getPageName(), "", null);
            clickRF.setSpmCnt("a2o4r.b55611748.present.renewfriend");
            clickRF.put("en_scm",scmIs);
            clickRF.put("en_spm",spmIs);
            clickRF.report();
        }
    }

    public final void giftFriend(LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean unGrantedVOsBean) {
        // The slot bean and its presentGrant are stored on the activity-scoped model before the
        // panel is shown, so they are in place when the dialog reads the shared model.
        UserListViewModel shareViewModel = new ViewModelProviderWrapper((ActivityViewModelOwner) Fragment.getActivity(this)).get(UserListViewModel.class);
        shareViewModel.UnGrantedVOsBean = unGrantedVOsBean;
        shareViewModel.presentGrant = unGrantedVOsBean.presentGrant;
        // The panel is shown as a dialog with the tag "SendVipDialogFragment" on this fragment's
        // manager.
        DetailPanel sendVipDialogFragment = new DetailPanel();
        sendVipDialogFragment.show(getFragmentManager(), "SendVipDialogFragment");
        ScmHelper clickGift = new ScmHelper("click_present_gift", getPageName(), "", null);
        clickGift.setSpmCnt("a2o4r.b55611748.present.gift");
        clickGift.report();
    }

}
