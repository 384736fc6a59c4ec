/*
 * Shows the received tab of the little-VIP page as a horizontal grid of gifts, filled from the
 * shared LittleVipManage repository. onViewCreated registers this fragment as a listener, and
 * onDestroyView unregisters it. Each payload arrives through onResultChangeListener, which stores
 * it in manage, copies its received entries into receivedList and refreshes the adapter. The
 * button of a bound row opens the cashier desk through openCashier. When the list is empty, the
 * payload's no-record background is loaded into the header image.
 */
package app.vip.littlesend;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.raptor.leanback.HorizontalGridView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.LittleVipManageRepository;

import java.util.ArrayList;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.res4.focus.FocusChangeHighlighter;
import app.vip.cashier.helpers.ScmHelper;
import vip.cashier.ui.BasePageNameFragment;

public class ReceivedFragment extends BasePageNameFragment implements BaseRepository.OnResultChangeListener {
    /**
     * Reused across updates: it is cleared and refilled on each payload and handed to the adapter
     * as its data.
     */
    public final ArrayList<LittleVipManage.ReceivedTabVOBean.ReceivedVOsBean> receivedList = new ArrayList();
    /**
     * Latest payload from the repository. It is null until the first one arrives, and until then
     * openCashier and the row exposure report do nothing.
     */
    public LittleVipManage manage;
    /**
     * Set in createHeaderView; it is the target for the no-record background.
     */
    public ImageView emptyImage;
    /**
     * Found in the layout and hidden at once in onViewCreated.
     */
    public Button renewButton;
    public LittleVipManageRepository repository;
    /**
     * Opens the cashier desk on its "present" tab. It adds the received tab's tabs when present,
     * uses the tracking codes stored under "renew_self" and from=littleVip, then reports the
     * click. It returns without action until a payload has arrived.
     */
    public final void openCashier() {
        if (manage == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("tabCode", "present");
            // The tabs are added only when the payload carries a received tab object.
            if (manage.receivedTabVO != null && manage.receivedTabVO.tabs != null) {
                object.put("tabs", manage.receivedTabVO.tabs);
            }
        } catch (JSONException e) {
            // After a JSON failure the jump still happens, with whichever fields were already put.
            e.printStackTrace();
        }
        String en_scm = "";
        String en_spm = "";
        if (manage.enScm != null) {
            en_scm = manage.enScm.get("renew_self");
        }
        if (manage.enSpm != null) {
            en_spm = manage.enSpm.get("renew_self");
        }
        // Null and empty values both become "", so the URI and the report carry no null.
        en_spm = TextUtils.isEmpty(en_spm) ? "" : en_spm;
        en_scm = TextUtils.isEmpty(en_scm) ? "" : en_scm;
        Uri uri = new Uri.Builder().scheme(MiscUtils.getAppSchema()).authority("vip_cashier_desk_vip_buy").appendQueryParameter("cashierParams", object.toString()).appendQueryParameter("from", "littleVip").appendQueryParameter("en_scm", en_scm).appendQueryParameter("en_spm", en_spm).build();
        ActivityJumperUtils.startActivityByUri(Fragment.getActivity(this), uri.toString(), getTBSInfo(), false);
        // Here the click is reported after the jump has started, unlike the buy button, which
        // reports first.
        ScmHelper scmHelper = new ScmHelper("click_present_renewself", getPageName(), "", null);
        scmHelper.setSpmCnt("a2o4r.b55611748.present.renewself");
        scmHelper.put("en_scm", en_scm);
        scmHelper.put("en_spm", en_spm);
        scmHelper.report();
    }

