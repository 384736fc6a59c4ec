/*
 * Shows a two-column grid of welfare items for one package, backed by a repository obtained for
 * that package id. Item clicks are tracked, then, by login, VIP status and the item's receive
 * state, start a claim, show a toast, open the welfare activity or open the cashier. The
 * repository reports back through onResultChangeListener: code 2 ends loading, 3 carries a claim
 * result shown in a QR dialog, and 4 carries package info that fills the background logo and
 * footer text. The repository listener is registered in onStart and removed in onDestroy; the
 * account listener is registered in onViewCreated and removed in onDestroyView.
 */
package app.vip.littlesend;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import app.stats.TrackerManager;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StyleRes;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import vip.cashier.ui.BaseRecyclerFragment;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.ScmHelper;
import vip.kqb.KqbQrDialog;
import vip.member.welfare.adapter.WelfareItemAdapter;
import app.tv.common.vip.member.utils.DimensionUtils;
import app.tv.common.vip.member.utils.ToastUtils;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.passport.PassportManager;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.VipDoGetWelfareResult;
import com.yunos.tv.yingshi.vip.cashier.entity.VipGetWelfareInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.VipMyWelfareActivityNew;
import com.yunos.tv.yingshi.vip.member.form.repository.GetWelFareRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP 福利页面
 */
public class WelfareFragment extends BaseRecyclerFragment implements BaseRepository.OnResultChangeListener, View.OnClickListener, Account.OnAccountStateChangedListener {

