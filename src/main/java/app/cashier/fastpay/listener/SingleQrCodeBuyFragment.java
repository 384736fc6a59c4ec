/*
 * Runs a single-purchase QR code checkout screen. It inflates the layout, loads a configurable
 * background, hosts a child QR code fragment and lists purchasable products in a vertical grid
 * through ProductAdapter and ProductHolder. Products first come from the pay scene handed to
 * PayFragment. Later repository callbacks can replace that list, open an episode-unlock dialog or
 * pass data to VipStatusChecker on the UI thread. bindProduct pushes new QR info only when the
 * product title changes, then refreshes the title, description, cover and validity texts.
 * Repository listeners are registered in onActivityCreated and removed in both onDestroyView and
 * onDestroy.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.uikit.widget.MarqueeTextView;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.youku.vip.ottsdk.entity.QrTop;
import com.youku.vip.ottsdk.entity.QrcodeFragmentInfo;
import com.youku.vip.ottsdk.pay.external.BaseProduct;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.effect.RoundedCornersEffect;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeVideoInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.model.VideoPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.SingleQrCodeBuyActivity;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.CashierRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.VipProfileRepository;
import com.yunos.tv.yingshi.vip.pay.VIPPayPresenterImpl;

import app.report.ErrorReporter;
import app.vip.cashier.helpers.ScmHelper;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.tv.common.vip.member.utils.DimensionUtils;
import app.cashier.util.CashierUtils;
import app.cashier.widget.drawable.DrawableWrapper;
import app.tv.common.image.util.ImageUrlUtils;
import app.settings.UniversalConfigHelper;
import paysdk.core.product.PayPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SingleQrCodeBuyFragment extends PayFragment implements BaseRepository.OnResultChangeListener {

    /**
     * Event key passed to ErrorReporter.report, once, on the first onResume.
     */
    public static final String OTT_VIP_CASHIER_USER_BEHAVIOR = "OTT-VIP-CASHIER-USER-BEHAVIOR";

    /**
     * Looked up in onActivityCreated; on every resume after the first, forceRefresh is called on
     * it.
     */
    public VipProfileRepository profileRepository = null;

    /**
     * Separates the first onResume, which reports a behavior event, from later ones, which force a
     * profile refresh instead.
     */
    public boolean firstResume = true;
    /**
     * Set only when payScene is Serializable. bindProduct, setOpenVipVisible,
     * ProductHolder.bindItem and getMultiEpProduct read it.
     */
    public VideoPaySceneInfo paySceneInfo;
    /**
     * Created in initFragment and cast to QrcodeFragment before it receives channel URLs or QR
     * info.
     */
    public Fragment qrcodeFragment;
    public TextView nameText;
    public TextView periodText;
    public View backButtonTip;
    public View showMoreTip;
    public TextView titleText;
    public TextView descText;
    public VerticalGridView productList;
    /**
     * Visible only when getMultiEpProduct returns a product. Its label changes after a type 5
     * result, and every result callback makes it clickable again if it is visible.
     */
    public TextView unlockMoreView;

    public CashierRepository cashierRepository = null;
    /**
     * Built from the first tab's locked episodes on a type 3 result. A type 6 result replaces it
     * only while it is non-null, and both destroy callbacks clear it.
     */
    public HashMap<String, List<EpisodeVideoInfo>> episodeMap = null;

    /**
     * Last product whose title passed isProductChanged; only titles are compared, so two products
     * with the same title count as the same one.
     */
    public IProduct selectedProduct = null;
    public int selectedIndex = -1;
    /**
     * Backing list for ProductAdapter, which reads this field on every call, so replacing the
     * reference and notifying the adapter is enough to show a new list.
     */
    public List<IProduct> products = new ArrayList<IProduct>();

    /**
     * Obtained from the host activity. It is polled for product state only when it is a
     * VIPPayPresenterImpl.
     */
    public PayPresenter presenter;

    public ImageView coverView;

    public Button openVipButton;

    @Override
    @Nullable
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                              Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,
                LayoutRes2.fragment_qrcode_buy_single_new, container, false);
    }

    /**
     * Fallback background used when the universal config has no value for bgUrlKey in its group.
     */
    public static String defaultBgUrl = "https://img.example/cashier_desk_bg_1920_1080.png";

    public static String bgUrlKey = "vip_single_cashier_desk_bg_url_key";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The QR child fragment must exist before the channel URLs below are pushed to it.
        initFragment();
        // Only a Serializable payScene is cast to VideoPaySceneInfo; otherwise the products list
        // stays empty and no URLs are sent.
        if (payScene instanceof Serializable) {
            paySceneInfo = (VideoPaySceneInfo) payScene;
            products.addAll(paySceneInfo.getAllProducts());

            List<String> urls = new ArrayList<String>();
            Iterator it = products.iterator();
            while (it.hasNext()) {
                IProduct item = (IProduct) it.next();
                // One URL per product, in list order, so urls index i matches products index i.
                // Each product is cast to ChargePayInfo here, so every entry must be one.
                urls.add(paySceneInfo.createQrcodeUrl(item.getInfo("buyLink"), getPageName(), (ChargePayInfo) item));
            }

            // Channel URLs are handed over only when the child really is a QrcodeFragment.
            if (qrcodeFragment != null && qrcodeFragment instanceof QrcodeFragment) {
                ((QrcodeFragment) qrcodeFragment).setChannels(urls);
            }

        }

        // The fragment listens to both repositories; the cashier repository is registered only
        // when the lookup returns an instance.
        profileRepository = (VipProfileRepository) BaseRepository.getInstance(10000);
        profileRepository.registerStickyListener(this);
        cashierRepository = (CashierRepository) BaseRepository.getInstance(180000);
        if (cashierRepository != null) {
            cashierRepository.registerStickyListener(this);
        }
        // The host activity must be a SingleQrCodeBuyActivity, or this cast throws a
        // ClassCastException.
        presenter = ((SingleQrCodeBuyActivity) com.calbetra.agileplugin.redirect.Fragment.getActivity(this)).getPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (profileRepository != null) {
            profileRepository.unRegisterListener(this);
        }
        if (cashierRepository != null) {
            cashierRepository.unRegisterListener(this);
        }
        this.episodeMap = null;
    }

    @Override
    public void onDestroyView() {
        // Mirrors onDestroy, so the listeners are removed as soon as the view is torn down rather
        // than only when the fragment itself is destroyed.
        super.onDestroyView();
        if (profileRepository != null) {
            profileRepository.unRegisterListener(this);
        }
        if (cashierRepository != null) {
            cashierRepository.unRegisterListener(this);
        }
        this.episodeMap = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the name marquee while paused; onResume starts it again when HMarqueeTextView
        // reports it is needed.
        if (nameText != null) {
            if (nameText instanceof HMarqueeTextView) {
                ((HMarqueeTextView) nameText).stopMarquee();
            }
        }
    }

    @Override
    public void onResultChangeListener(int type, Object data) {
        // 3: scene with episode tabs, 5: scene with products, 6: refreshed episode map
        if (type == 3 && data != null && data instanceof CashierPaySceneInfo) {
            // Any failure in the parsing below is caught and printed, and episodeMap keeps
            // whatever it held before.
            try {
                CashierPaySceneInfo scene = (CashierPaySceneInfo) data;
                // Only the first tab is inspected; any other tabs are ignored.
                if (scene != null && scene.getAllTabs() != null && scene.getAllTabs().size() > 0) {
                    List<CashierTabInfo.TabsBean> tabsList = scene.getAllTabs();
                    CashierTabInfo.TabsBean tabsBean = tabsList.get(0);
                    List episodeList = null;
                    String tabKey = null;
                    JSONObject tabJSONObj = null;
                    if (tabsBean.episodeVOMap != null && tabsBean.episodeVOMap.size() > 0) {
                        tabsBean.episodeVOMap.keySet();
                        // Walks the entries and stops at the first one whose value is a
                        // JSONObject. tabKey takes each visited key, so it ends as that entry's
                        // key.
                        Iterator it = tabsBean.episodeVOMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            tabKey = (String) entry.getKey();
                            if (entry.getValue() instanceof JSONObject) {
                                tabJSONObj = (JSONObject) entry.getValue();
                                break;
                            }
                        }
                        // videoList is parsed only when it is present and non-empty;
                        // EpisodeListTypeReference tells fastjson the element type.
                        if (tabJSONObj.containsKey("videoList") && tabJSONObj.getJSONArray("videoList") != null && tabJSONObj.getJSONArray("videoList").size() > 0) {
                            episodeList = JSON.parseObject(tabJSONObj.getString("videoList"), new EpisodeListTypeReference(this));

                            // keep only the episodes that are still locked
                            List<EpisodeVideoInfo> lockedList = new ArrayList<EpisodeVideoInfo>();
                            // Example: three episodes where only the second is unlocked leave
                            // lockedList holding the first and the third.
                            for (int i = 0; i < episodeList.size(); i++) {
                                EpisodeVideoInfo vipCashierVideoInfo = (EpisodeVideoInfo) episodeList.get(i);
                                if (!vipCashierVideoInfo.isUnlock()) {
                                    lockedList.add(vipCashierVideoInfo);
                                }
                            }

                            // A fresh map replaces any earlier one, so it holds only this tab's
                            // key.
                            this.episodeMap = new HashMap<String, List<EpisodeVideoInfo>>();
                            this.episodeMap.put(tabKey, lockedList);

                            // The dialog receives the locked episodes as a JSON string plus the
                            // tab key, and its tag is the dialog's simple class name.
                            UnlockVideoDialog.newInstance(JSON.toJSONString(lockedList), tabKey).show(getFragmentManager(),
                                    com.calbetra.agileplugin.redirect.Class.getSimpleName(UnlockVideoDialog.class));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 5 && data != null && data instanceof CashierPaySceneInfo) {
            CashierPaySceneInfo scene = (CashierPaySceneInfo) data;
            // The list is read again under an instanceof guard; this first call's result is not
            // used.
            scene.getAllProducts("default");
            List productList = null;
            if (scene.getAllProducts("default") instanceof List) {
                productList = scene.getAllProducts("default");
            }

            if (productList != null && productList.size() > 0) {
                List<IProduct> pList = new ArrayList<IProduct>();
                // Each CashierIProduct becomes a ChargePayInfo. It is parsed from its
                // payInfoJsonStr inner parameter re-serialized when present, otherwise from the
                // whole product serialized. Any other product type adds a null entry.
                for (IProduct product : (List<IProduct>) productList) {
                    ChargePayInfo info = null;
                    if (product instanceof CashierIProduct) {
                        CashierIProduct cash = (CashierIProduct) product;
                        if (cash.innerParams.containsKey("payInfoJsonStr")) {
                            info = ChargePayInfo.parse(JSON.toJSONString(cash.innerParams.get("payInfoJsonStr")));
                        } else {
                            info = ChargePayInfo.parse(JSON.toJSONString(cash));
                        }
                    }
                    pList.add(info);
                }
                this.products = pList;

                // The adapter reads the products field directly, so this notify shows the new
                // list.
                this.productList.getAdapter().notifyDataSetChanged();
                // State polling and moving focus into the list happen only for a non-empty list
                // with a VIPPayPresenterImpl presenter.
                if (products != null && products.size() > 0 && presenter instanceof VIPPayPresenterImpl) {
                    ((VIPPayPresenterImpl) presenter).pollProductState(scene);
                    this.productList.requestFocus();
                }

                // Once products arrive from the repository, the unlock entry's label switches to
                // this fixed text.
                unlockMoreView.setText("修改选集");
            }
        } else if (type == 6 && data != null && null != episodeMap) {
            try {
                episodeMap = (HashMap<String, List<EpisodeVideoInfo>>) data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other case goes here, including types 3, 5 and 6 whose data fails the checks
            // above. It runs on the UI thread and is skipped when the fragment has no activity.
            if (com.calbetra.agileplugin.redirect.Fragment.getActivity(this) != null) {
                com.calbetra.agileplugin.redirect.Fragment.getActivity(this).runOnUiThread(new VipStatusChecker(this, data));
            }
        }

        // Runs after every branch, so a visible unlock entry ends up clickable after any result.
        if (unlockMoreView != null && unlockMoreView.getVisibility() == View.VISIBLE && !unlockMoreView.isClickable()) {
            unlockMoreView.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // The first-resume behavior report is best effort; any exception is ignored.
            try {
                ErrorReporter.report(OTT_VIP_CASHIER_USER_BEHAVIOR, "inter_video_cashier", "1");
            } catch (Exception e) {
            }
        } else {
            if (profileRepository != null) {
                profileRepository.forceRefresh();
            }
        }

        if (nameText != null) {
            if (nameText instanceof HMarqueeTextView) {
                if (((HMarqueeTextView) nameText).isNeedMarquee()) {
                    ((HMarqueeTextView) nameText).startMarquee();
                }
            }
        }

        // The unlock-more entry is shown only when the pay info carries a multi-episode product
        // with both a productId and a skuId.
        if (unlockMoreView != null && getMultiEpProduct() != null) {
            unlockMoreView.setVisibility(View.VISIBLE);
        } else {
            unlockMoreView.setVisibility(View.GONE);
        }
    }

    // validity and scope text, built up across bindProduct calls
    public String durationText = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background URL comes from universal config with defaultBgUrl as fallback.
        // ImageBackgroundListener receives the loaded image together with the root view.
        ImageLoader.create(this)
                .load(UniversalConfigHelper.getInstance().getConfigValueOrDefault("yingshi_vip_orange_group", bgUrlKey, defaultBgUrl))
                .into(new ImageBackgroundListener(this, view)).start();
        nameText = (TextView) view.findViewById(ResourceIds.vip_qrcode_buy_left_layout_name);
        titleText = (TextView) view.findViewById(ResourceIds.vip_qrcode_single_buy_layout_title);
        descText = (TextView) view.findViewById(ResourceIds.vip_qrcode_single_buy_layout_desc);
        periodText = (TextView) view.findViewById(ResourceIds.vip_qrcode_buy_left_layout_period);
        unlockMoreView = (TextView) view.findViewById(ResourceIds.vip_video_unlock_more);
        // Clicks on the unlock-more entry go to PayClickListener.
        unlockMoreView.setOnClickListener(new PayClickListener(this));

        coverView = (ImageView) view.findViewById(ResourceIds.vip_qrcode_buy_video_cover);
        openVipButton = (Button) view.findViewById(ResourceIds.vip_single_cashier_open_vip_btn);
        showMoreTip = view.findViewById(ResourceIds.vip_cashier_cilck_show_more_tip);
        backButtonTip = view.findViewById(ResourceIds.cilck_back_button_tip);
        // For the IOT package, the back-button tip is hidden but still takes its space.
        if (AliTvConfig.getInstance().isIOTPackageName()) {
            backButtonTip.setVisibility(View.INVISIBLE);
        }

        productList = (VerticalGridView) view.findViewById(ResourceIds.vip_open_vip_good_list);
        RecyclerView.LayoutManager layoutManager = productList.getLayoutManager();
        // Lets focus leave the grid at both its front and its end instead of being held inside.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setFocusOutAllowed(true, true);
        }
        // Draws the list above its sibling views.
        productList.bringToFront();
        productList.setHasFixedSize(true);
        // Each item aligns at a fixed 102.67dp offset; the -1 percent that follows turns off
        // percent-based item alignment.
        productList.setItemAlignmentOffset(ResUtils.getDimensionPixelFromDip(102.67f));
        productList.setItemAlignmentOffsetPercent(-1f);
        productList.setVerticalMargin(ResUtils.getDimensionPixelFromDip(4));
        // The adapter is an inner class, so it always reads this fragment's current products
        // field.
        productList.setAdapter(new SingleQrCodeBuyFragment.ProductAdapter());
    }

    public final void initFragment() {
        // From API 17 the QR fragment is nested through the child fragment manager; older versions
        // fall back to the fragment manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            qrcodeFragment = QrcodeFragment.showQrcodeFragment(getChildFragmentManager(), ResourceIds.vip_qrcode_fragment);
        } else {
            qrcodeFragment = QrcodeFragment.showQrcodeFragment(getFragmentManager(), ResourceIds.vip_qrcode_fragment);
        }
    }

    /**
     * Only the exact string "true" shows the button; any other value, including null, hides it
     * with GONE.
     */
    public final void setOpenVipVisible(String visible) {
        if ("true".equals(visible)) {
            if (paySceneInfo != null && !TextUtils.isEmpty(paySceneInfo.getInfo("vipBtnTxt"))) {
                openVipButton.setText(paySceneInfo.getInfo("vipBtnTxt"));
            }
            showMoreTip.setVisibility(View.INVISIBLE);
            // The exposure event is reported only when the button goes from not visible to
            // visible, so repeated binds don't report it again.
            if (openVipButton.getVisibility() != View.VISIBLE) {
                ScmHelper scmHelper = new ScmHelper("exposure_singlepoint_buyvip", getPageName(), "", getTBSInfo());
                scmHelper.setSpmCnt(getSpmAB() + ".singlepoint.buyvip");
                scmHelper.report();
            }
            openVipButton.setVisibility(View.VISIBLE);
        } else {
            openVipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the QR code and the left-hand texts for the given product. QR info is sent only when
     * isProductChanged accepts the product, it has a buyLink and its qrTop JSON parses.
     */
    public final void bindProduct(IProduct product) {
        if (null != qrcodeFragment && isProductChanged(product)) {
            QrcodeFragmentInfo info = new QrcodeFragmentInfo();
            // Without a buyLink or qrTop, nothing is sent, and the QR fragment keeps its previous
            // content even though selectedProduct has already moved on.
            if (!TextUtils.isEmpty(product.getInfo("buyLink"))) {
                info.qrcodeUrl = paySceneInfo.createQrcodeUrl(product.getInfo("buyLink"), getPageName(), (ChargePayInfo) product);
                if (!TextUtils.isEmpty(product.getInfo("qrTop"))) {
                    try {
                        // The qrTop JSON fills the QR info fields; a parse failure is printed and
                        // nothing is sent.
                        QrTop top = JSON.parseObject(product.getInfo("qrTop"), QrTop.class);
                        info.payTitle = top.title;
                        info.paySubTitle = top.subtitle;
                        info.payPrefixUnit = top.prefixUnit;
                        info.payPrice = top.price;
                        info.paySuffixUnit = top.suffixUnit;
                        info.payChannelIconUrl = top.icon;
                        info.discountTips = top.tips;
                        info.topLogo = top.topLogo;
                        ((QrcodeFragment) qrcodeFragment).sendFragmentInfo(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The title uses a new tabDesc if there is one; otherwise existing text stays visible;
        // otherwise it turns INVISIBLE and keeps its space. The description below uses GONE
        // instead.
        if (!TextUtils.isEmpty(product.getInfo("tabDesc"))) {
            titleText.setText(product.getInfo("tabDesc"));
            titleText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(titleText.getText())) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(product.getInfo("subDesc"))) {
            descText.setText(product.getInfo("subDesc"));
            descText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(descText.getText())) {
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        // The name always comes from the pay scene, not the product, and its marquee restarts on
        // each bind when needed.
        nameText.setText(paySceneInfo.name);
        if (nameText != null) {
            if (nameText instanceof HMarqueeTextView) {
                if (((HMarqueeTextView) nameText).isNeedMarquee()) {
                    ((HMarqueeTextView) nameText).startMarquee();
                }
            }
        }

        // A BaseProduct with no periodText gets the fixed 48-hour default, so the periodText
        // branch below always has a value for it.
        if (TextUtils.isEmpty(product.getInfo("periodText"))) {
            if (product instanceof BaseProduct) {
                ((BaseProduct) product).appendParams("periodText", "48小时");
            }
        }

        // The tag holds the last thumbnail URL, so the same cover isn't reloaded on every bind.
        // The image is sized to 104x156dp and drawn with rounded corners.
        if (!TextUtils.isEmpty(payScene.getInfo("showThumb"))) {
            if (coverView != null && (coverView.getTag() == null || !payScene.getInfo("showThumb").equals(coverView.getTag()))) {
                coverView.setTag(payScene.getInfo("showThumb"));
                String url = ImageUrlUtils.buildSizedUrl(payScene.getInfo("showThumb"),
                        DimensionUtils.dipToPx(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), 104),
                        DimensionUtils.dipToPx(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), 156));
                ImageLoader.create(BusinessConfig.getApplicationContext()).load(url).effect(new RoundedCornersEffect(6, 1)).into(coverView).start();
            }
        }

        // The order is description first. If the period view already has text, durationText is
        // kept, then des, then periodText. Example: a BaseProduct with none of these and an empty
        // period view gets "有效期48小时，".
        if (!TextUtils.isEmpty(product.getInfo("description"))) {
            durationText = product.getInfo("description") + "，";
        } else if (!TextUtils.isEmpty(periodText.getText())) {
            // keep the text already shown
        } else if (!TextUtils.isEmpty(product.getInfo("des"))) {
            durationText = "有效期" + product.getInfo("des") + "，";
        } else if (!TextUtils.isEmpty(product.getInfo("periodText"))) {
            durationText = "有效期" + product.getInfo("periodText") + "，";
        }

        // The scope, or the default prompt string when no scope is given, is appended only if
        // durationText doesn't already contain it. Example: "有效期48小时，" plus scope S gives
        // "有效期48小时，S", and binding again leaves it unchanged.
        if (!TextUtils.isEmpty(product.getInfo("productScope"))) {
            if (durationText.indexOf(product.getInfo("productScope")) < 0) {
                durationText += product.getInfo("productScope");
            }
        } else {
            if (durationText.indexOf(Resources.getString(com.calbetra.agileplugin.redirect.Fragment.getResources(this), StringResources.vip_singgle_video_prompt)) < 0) {
                durationText += Resources.getString(com.calbetra.agileplugin.redirect.Fragment.getResources(this), StringResources.vip_singgle_video_prompt);
            }
        }

        // Html.fromHtml renders any markup carried in the description or scope.
        periodText.setText(Html.fromHtml(durationText));
        setOpenVipVisible(paySceneInfo.getInfo("showVipBtn"));
        // A new BuyVipClickListener is set on every bind.
        openVipButton.setOnClickListener(new BuyVipClickListener(this));
    }

    /**
     * Has a side effect: a product with a non-empty title that differs from the current selection
     * becomes selectedProduct, and the method returns true. A null or untitled product returns
     * false and leaves the selection unchanged.
     */
    public final boolean isProductChanged(IProduct product) {
        if (product == null || TextUtils.isEmpty(product.getTitle())) {
            return false;
        }
        if (selectedProduct != null && product.getTitle().equals(selectedProduct.getTitle())) {
            return false;
        }
        selectedProduct = product;
        return true;
    }

    /**
     * Uses a single view type, and its item count tracks the current products list.
     */
    public class ProductAdapter extends RecyclerView.Adapter<BaseProductHolder> {

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public BaseProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductHolder(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                    LayoutInflater.from(com.calbetra.agileplugin.redirect.Fragment.getActivity(SingleQrCodeBuyFragment.this)),
                    LayoutRes2.vip_single_cashier_desk_item_new_v2, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseProductHolder holder, int position) {
            if (holder instanceof ProductHolder) {
                ((ProductHolder) holder).bindItem(products.get(position), position);
            }
        }
    }

    class BaseProductHolder extends BaseViewHolder {

        /**
         * Above API 17, the row's existing background is wrapped in a DrawableWrapper and a
         * FocusClickListener is installed; the IOT package also makes rows focusable in touch
         * mode.
         */
        public BaseProductHolder(View itemView) {
            super(itemView);
            Drawable focusDrawable = itemView.getBackground();
            if (AliTvConfig.getInstance().isIOTPackageName()) {
                itemView.setFocusableInTouchMode(true);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (focusDrawable != null) {
                    itemView.setBackgroundDrawable(new DrawableWrapper(focusDrawable));
                }
                itemView.setOnClickListener(new FocusClickListener(this, SingleQrCodeBuyFragment.this));
            }
        }
    }

    class ProductHolder extends BaseProductHolder {
        public ProductHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(ResourceIds.vip_cashier_item_price);
            oldPriceText = (TextView) itemView.findViewById(ResourceIds.vip_cashier_old_price);
            unitText = (TextView) itemView.findViewById(ResourceIds.textView6);
            try {
                // Price and unit use a bundled font; if it fails to load, the default typeface is
                // kept.
                Typeface typeFace = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
                priceText.setTypeface(typeFace);
                unitText.setTypeface(typeFace);
            } catch (Exception e) {
            }
            titleText = (TextView) itemView.findViewById(ResourceIds.vip_cashier_title);
            promptText = (MarqueeTextView) itemView.findViewById(ResourceIds.vip_cashier_des);
            // The prompt stays hidden until bindItem finds a prompt value.
            promptText.setVisibility(View.GONE);
        }

        public TextView titleText;
        public TextView priceText;
        public TextView oldPriceText;
        public TextView unitText;
        public MarqueeTextView promptText;

        public boolean ready = true;
        public final SingleQrCodeBuyFragment adapter = SingleQrCodeBuyFragment.this;

        public void bindItem(IProduct product, final int position) {

            // A null product leaves the recycled row exactly as it was last bound.
            if (product == null) {
                return;
            }

            // The existing focus listener is handed to the new one, so behavior already attached
            // to the row is kept. A wrapper from an earlier bind is unwrapped, so rebinds don't chain.
            View.OnFocusChangeListener listener = itemView.getOnFocusChangeListener();
            if (listener instanceof ProductFocusListener) {
                listener = ((ProductFocusListener) listener).delegate;
            }
            // The last row takes the list's own next-focus-down target, so pressing down there
            // leaves the list for that view.
            if (products != null && position == products.size() - 1 && productList != null) {
                itemView.setNextFocusDownId(productList.getNextFocusDownId());
            }

            itemView.setOnFocusChangeListener(new ProductFocusListener(this, position, listener, product));
            // A product with a non-empty "selected" value takes focus when it is bound, which
            // preselects it.
            if (!TextUtils.isEmpty(product.getInfo("selected"))) {
                itemView.requestFocus();
            }

            // The title falls back to buyDesc; if neither is set, a recycled row keeps its old
            // title.
            if (!TextUtils.isEmpty(product.getInfo("title"))) {
                titleText.setText(product.getInfo("title"));
            } else if (!TextUtils.isEmpty(product.getInfo("buyDesc"))) {
                titleText.setText(product.getInfo("buyDesc"));
            }

            if (!TextUtils.isEmpty(product.getInfo("prompt"))) {
                if (promptText != null) {
                    promptText.setText(product.getInfo("prompt"));
                    promptText.setVisibility(View.VISIBLE);
                }
            } else {
                if (promptText != null) {
                    promptText.setVisibility(View.GONE);
                }
            }

            // The old price is shown struck through only when it is set and differs from
            // realPrice; otherwise it is INVISIBLE so the layout doesn't shift.
            if (!TextUtils.isEmpty(product.getInfo("oldPrice")) && !product.getInfo("oldPrice").equals(product.getInfo("realPrice"))) {
                oldPriceText.setText("¥" + CashierUtils.formatPriceString(product.getInfo("oldPrice")));
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPriceText.setVisibility(View.INVISIBLE);
            }
            // Without a realPrice, the price view keeps whatever text it had before.
            if (!TextUtils.isEmpty(product.getInfo("realPrice"))) {
                priceText.setText(CashierUtils.formatPriceString(product.getInfo("realPrice")));
            }
            itemView.setOnClickListener(new ProductClickListener(this, product));

            // The exposure event is reported on every bind, including rebinds of recycled rows.
            ScmHelper scmHelper = new ScmHelper("exposure_singlepoint_buyone", getPageName(), "", getTBSInfo());
            scmHelper.setSpmCnt(getSpmAB() + ".singlepoint.buyone");
            scmHelper.put("productId", product.getInfo("productId"));
            scmHelper.put("skuId", "skuId");

            scmHelper.put("en_scm", paySceneInfo.en_scm);
            scmHelper.put("en_spm", paySceneInfo.en_spm);
            scmHelper.put("ensid", paySceneInfo.showLongId);
            scmHelper.put("envid", paySceneInfo.videoId);
            try {
                if (product != null) {
                    // The whole product is attached as JSON; a serialization failure is ignored
                    // and the report still goes out.
                    scmHelper.put("hardwareInfo", JSON.toJSONString(product));
                }
            } catch (Exception e) {
            }
            scmHelper.report();

        }
    }

    /**
     * Returns the parsed multiEpProduct JSON only when it has a non-empty productId and skuId.
     * Otherwise it returns null, including when parsing throws or paySceneInfo is null, since any
     * exception is caught.
     */
    public final JSONObject getMultiEpProduct() {
        try {
            if (paySceneInfo.payInfo != null && !TextUtils.isEmpty((paySceneInfo.payInfo.getInfo("multiEpProduct")))) {
                JSONObject product = JSON.parseObject(paySceneInfo.payInfo.getInfo("multiEpProduct"));
                if (product != null && !TextUtils.isEmpty(product.getString("productId")) && !TextUtils.isEmpty(product.getString("skuId"))) {
                    return product;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Does nothing in this fragment.
     */
    public final void onVipVisibilityChanged(boolean show) {
    }
}