    public ReceivedFragment() {
        // Page name used in the click and exposure reports of this tab.
        pageName = "我收到的";
    }

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, app.res4.LayoutRes2.vip_littlevip_mysend_layout, container, false);
    }

    @NonNull
    @Override
    public RecyclerView createRecyclerView() {
        // Without a view there is no grid to find, so null is returned.
        if (getView() == null) {
            return null;
        }
        HorizontalGridView gridView = (HorizontalGridView) getView().findViewById(app.res4.ResourceIds.vip_base_recycler_view);
        // 32 dp is converted to pixels for the spacing between items.
        gridView.setHorizontalMargin(ResUtils.getDimensionPixelFromDip(32.0f));//32
        gridView.setItemAlignmentOffsetPercent(0.25f);
        // The grid itself takes no focus, so focus lands on the rows' buttons.
        gridView.setFocusable(false);
        return gridView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The repository is null when onViewCreated never ran. Unregistering stops results from
        // reaching a destroyed view.
        if (repository != null) repository.unRegisterListener(this);
    }

    @Override
    public void onResultChangeListener(int what, Object obj) {
        // Only event code 2 is handled. A null payload or one of another type is dropped without
        // touching the current list or manage.
        if (what == 2) {
            if (obj == null || !(obj instanceof LittleVipManage)) {
                return;
            }
            // The list is cleared before the refill, so a payload without received entries leaves
            // an empty list rather than the previous rows.
            receivedList.clear();
            manage = (LittleVipManage) obj;
            if (manage.receivedTabVO != null && manage.receivedTabVO.receivedVOs != null) {
                receivedList.addAll(manage.receivedTabVO.receivedVOs);
            }
            // Both branches set the same list and notify. Once set, the adapter holds this very
            // list, so the sizes always match though the entries and their count may have changed.
            if (adapter.getData() != null && adapter.getData().size() == receivedList.size()) {
                adapter.setData(receivedList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setData(receivedList);
                adapter.notifyDataSetChanged();
            }
            // No image is loaded when the received tab itself is missing, even if the list is
            // empty.
            if (receivedList.isEmpty() && manage.receivedTabVO != null) {
                ImageLoader.create(Fragment.getActivity(this)).load(manage.receivedTabVO.noRecordBackgroundUrl).into(emptyImage).start();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renewButton = (Button) view.findViewById(app.res4.ResourceIds.vip_btn_renew);
        renewButton.setVisibility(View.GONE);
        // The cast assumes the instance registered under this key is a LittleVipManageRepository.
        repository = (LittleVipManageRepository) BaseRepository.getInstance(160000);
        // Paired with unRegisterListener in onDestroyView.
        repository.registerStickyListener(this);
    }

    @NonNull
    @Override
    public BaseAdapter2 createAdapter() {
        return new ReceivedAdapter();
    }

    @Override
    public View createHeaderView() {
        // The header holds the empty-state image; emptyImage stays null until this runs.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(Fragment.getActivity(this)), app.res4.LayoutRes2.vip_empty_img, null, false);
        emptyImage = (ImageView) view.findViewById(app.res4.ResourceIds.vip_empty_img);
        return view;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        return null;
    }

    /**
     * Builds received rows. Each created holder also sends one exposure report for the renew-self
     * entry when a payload is loaded, so the report fires per holder creation, not per bind.
     */
    private class ReceivedAdapter extends BaseAdapter2<Object> {
        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            if (manage != null) {
                String en_spm = "";
                String en_scm = "";
                if (manage.enScm != null) {
                    en_scm = manage.enScm.get("renew_self");
                }
                if (manage.enSpm != null) {
                    en_spm = manage.enSpm.get("renew_self");
                }
                en_spm = TextUtils.isEmpty(en_spm) ? "" : en_spm;
                en_scm = TextUtils.isEmpty(en_scm) ? "" : en_scm;
                ScmHelper scmHelper = new ScmHelper("exposure_present_renewself", getPageName(), "", null);
                scmHelper.setSpmCnt("a2o4r.b55611748.present.renewself");
                scmHelper.put("en_spm", en_spm);
                scmHelper.put("en_scm", en_scm);
                scmHelper.report();
            }
            return new ReceivedViewHolder(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(parent.getContext()), LayoutRes2.vip_little_receiver_item_info, parent, false));
        }
    }

    /**
     * Row view for one received gift. The constructor finds the child views and wires the button,
     * and bind fills them from a ReceivedVOsBean.
     */
    class ReceivedViewHolder extends BaseViewHolder.BaseVipViewHolder {
        // enclosing fragment, reached by the click listeners of this package
        final ReceivedFragment fragment = ReceivedFragment.this;
        public ImageView avatarImage;
        public TextView nameText;
        public TextView phoneText;
        public TextView stateText;
        public TextView timeText;
        public Button deleteButton;
        public Button renewButton;
        public TextView relationText;
        public ReceivedViewHolder(View view) {
            super(view);
            // The row itself takes no focus; FOCUS_AFTER_DESCENDANTS lets its buttons take focus
            // first.
            view.setFocusable(false);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            avatarImage = (ImageView) view.findViewById(ResourceIds.vip_item_avatar);
            nameText = (TextView) view.findViewById(ResourceIds.vip_item_info_name);
            phoneText = (TextView) view.findViewById(ResourceIds.vip_item_info_phone);
            stateText = (TextView) view.findViewById(ResourceIds.vip_item_info_vip_state);
            timeText = (TextView) view.findViewById(ResourceIds.vip_item_info_vip_time);
            renewButton = (Button) view.findViewById(ResourceIds.vip_item_btn_renew);
            deleteButton = (Button) view.findViewById(ResourceIds.vip_item_btn_delete);
            // Initial listener, replaced in bind for received entries.
            deleteButton.setOnClickListener(new DeleteClickListener(this, ReceivedFragment.this));
            deleteButton.setOnFocusChangeListener(new FocusChangeHighlighter());
            relationText = (TextView) view.findViewById(ResourceIds.vip_item_relation);
        }

        @Override
        public void bind(Object obj) {
            // Rows bound while the fragment has no activity are skipped, since image loading needs
            // the activity.
            if (Fragment.getActivity(ReceivedFragment.this) == null) {
                return;
            }
            super.bind(obj);
            itemView.setTag(obj);
            // Items of other types only get the tag; their texts, image and listener stay as they
            // were.
            if (obj instanceof LittleVipManage.ReceivedTabVOBean.ReceivedVOsBean) {
                final LittleVipManage.ReceivedTabVOBean.ReceivedVOsBean res = (LittleVipManage.ReceivedTabVOBean.ReceivedVOsBean) obj;
                // 用户信息更新
                if (res.userVO != null) {
                    if (!TextUtils.isEmpty(res.userVO.nick)) {
                        // For a nick of "Amy" the state line reads "From:Amy". The date is also
                        // set only inside this userVO check, so without a user both texts keep
                        // their previous values.
                        stateText.setText(String.format("From:%s", res.userVO.nick));
                    } else {
                        stateText.setText("");
                    }
                    if (!TextUtils.isEmpty(res.receivedDate)) {
                        timeText.setText(res.receivedDate);
                    } else {
                        timeText.setText("");
                    }
                }
                // An empty productName leaves nameText unchanged.
                if (!TextUtils.isEmpty(res.productName)) {
                    nameText.setText(res.productName);
                }
                ImageLoader.create(Fragment.getActivity(ReceivedFragment.this)).load(res.topImageUrl).into(avatarImage).start();
                // From here on, the delete button's click opens the cashier for this entry through
                // ReceivedItemClickListener.
                deleteButton.setOnClickListener(new ReceivedItemClickListener(this, res));
            }
        }
    }
}