    public View rootView;
    public TextView specificationView;
    public GetWelFareRepository welfareRepository = null;
    public KqbQrDialog welfareDialog;
    /**
     * Default package id, kept when the package_id argument is null or not a number, because
     * parsePackageId leaves the field unchanged on failure.
     */
    public int packageId = 24;

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        parsePackageId(getArguments().getString("package_id"));
        // The cast assumes the factory returns a GetWelFareRepository for these arguments; the
        // package id is also set on the instance it returns.
        welfareRepository = (GetWelFareRepository) BaseRepository.getInstance(40000, packageId);
        welfareRepository.setPackageId(packageId);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_recycler_layout, container, false);
        return rootView;
    }

    public final void parsePackageId(String str) {
        try {
            // A null or non-numeric string throws here, so "abc" prints a stack trace and
            // packageId stays 24.
            packageId = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View createHeaderView() {
        LayoutInflater mInflater = LayoutInflater.from(Fragment.getActivity(this));
        View header = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(mInflater, LayoutRes2.vip_recycler_empty_layout, null);
        header.setOnClickListener(new ExitTrackClickListener(this));
        return header;
    }

    @Override
    public View createFooterView() {
        LayoutInflater mInflater = LayoutInflater.from(Fragment.getActivity(this));
        View foot = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(mInflater, LayoutRes2.vip_getwelfare_footview, null);
        // Kept in a field so a later package-info result can fill it; it stays null until the
        // footer is built, hence the null check before use.
        specificationView = (TextView) foot.findViewById(ResourceIds.vip_getwelfare_foot_content);
        return foot;
    }

    @Override
    @NonNull
    public RecyclerView createRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.vip_base_recycler_view);
        int leftSpace = DimensionUtils.dpToPx(Fragment.getActivity(this), 30f);
        int rightSpace = DimensionUtils.dpToPx(Fragment.getActivity(this), 30f);
        // Adds 30 dp of left and right padding and keeps the existing bottom padding.
        recyclerView.setPadding(leftSpace, recyclerView.getTop(), rightSpace, recyclerView.getPaddingBottom());
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        return recyclerView;
    }

    @Override
    @NonNull
    public GridLayoutManager createLayoutManager() {
        // Two columns; the application context is used rather than the activity itself.
        return new GridLayoutManager(Fragment.getActivity(this).getApplicationContext(), 2);
    }

    @Override
    @NonNull
    public BaseAdapter2 createAdapter() {
        return new WelfareItemAdapter(welfareRepository);
    }

    /**
     * A logged-in user goes to the welfare activity; anyone else gets the login screen instead.
     */
    public void openVipActivity() {
        if (PassportManager.getInstance().isLogin()) {
            startActivity(new Intent(Fragment.getActivity(this), VipMyWelfareActivityNew.class));
        } else {
            PassportManager.getInstance().launchLoginUI(Fragment.getActivity(this), "GetWelfareActivity");
        }
    }


    @Override
    public void onAccountStateChanged() {
        if (welfareRepository != null) {
            showLoading();
            // Clears the shown items before forcing a reload, so the old account's data is not
            // shown while the new account's data loads.
            adapter.setData(null);
            // The second showLoading runs only when forceRefresh returns true.
            if (welfareRepository.forceRefresh(true)) {
                showLoading();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the item bean; a tag of another type makes this cast
        // throw.
        final VipGetWelfareInfo.WelfareInfoBean.WelfareListBean tag = (VipGetWelfareInfo.WelfareInfoBean.WelfareListBean) v.getTag();
        if (tag == null) {
            ToastUtils.showToast(Fragment.getActivity(this), "福利券信息错误，请重新获取");
            return;
        } else {
            // Tracking runs before the login and state checks, so every click with a tag is
            // logged, e.g. item id 15 gives spm "a2o4r.vipclub.detail.get_15".
            ScmHelper scm = new ScmHelper("click_vipclub", "TboMemberCenter", "", getTBSInfo());
            scm.putCommonParams();
            scm.setSpmCnt("a2o4r.vipclub.detail.get_" + tag.getId());
            scm.put("welfare_state", tag.getReceiveState());
            TrackerManager.getInstance().trackEvent(scm.pageName, scm.actionName, scm.params, null);
        }

        if (!PassportManager.getInstance().isLogin()) {
            PassportManager.getInstance().launchLoginUI(Fragment.getActivity(this), "GetWelfareFragment");
            return;
        }
        // Sold-out is checked before VIP status, so a non-VIP user sees this toast instead of
        // being sent to the cashier.
        if ("3".equals(tag.getReceiveState())) {
            ToastUtils.showToast(Fragment.getActivity(this), "福利已抢光");
            return;
        }
        //根据福利券领取状态领取
        if (PassportManager.getInstance().getUserInfo().isOttVip) {
            //领取福利券
            String receiveState = tag.getReceiveState();
            // Unknown state codes, and a missing one, fall through with no action.
            switch (receiveState == null ? "" : receiveState) {
                case "0": //立即领取
                    // The loading view stays up until the repository reports the claim result with
                    // code 3, which hides it.
                    showLoading();
                    welfareRepository.toGetWelFare(tag);
                    break;
                case "1"://等级不足
                    ToastUtils.showToast(Fragment.getActivity(this), "等级不足，请领取对应等级的福利哦！");
                    break;
                case "2"://已领取
                    openVipActivity();
                    break;
                // Unreachable in practice, since state "3" already returned above.
                case "3"://已被抢光
                    break;
            }
        } else {
            //跳到开通界面
            CashierExitHelper.openCashier((Context) Fragment.getActivity(this), getTBSInfo());
        }
    }

    /**
     * Handles result codes 2, 3 and 4 only; any other code does nothing.
     */
    @Override
    public void onResultChangeListener(int what, Object data) {
        // 2: 结束加载，焦点回到列表
        if (what == 2) {
            hideLoading();
            if (!recyclerView.hasFocus()) {
                recyclerView.requestFocus();
            }
        } else if (what == 3) {
            hideLoading();
            //领取福利 弹出二维码
            String title = "";
            String content = "";
            String link = "";
            String appLink = "";
            boolean has = false;
            boolean canUse = true;
            if (data != null) {
                VipDoGetWelfareResult result = (VipDoGetWelfareResult) data;
                // An empty error message means success; otherwise the error text becomes the
                // content with an empty title and has left false.
                if (TextUtils.isEmpty(result.errorMesage)) {
                    VipDoGetWelfareResult.WelfareBean welfare = result.getWelfare();
                    // Only a rightLogStatus of 2 counts as usable; any other value later replaces
                    // content and link with the app-scan prompt and a fixed coupon page, whatever
                    // the receive state.
                    boolean rightLogStatus = (welfare.getRightLogStatus() == 2);
                    if (!rightLogStatus) {
                        canUse = false;
                    }
                    if ("2".equals(result.getWelfare().getReceiveState())) {
                        ScmHelper scm = new ScmHelper("exposure_vipclub", "TboMemberCenter", "", null);
                        scm.putCommonParams();
                        scm.setSpmCnt("a2o4r.vipclub.detail.success_" + welfare.getId());
                        TrackerManager.getInstance().trackEvent(scm.pageName, scm.actionName, scm.params, null);
                        title = "恭喜你，领取成功";
                        // With a cd key, the content shows the key and the link is the reduce
                        // link, which may be empty.
                        if (!TextUtils.isEmpty(welfare.getCdKey())) {
                            content = "激活码: " + welfare.getCdKey();
                            link = welfare.getReduceLink();
                        } else if (!TextUtils.isEmpty(welfare.getReduceLink())) {
                            // The "http" test comes first, so a link in the app's own scheme that
                            // contains "http" anywhere still goes to the QR link rather than
                            // appLink.
                            if (welfare.getReduceLink().contains("http")) {
                                link = welfare.getReduceLink();
                                content = "推荐使用淘宝/优酷APP扫码使用";
                            } else if (welfare.getReduceLink().startsWith("yunostv_yingshi")
                                    || welfare.getReduceLink().startsWith(MiscUtils.getAppSchema())) {
                                content = "立即前往使用当前福利吧";
                                appLink = welfare.getReduceLink();
                            } else {
                                link = welfare.getReduceLink();
                                content = "推荐使用淘宝/优酷APP扫码使用";
                            }
                        }
                    } else {
                        // Receive states other than "1", "2" and "3" leave the content empty.
                        if ("1".equals(result.getWelfare().getReceiveState())) {
                            content = "请领取对应等级的福利哦！";// 等级不足
                        } else if ("3".equals(result.getWelfare().getReceiveState())) {
                            content = "活动太火爆，已经抢光了";// 被抢光
                        }
                    }

                    if (!canUse) {
                        content = "请使用优酷APP扫码领取会员福利";
                        link = "https://h5.m.youku.com/app/coupon.html";
                    }
                    // Set for every result without an error message, not only for successful
                    // claims.
                    has = true;

                } else {
                    content = result.errorMesage;
                }

            } else {
                title = "领取失败";
            }
            // A previous dialog still on screen is closed first, so only one result dialog shows
            // at a time.
            if (welfareDialog != null && welfareDialog.isShowing()) welfareDialog.dismiss();
            welfareDialog = new KqbQrDialog(Fragment.getActivity(this), StyleRes.vip_xuanji_style);
            welfareDialog.setArguments(title, content, link, appLink, has, getTBSInfo());
            welfareDialog.show();
        }

        // 4: 福利包信息
        if (what == 4) {
            hideLoading();
            // The instanceof test also rejects null data.
            if (data instanceof VipGetWelfareInfo) {
                VipGetWelfareInfo welfareInfo = (VipGetWelfareInfo) data;
                // The logo is checked for null here and for emptiness below; the background view
                // is looked up in the activity and may be missing.
                if (welfareInfo.getWelfarePackage() != null && welfareInfo.getWelfarePackage().getLogo() != null) {
                    if (Fragment.getActivity(this) != null) {
                        ImageView imageView = (ImageView) Fragment.getActivity(this).findViewById(ResourceIds.vip_getwelfare_bg);
                        if (imageView != null && !TextUtils.isEmpty(welfareInfo.getWelfarePackage().getLogo())) {
                            ImageLoader.create(Fragment.getActivity(this))
                                    .load(welfareInfo.getWelfarePackage().getLogo())
                                    .into(imageView)
                                    .start();
                        }
                    }
                }

                if (welfareInfo.getWelfarePackage() != null && !TextUtils.isEmpty(welfareInfo.getWelfarePackage().getSpecification())) {
                    if (specificationView != null) {
                        // The specification text is rendered as HTML.
                        specificationView.setText(Html.fromHtml(welfareInfo.getWelfarePackage().getSpecification()));
                    }
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // showLoading runs only when registerStickyListener returns true.
        if (welfareRepository.registerStickyListener(this)) {
            showLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes item clicks from the adapter to this fragment's onClick.
        adapter.setOnItemClickListener(this);
        // Paired with the unregister call in onDestroyView, so account changes are handled only
        // while the view exists.
        AccountProxy.getProxy().registerLoginChangedListener(this);
    }

    @Override
    public String getPageName() {
        return "TboMemberCenter";
    }

    @Override
    public String getSpmAB() {
        return "a2o4r.vipclub";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    /**
     * Builds a ControlName such as "TboMemberCenter_list_item" and an spm that falls back to
     * keyName when value is empty, e.g. "a2o4r.vipclub.list.item". Any exception is printed and
     * not rethrown.
     */
    @Override
    public void tbsClick(String moduleName, String keyName, String value) {
        try {
            Map track = new HashMap<>();
            track.put("ControlName", getPageName() + "_" + moduleName + "_" + keyName);
            track.put("name", keyName);
            track.put("spm", getSpmAB() + "." + moduleName + "." + (TextUtils.isEmpty(value) ? keyName : value));
            TrackerManager.getInstance().trackEvent(keyName, getPageName(), track, getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the repository registration made in onStart.
        welfareRepository.unRegisterListener(this);
    }
}
