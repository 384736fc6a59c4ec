/*
 * Runs a VIP cashier screen with a QR payment panel, a member profile panel and a strip of product
 * tabs, where each tab swaps its own content fragment into the info container. onActivityCreated
 * drives setup in a fixed order: QR fragment, then profile (which also copies the pay scene and
 * its tab info into fields), then tab fragments built from the scene's product groups, then skin,
 * timers and the first tab. switchToTab is the single path for changing tabs and keeps
 * selectedTab, pendingTab, view selection and focus links in step. Product details reach the QR
 * panel through a 200 ms delayed handler message, and onDestroy cancels both timers and all
 * pending messages.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youku.vip.ottsdk.entity.QrTop;
import com.youku.vip.ottsdk.entity.QrcodeFragmentInfo;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.member.form.VipProfileFragmentV2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.util.ActivityStateUtils;
import app.common.log.ApiLogger;
import vip.cashier.ui.VipBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VipCashierDeskFragment extends PayFragment {
    public LinearLayout tabsContainer;
    public TextView tabDescView;
    public View infoView;
    public BackStayFragment discountFragment;
    public CashierPaySceneInfo paySceneInfo;
    public Fragment qrcodeFragment;
    /**
     * Content fragment for each product group key, filled by buildTabFragments; pickTabKey checks
     * its keys for the special groups and switchToTab looks up the fragment to show here.
     */
    public HashMap<String, VipBaseFragment> fragmentMap = new HashMap<String, VipBaseFragment>();
    public CountDownTimer autoCloseTimer;
    public CountDownTimer noPayActTimer;
    public CashierTabInfo tabInfo;
    /**
     * Bound to the main looper so delayed product messages are handled on the UI thread even when
     * posted from elsewhere.
     */
    public Handler handler = new PaymentMessageHandler(this, Looper.getMainLooper());
    /**
     * True only when buildTabFragments added at least one tab view; switchToTab checks it before
     * showing the strip or touching tab views.
     */
    public boolean hasVisibleTabs = false;
    /**
     * Key of the tab currently marked selected; switchToTab returns early when asked for this same
     * key, so the content fragment is not replaced again.
     */
    public String selectedTab = "";
    /**
     * Last ordinary (non-special) tab key requested; showInitialTab returns to it after an
     * upgrade, marked or eduCashier view.
     */
    public String pendingTab = "";
    public View tabsLine;

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,
                LayoutRes2.fragment_b_cashier_desk_vip_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoView = view.findViewById(ResourceIds.vip_cashier_info);
        tabDescView = (TextView) view.findViewById(ResourceIds.vip_cashier_tab_desc);
        tabsContainer = (LinearLayout) view.findViewById(ResourceIds.vip_product_tabs_container);
        tabsLine = view.findViewById(ResourceIds.vip_product_tabs_line);
        // INVISIBLE rather than GONE hides the menu prompt but keeps its space, so the rest of the
        // layout does not shift.
        if (AliTvConfig.getInstance().isKidsApp()) {
            View menuView = view.findViewById(ResourceIds.vip_cashier_menu_prompt);
            if (menuView != null) {
                menuView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void startAutoCloseTimer() {
        // The success broadcast goes out only for scenes that ask for auto close; the exit timer
        // then runs 3000 ms with a tick every 1000 ms, so about three ticks before it finishes.
        if (paySceneInfo.isNeedAutoClose()) {
            sendPaySuccessBroadcast();
            autoCloseTimer = new ExitCountdownTimer(this, 3000L, 1000L);
            autoCloseTimer.start();
        }
    }

    public final void startNoPayActTimer() {
        // Cancelling first means a second call restarts the countdown instead of leaving two
        // timers running.
        if (noPayActTimer != null) {
            noPayActTimer.cancel();
        }
        int time = paySceneInfo.noPayActInt;
        if (time > 0) {
            // time is given in minutes; the timer ticks once a minute
            noPayActTimer = new CashierCloseTimer(this, time * 60 * 1000, 60000L);
            noPayActTimer.start();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initVipProfile assigns paySceneInfo and tabInfo, and every later step
        // here reads them; without tab info the screen keeps only the QR and profile panels.
        initQrcodeFragment();
        initVipProfile();
        if (tabInfo == null) {
            return;
        }
        if (buildTabFragments()) {
            return;
        }
        if (tabsContainer != null) {
            // tabsContainer and tabsLine are both looked up in onViewCreated, so the line is shown
            // or hidden together with the strip.
            tabsContainer.setVisibility(hasVisibleTabs ? View.VISIBLE : View.INVISIBLE);
            tabsLine.setVisibility(hasVisibleTabs ? View.VISIBLE : View.INVISIBLE);
        }
        // The skin is applied up front from the same key the first switchToTab uses, so the
        // background matches the first tab.
        applyTabSkin(pickTabKey(false));
        startAutoCloseTimer();
        // A value of zero passes this check, but startNoPayActTimer only starts a timer for values
        // above zero.
        if (paySceneInfo.noPayActInt >= 0) {
            startNoPayActTimer();
        }
        switchToTab(pickTabKey(false));
        if (tabInfo.productInfoVO != null) {
            showNotPaidDiscount();
        }
        // Reports exposure of the whole product list, using the scene's product keys as the skuid
        // value.
        utSend("exposure_product_list",
                "product.productid_skuid",
                new Pair<String, String>("skuid", paySceneInfo.productkeys));
    }

    public final void showNotPaidDiscount() {
        // Shows a not-paid discount dialog over the cashier, built from the product info carried
        // by the tab info.
        if (tabInfo != null
                && tabInfo.productInfoVO != null) {
            discountFragment = new BackStayFragment();
            BackStayData data = new BackStayData();
            data.setProductInfoVO(tabInfo.productInfoVO);
            data.setType("notPaidDiscount");
            discountFragment.setBackStayData(data);
            discountFragment.show(getFragmentManager(),
                    com.calbetra.agileplugin.redirect.Class.getSimpleName(BackStayFragment.class));
        }
    }

    /**
     * Fails quietly when the activity is gone, because every later step touches views or the
     * fragment manager.
     */
    public final void switchToTab(String key) {
        if (ActivityStateUtils.isActivityInvalid(com.calbetra.agileplugin.redirect.Fragment.getActivity(this))) {
            return;
        }
        applyTabSkin(key);
        // The three special keys hide the tab strip because their content fills the screen without
        // tabs; any other non-empty key is remembered in pendingTab and brings the strip back if
        // tabs exist.
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("upgrade")) {
                if (tabsContainer != null) {
                    tabsContainer.setVisibility(View.INVISIBLE);
                }
                if (tabsLine != null) {
                    tabsLine.setVisibility(View.INVISIBLE);
                }
            } else if (key.equals("marked")) {
                if (tabsContainer != null) {
                    tabsContainer.setVisibility(View.INVISIBLE);
                }
                if (tabsLine != null) {
                    tabsLine.setVisibility(View.INVISIBLE);
                }
            } else if (key.equals("eduCashier")) {
                if (tabsContainer != null) {
                    tabsContainer.setVisibility(View.INVISIBLE);
                }
                if (tabsLine != null) {
                    tabsLine.setVisibility(View.INVISIBLE);
                }
            } else {
                pendingTab = key;
                if (hasVisibleTabs) {
                    if (tabsContainer != null) {
                        tabsContainer.setVisibility(View.VISIBLE);
                    }
                    if (tabsLine != null) {
                        tabsLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        try {
            // An empty key equals the initial empty selectedTab, so it returns here and no
            // fragment is swapped.
            if (selectedTab.equals(key)) {
                return;
            }
            if (!TextUtils.isEmpty(key)) {
                if (hasVisibleTabs) {
                    View profileButton = null;
                    if (com.calbetra.agileplugin.redirect.Fragment.getActivity(this) != null) {
                        profileButton = com.calbetra.agileplugin.redirect.Fragment.getActivity(this)
                                .findViewById(ResourceIds.vip_profile_btn);
                        // Points focus-down from the profile button to the chosen tab view found
                        // by its tag; 0 clears the link when the key has no tab view, such as the
                        // special keys.
                        if (profileButton != null) {
                            View view = tabsContainer.findViewWithTag(key);
                            if (view != null) {
                                profileButton.setNextFocusDownId(tabsContainer.findViewWithTag(key).getId());
                            } else {
                                profileButton.setNextFocusDownId(0);
                            }
                        }
                    }
                    // The old tab view is unselected before the new one is selected, so at most
                    // one tab view stays selected through this method.
                    if (!TextUtils.isEmpty(selectedTab)) {
                        View oldTabView = tabsContainer.findViewWithTag(selectedTab);
                        if (oldTabView != null) {
                            oldTabView.setSelected(false);
                        }
                    }
                    View newTabView = tabsContainer.findViewWithTag(key);
                    if (newTabView != null) {
                        newTabView.setSelected(true);
                    }
                }
                // selectedTab changes only for non-empty keys, including special keys that have no
                // tab view.
                selectedTab = key;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity is checked again because the fragment transaction below needs a live
        // activity.
        if (fragmentMap.get(key) != null) {
            if (ActivityStateUtils.isActivityInvalid(com.calbetra.agileplugin.redirect.Fragment.getActivity(this))) {
                return;
            }
            VipBaseFragment fragment = fragmentMap.get(key);
            // The swap happens only when the chosen fragment is not already visible and the info
            // container exists in the activity.
            if (isViewPresent(ResourceIds.vip_cashier_info)
                    && fragment != null && !fragment.isVisible()
                    && com.calbetra.agileplugin.redirect.Fragment.getActivity(this) != null
                    && com.calbetra.agileplugin.redirect.Fragment.getActivity(this)
                    .findViewById(ResourceIds.vip_cashier_info) != null) {
                // Replace when a fragment already sits in the container, otherwise add;
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved.
                VipBaseFragment vipFragment = (VipBaseFragment) getFragmentManager().findFragmentById(ResourceIds.vip_cashier_info);
                if (vipFragment != null) {
                    getFragmentManager().beginTransaction().replace(ResourceIds.vip_cashier_info, fragment,
                            com.calbetra.agileplugin.redirect.Class.getSimpleName(fragment.getClass())).commitAllowingStateLoss();
                } else {
                    getFragmentManager().beginTransaction().add(ResourceIds.vip_cashier_info, fragment,
                            com.calbetra.agileplugin.redirect.Class.getSimpleName(fragment.getClass())).commitAllowingStateLoss();
                }
            }
        }


    }

    /**
     * Unless {@code marked} is set, special tabs (upgrade, marked, eduCashier) take priority;
     * otherwise the tab named by "select_tab" is used.
     */
    public final String pickTabKey(boolean marked) {
        // Priority is upgrade, then marked, then eduCashier. Example: with groups "marked" and
        // "vip", pickTabKey(false) returns "marked", while pickTabKey(true) returns the scene's
        // select_tab value, or "" if that is empty.
        if (!marked) {
            if (fragmentMap.containsKey("upgrade")) {
                return "upgrade";
            }
            if (fragmentMap.containsKey("marked")) {
                return "marked";
            }
            if (fragmentMap.containsKey("eduCashier")) {
                return "eduCashier";
            }
        }
        if (!TextUtils.isEmpty(paySceneInfo.getInfo("select_tab"))) {
            return paySceneInfo.getInfo("select_tab");
        }
        return "";
    }

    public final void applyTabSkin(String key) {
        // Empty, upgrade and eduCashier keys share the "default" skin entry; "marked" and ordinary
        // keys look up their own entry.
        if (TextUtils.isEmpty(key)
                || "upgrade".equals(key)
                || "eduCashier".equals(key)) {
            key = "default";
        }
        if (tabInfo == null || getView() == null) {
            return;
        }
        View rootView = getView().findViewById(ResourceIds.vip_cashier_desk_root_view);
        CashierTabInfo.TabsBean tabsBean = paySceneInfo.tabsInfoMap.get(key);
        // With no entry or no skin for the key, the current background and description stay as
        // they are.
        if (tabsBean == null || tabsBean.skin == null) {
            return;
        }
        // The background image loads asynchronously and BackgroundImageLoader applies it to the
        // desk root view once it arrives.
        ImageLoader.create(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)).forceAnimation(true)
                .load(tabsBean.skin.backgroundImage).into(new BackgroundImageLoader(this, rootView)).start();
        if (!TextUtils.isEmpty(tabsBean.targetDesc)) {
            // targetDesc is rendered as HTML so markup in it styles the text; an empty description
            // hides the view with GONE.
            tabDescView.setText(Html.fromHtml(tabsBean.targetDesc));
            tabDescView.setVisibility(View.VISIBLE);
        } else {
            tabDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the content fragment for the marked group and for groups holding exactly one
     * CashierIProduct; the group key is passed as the "key" argument.
     */
    public final VipBaseFragment createProductFragment(String key) {
        VipBaseFragment fragment = new CashierEduFragment();
        fragment.addArgument("key", key);
        return fragment;
    }

    public final VipBaseFragment createUpgradeFragment(String key) {
        VipBaseFragment fragment = new UpgradeProductFragment();
        fragment.addArgument("key", key);
        return fragment;
    }

    /**
     * The edu fragment also receives its title and subtitle as arguments, chosen in
     * buildTabFragments.
     */
    public final VipBaseFragment createEduCashierFragment(String key, String eduTitle, String eduSubTitle) {
        VipBaseFragment fragment = new CashierEduFragment();
        fragment.addArgument("key", key);
        fragment.addArgument("eduTitle", eduTitle);
        fragment.addArgument("eduSubTitle", eduSubTitle);
        return fragment;
    }

    /**
     * Used for groups whose count of CashierIProduct entries is anything other than one, including
     * zero.
     */
    public final VipBaseFragment createProductListFragment(String key) {
        VipBaseFragment fragment = new CashierOpenVipFragment();
        fragment.addArgument("key", key);
        return fragment;
    }

    /**
     * Creates a content fragment per product group and a tab view for each group
     * that has tab info; tabs are shown only if at least one tab view was added.
     */
    public final boolean buildTabFragments() {
        // With no product groups nothing is built: fragmentMap and hasVisibleTabs keep their
        // earlier values.
        if (paySceneInfo.productsMap.isEmpty()) {
            return false;
        }

        boolean marked = false;
        // Entries are visited in the product map's iteration order, which is also the order tab
        // views are added to the strip.
        fragmentMap.clear();
        Iterator<Map.Entry<String, ArrayList<IProduct>>> it = paySceneInfo.productsMap.entrySet().iterator();
        int count = 0;

        while (it.hasNext()) {
            Map.Entry<String, ArrayList<IProduct>> entry = it.next();
            if ("upgrade".equals(entry.getKey())) {
                fragmentMap.put(entry.getKey(), createUpgradeFragment(entry.getKey()));
                continue;
            }
            if ("marked".equals(entry.getKey())) {
                fragmentMap.put(entry.getKey(), createProductFragment(entry.getKey()));
                continue;
            }
            if ("eduCashier".equals(entry.getKey())) {
                // Built-in default title and subtitle for the edu group, replaced by the name and
                // subtitle of the "default" tab entry when those are not empty.
                String eduTitle = "酷喵知识";
                String eduSubTitle = "提升认知 感受成长的力量";
                if (!TextUtils.isEmpty(entry.getKey())) {
                    CashierTabInfo.TabsBean tabsBean = paySceneInfo.tabsInfoMap.get("default");
                    if (!TextUtils.isEmpty(entry.getKey()) && tabsBean != null) {
                        if (!TextUtils.isEmpty(tabsBean.name)) {
                            eduTitle = tabsBean.name;
                        }
                        if (!TextUtils.isEmpty(tabsBean.subTitle)) {
                            eduSubTitle = tabsBean.subTitle;
                        }
                    }
                }
                fragmentMap.put(entry.getKey(), createEduCashierFragment(entry.getKey(), eduTitle, eduSubTitle));
                continue;
            }
            // Groups with an empty key get neither a tab view nor a fragment.
            if (!TextUtils.isEmpty(entry.getKey())) {
                CashierTabInfo.TabsBean tabsBean = paySceneInfo.tabsInfoMap.get(entry.getKey());
                // A tab view is added only when tab info exists for the key, but a content
                // fragment is created either way, so a group can be reachable by key without a
                // visible tab.
                if (!TextUtils.isEmpty(entry.getKey()) && tabsBean != null) {
                    count++;
                    View tab_item = createTabItemView();
                    bindTabItem(tabsBean.name, (ViewGroup) tab_item, entry.getKey(), tabsBean.tips, tabsBean.subTitle);
                    tabsContainer.addView(tab_item);
                }
                int onlyReadProduct = 0;
                if (entry.getValue() != null) {
                    for (IProduct product : entry.getValue()) {
                        if (product instanceof CashierIProduct) {
                            onlyReadProduct++;
                        }
                    }
                }
                // Example: a group with one CashierIProduct and two other products counts 1 and
                // gets the single-product fragment; a group with zero or two CashierIProduct
                // entries gets the list fragment.
                if (onlyReadProduct == 1) {
                    fragmentMap.put(entry.getKey(), createProductFragment(entry.getKey()));
                } else {
                    fragmentMap.put(entry.getKey(), createProductListFragment(entry.getKey()));
                }

            }
        }
        // hasVisibleTabs follows the number of tab views added in this call.
        hasVisibleTabs = count > 0;
        return marked;
    }

    public final void initVipProfile() {

        String en_spm = null;
        String abilities = null;
        // Spm and abilities are read only when the inherited payScene is a CashierPaySceneInfo;
        // otherwise both stay null when passed on.
        if (payScene instanceof CashierPaySceneInfo) {
            en_spm = ((CashierPaySceneInfo) payScene).en_spm;
            if (((CashierPaySceneInfo) payScene).cashierTabInfo != null) {
                abilities = ((CashierPaySceneInfo) payScene).cashierTabInfo.abilities;
            }
        }
        Fragment Fragment = null;
        // From API 17 the profile panel is nested through the child fragment manager; older
        // releases lack nested fragments, so it is added through the activity's manager instead.
        if (Build.VERSION.SDK_INT >= 17) {
            Fragment = VipProfileFragmentV2.addVipUserFragment(getChildFragmentManager(), ResourceIds.vip_profile_fragment, en_spm, abilities);
        } else {
            Fragment = VipProfileFragmentV2.addVipUserFragment(getFragmentManager(), ResourceIds.vip_profile_fragment, en_spm, abilities);
        }


        if (payScene instanceof CashierPaySceneInfo) {
            // This assignment is what sets paySceneInfo and tabInfo; onActivityCreated depends on
            // it running before the tab setup.
            paySceneInfo = (CashierPaySceneInfo) payScene;
            tabInfo = paySceneInfo.cashierTabInfo;
            // The member summary and coupon icon are pushed only when the returned fragment is a
            // VipProfileFragmentV2.
            if (tabInfo != null && tabInfo.user != null && tabInfo.user.getMemberIdentitySummary() != null
                    && Fragment instanceof VipProfileFragmentV2) {
                ((VipProfileFragmentV2) Fragment).updateVipDes(tabInfo.user.getMemberIdentitySummary());
            }
            if (tabInfo != null && tabInfo.user != null) {
                String couponIcon = tabInfo.user.couponIcon;
                if (couponIcon != null && Fragment instanceof VipProfileFragmentV2) {
                    ((VipProfileFragmentV2) Fragment).updateIcon(couponIcon);
                }
            }
        }
    }

    public void sendPaySuccessBroadcast() {
        ApiLogger.log("BaseProduct", "===sendPaysuccessBroadcast==");
        Intent payIntent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the update intent with isUpdate true.
        payIntent.setAction("com.yunos.update.buystats");
        payIntent.putExtra("isUpdate", true);
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(payIntent);
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(payIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their callbacks from acting on a destroyed fragment.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        if (noPayActTimer != null) {
            noPayActTimer.cancel();
        }
        if (handler != null) {
            // A null token removes every pending message and callback, including any delayed
            // product update.
            handler.removeCallbacksAndMessages(null);
        }
    }


    public final void initQrcodeFragment() {
        // Same API 17 split as the profile panel: child manager when nested fragments exist,
        // activity manager otherwise.
        if (Build.VERSION.SDK_INT >= 17) {
            qrcodeFragment = QrcodeFragment.showQrcodeFragment(
                    getChildFragmentManager(), ResourceIds.vip_qrcode_fragment);
        } else {
            qrcodeFragment = QrcodeFragment.showQrcodeFragment(
                    getFragmentManager(), ResourceIds.vip_qrcode_fragment);
        }
    }


    public void showUpgradeTab() {
        // The upgrade tab is shown only when the info container exists in the activity, since
        // switchToTab needs it for the swap.
        if (isViewPresent(ResourceIds.vip_cashier_info)) {
            switchToTab("upgrade");
        }
    }

    public void showInitialTab() {
        // Returns to the last ordinary tab; with none recorded, pickTabKey(true) skips the special
        // groups and uses the scene's select_tab value.
        if (!TextUtils.isEmpty(pendingTab)) {
            switchToTab(pendingTab);
        } else {
            switchToTab(pickTabKey(true));
        }
    }


    public final void showCashierProductInfo(CashierIProduct product) {
        // Without a QR fragment nothing is bound; with a null product or empty buy link an empty
        // info object is still bound.
        if (qrcodeFragment != null) {
            QrcodeFragmentInfo info = new QrcodeFragmentInfo();
            if (product != null && !TextUtils.isEmpty(product.getBuyLink())) {
                String buyLink = product.getBuyLink();
                // No bottom tips gives empty notes; tips are copied together with the product type
                // only when a product type is present.
                if (TextUtils.isEmpty(product.getInfo("qrBottomTips"))) {
                    info.bebefitNotes = "";
                } else if (!TextUtils.isEmpty(product.getInfo("productType"))) {
                    try {
                        info.productType = product.getInfo("productType");
                        info.bebefitNotes = product.getInfo("qrBottomTips");
                    } catch (Exception e) {
                    }
                }
                String qrcodeUrl = "";
                if (qrcodeFragment != null) {
                    // A ready URL from linkMaps keyed by the buy link is preferred; otherwise one
                    // is built from the buy link and the page name.
                    if (paySceneInfo != null && paySceneInfo.linkMaps != null) {
                        qrcodeUrl = paySceneInfo.linkMaps.get(buyLink);
                    }
                    info.qrcodeUrl = TextUtils.isEmpty(qrcodeUrl) ? paySceneInfo
                            .createQrcodeUrl(buyLink, getPageName()) : qrcodeUrl;
                }
                try {
                    // The qrTop info is JSON for the top price block; a missing or unparsable
                    // value throws into the empty catch and leaves those fields unset.
                    QrTop top = JSON.parseObject(
                            product.getInfo("qrTop"),
                            QrTop.class);
                    //qrTopInfo
                    info.payTitle = top.title;
                    info.paySubTitle = top.subtitle;
                    info.payPrefixUnit = top.prefixUnit;
                    info.payPrice = top.price;
                    info.paySuffixUnit = top.suffixUnit;
                    info.payChannelIconUrl = top.icon;
                    info.discountTips = top.tips;
                    info.topLogo = top.topLogo;
                } catch (Exception e) {
                }
                // Example spm-cnt: if getSpmAB returns "x.y", productId "10" and skuId "20", the
                // value is "x.y.product.10_20".
                utSend("exposure_product_list",
                        "product.productid_skuid",
                        new Pair<String, String>("spm-cnt", getSpmAB() + "."
                                + "product" + "."
                                + product.getInfo("productId") + "_"
                                + product.getInfo("skuId")));
            }
            ((QrcodeFragment) qrcodeFragment).bindInfo(info);
        }

    }

    public final void showFamilyProductInfo(FamilyPayProduct product) {
        // Family products show only a title on the QR panel, taken from qrTopTips, with bottom
        // notes from qrBottomTips.
        if (product != null && !TextUtils.isEmpty(product.getBuyLink())) {
            String buyLink = product.getBuyLink();
            QrcodeFragmentInfo info = new QrcodeFragmentInfo();

            if (qrcodeFragment != null) {
                String qrcodeUrl = "";
                if (paySceneInfo != null && paySceneInfo.linkMaps != null) {
                    qrcodeUrl = paySceneInfo.linkMaps.get(buyLink);
                }
                // Same URL choice as for cashier products: the linkMaps entry first, else a URL
                // built from the buy link.
                info.qrcodeUrl = TextUtils.isEmpty(qrcodeUrl) ? paySceneInfo.createQrcodeUrl(buyLink, getPageName()) : qrcodeUrl;
                info.bebefitNotes = product.getInfo("qrBottomTips");
            }
            try {
                info.payTitle = product.getInfo("qrTopTips");
                info.isOnlyShowTitle = true;
            } catch (Exception e) {
            }
            ((QrcodeFragment) qrcodeFragment).bindInfo(info);
        }
    }

    public boolean isViewPresent(int viewId) {
        // Searches the activity's whole view tree, not just this fragment's view.
        return com.calbetra.agileplugin.redirect.Fragment.getActivity(this) != null
                && com.calbetra.agileplugin.redirect.Fragment.getActivity(this).findViewById(viewId) != null;
    }

    public final void bindTabItem(@Nullable String title, ViewGroup tab_item, String key, String tips, String subTitle) {
        TextView vip_cashier_tab_item_title = (TextView) tab_item
                .findViewById(ResourceIds.vip_cashier_tab_item_title);

        TextView subtitle = (TextView) tab_item.findViewById(ResourceIds.vip_cashier_tab_item_subtitle);

        TextView tip = (TextView) tab_item.findViewById(ResourceIds.vip_cashier_tab_item_tip);
        // An empty tips value hides the tip with GONE so it takes no space.
        tip.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tip.setVisibility(View.GONE);
        }

        vip_cashier_tab_item_title.setText(title);
        subtitle.setText(subTitle);

        // The tag is the group key; switchToTab finds this view again with findViewWithTag to
        // select it and link focus.
        tab_item.setTag(key);
        tab_item.setOnFocusChangeListener(new ButtonFocusListener2(this));
        tab_item.setOnClickListener(new TagSelectClickListener(this));
    }

    public View createTabItemView() {
        ViewGroup view = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                LayoutInflater.from(BusinessConfig.getApplicationContext()), LayoutRes2.vip_cashier_tab_item, null);
        if (view != null) {
            view.setOnFocusChangeListener(new FocusBringToFrontListener(this));
        }
        return view;
    }

    // Replaces any pending product update and delivers this one after 200 ms.
    public void postFamilyProductDelayed(FamilyPayProduct obj) {
        // Both post methods use message code 0, so a family product and a cashier product also
        // cancel each other; the handler receives only the last product posted within 200 ms.
        handler.removeMessages(0);
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 0;
        handler.sendMessageDelayed(msg, 200);
    }

    // Replaces any pending product update and delivers this one after 200 ms.
    public void postProductDelayed(CashierIProduct obj) {
        // Same debounce as the family path: removing code 0 first keeps at most one pending
        // product message.
        handler.removeMessages(0);
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 0;
        handler.sendMessageDelayed(msg, 200);
    }
}
