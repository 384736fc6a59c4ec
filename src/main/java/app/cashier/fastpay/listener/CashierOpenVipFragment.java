/*
 * Shows one cashier tab's product list and its bottom action buttons. _onCreate reads the pay
 * scene from the activity-scoped PayViewModel, fetches the tab's products stored under key, and
 * splits them into the family-pay product and cashier products while working out highlightIndex.
 * onViewCreated relies on the products and paySceneInfo set there: it builds the RecyclerView with
 * its own highlight index, binds the tab's buttons and shows or hides the bottom cover. Chosen
 * products go to the VipCashierDeskFragment, which is found by its tag.
 */
package app.cashier.fastpay.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.model.PayViewModel;
import com.yunos.tv.yingshi.vip.widget.VipCashierLayoutManager;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import app.vip.account.dialog.ProductAdapter;
import app.vip.account.dialog.ProductAdapter.OnItemFocusListener;
import vip.cashier.ui.VipBaseFragment;

import java.util.ArrayList;

public class CashierOpenVipFragment extends VipBaseFragment {
    public static final String OTT_VIP_CASHIER_USER_BEHAVIOR = "OTT-VIP-CASHIER-USER-BEHAVIOR";
    public RecyclerView productList;
    public ViewGroup bottomLayout;
    public View bottomCover;
    public CashierPaySceneInfo paySceneInfo;
    public ArrayList<IProduct> products;
    public FamilyPayProduct familyPayProduct;
    /**
     * Index to highlight, set in _onCreate. It stays 0 unless the scene's highlight matches a
     * cashier product or a family-pay product is present.
     */
    public int highlightIndex = 0;
    public OnItemFocusListener productSelectListener = new GoodsSelectionListener(this);
    /**
     * Cashier products of the current tab, in list order, without the family-pay product. The list
     * is cleared at the start of each _onCreate so that a re-create does not duplicate entries.
     */
    public ArrayList<CashierIProduct> cashierProducts = new ArrayList<>();

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);

        // The pay scene comes from the activity-scoped view model, so the activity must implement
        // ActivityViewModelOwner. This cast sits outside the try below, so a failing cast is not
        // caught there.
        PayViewModel payViewModel = new ViewModelProviderWrapper((ActivityViewModelOwner) Fragment.getActivity(this)).get(PayViewModel.class);
        paySceneInfo = (CashierPaySceneInfo)payViewModel.payScene;

        try {
            cashierProducts.clear();
            // Any exception from here on is swallowed by the catch below, for example a null list
            // when nothing is stored under key. Products, familyPayProduct and highlightIndex then
            // keep whatever values they had reached.
            products = paySceneInfo.productsMap.get(key);
            // If several family-pay products exist, only the last one stays in familyPayProduct.
            // Every product of any type gets the scene's markBg info appended.
            for (IProduct product : products) {
                if (product instanceof FamilyPayProduct) {
                    familyPayProduct = (FamilyPayProduct) product;
                } else if (product instanceof CashierIProduct) {
                    cashierProducts.add((CashierIProduct) product);
                }
                product.appendMarkBg(paySceneInfo.getInfo("markBg"));
            }
            if (!TextUtils.isEmpty(paySceneInfo.highlight)) {
                for (int i = 0; i < cashierProducts.size(); i++) {
                    //取出cashierProducts中productId和skuId拼接成的字符串，跟highlight相等，则需要高亮显示此项
                    CashierIProduct product = cashierProducts.get(i);

                    if (product != null && product.innerParams != null
                            && product.innerParams.containsKey("productId")
                            && product.innerParams.containsKey("skuId")) {
                        // The match key joins productId and skuId with an underscore. For example,
                        // productId "1001" and skuId "7" give "1001_7".
                        String productIdAndSkuId = product.innerParams.get("productId") + "_" + product.innerParams.get("skuId");
                        if (paySceneInfo.highlight.equals(productIdAndSkuId)) {
                            highlightIndex = i;
                            break;
                        }
                    }
                }
                //有家庭支付产品时highlightIndex +1
                if (familyPayProduct != null && highlightIndex < 3) {
                    // When a family-pay product exists, an index below 3 moves up one place: a
                    // match at 2 becomes 3, and no match (0) becomes 1. A match at 3 or later
                    // resets to 1.
                    ++highlightIndex;
                } else if (familyPayProduct != null) {
                    highlightIndex = 1;
                }
            } else if (familyPayProduct != null) {
                //有家庭支付产品时默认高亮第二项
                highlightIndex = 1;
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the plugin's redirect inflater and not attached to the container.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_fragment_cashier_open_vip_lay, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        View tabsContainer = Fragment.getActivity(this).findViewById(ResourceIds.vip_product_tabs_container);
        if (tabsContainer != null) tabsContainer.hasFocus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            bottomCover = view.findViewById(ResourceIds.vip_open_vip_good_list_bottom_cover);

            productList = (RecyclerView)view.findViewById(ResourceIds.vip_open_vip_good_list);
            RecyclerView.LayoutManager layoutManager = new VipCashierLayoutManager(Fragment.getActivity(this));
            productList.setLayoutManager(layoutManager);
            productList.setNestedScrollingEnabled(false);

            bottomLayout = (ViewGroup) view.findViewById(ResourceIds.vip_cashier_desk_buy_vip_bottom_ll);
            // Moves the list above its siblings in the parent's drawing order.
            productList.bringToFront();

            productList.setHasFixedSize(true);
            productList.setItemViewCacheSize(10);

            // Unlike highlightIndex, this index counts over the full products list, family-pay
            // product included, and it is the value the adapter receives. A list with zero or one
            // product keeps 0.
            int defaultHighlightIndex = 0;
            if (products != null && products.size() > 1) {
                if (!TextUtils.isEmpty(paySceneInfo.highlight)) {
                    try {
                        for (int i = 0; i <products.size(); i++) {
                            IProduct product = products.get(i);
                            if (product instanceof CashierIProduct) {
                                CashierIProduct cashierProduct = (CashierIProduct)product;
                                if (cashierProduct != null && cashierProduct.innerParams != null
                                        && cashierProduct.innerParams.containsKey("productId")
                                        && cashierProduct.innerParams.containsKey("skuId")) {
                                    String productIdAndSkuId = cashierProduct.innerParams.get("productId") + "_" + cashierProduct.innerParams.get("skuId");
                                    if (paySceneInfo.highlight.equals(productIdAndSkuId)) {
                                        defaultHighlightIndex = i;
                                        break;
                                    }
                                }

                            }

                        }

                    } catch (Exception e) {
                        // A failure partway through the search throws away any partial match and
                        // highlights the first item.
                        defaultHighlightIndex = 0;
                    }
                    // A match past position 3 falls back to 1 when the first product is
                    // family-pay. For example, a match at 5 becomes 1 and a match at 2 stays 2;
                    // without a family-pay first item, any match index is kept.
                    if (defaultHighlightIndex > 3 && products.get(0) instanceof FamilyPayProduct) {
                        defaultHighlightIndex = 1;
                    }
                } else if (products.get(0) instanceof FamilyPayProduct) {
                    // With no highlight requested and a family-pay product first, the second item
                    // is selected by default.
                    defaultHighlightIndex = 1;
                }
            }
            ProductAdapter productAdapter = new ProductAdapter(products, this, (VipBaseActivity) Fragment.getActivity(this), defaultHighlightIndex, productSelectListener);
            productList.setAdapter(productAdapter);

            // Buttons come from the tab info stored under the same key as the products; without
            // tabsInfoMap no button is bound.
            if (paySceneInfo != null && paySceneInfo.tabsInfoMap != null) {
                CashierTabInfo.TabsBean cashierInfo = paySceneInfo.tabsInfoMap.get(key);
                bindBottomButtons(cashierInfo);
            }

            // 商品不多的时候隐藏底部遮罩
            if (products != null && products.size() < 4) {
                // Fewer than 4 products hide the cover, so 3 products give INVISIBLE. Four or more
                // products, or a null list, leave it VISIBLE.
                bottomCover.setVisibility(View.INVISIBLE);
            } else {
                bottomCover.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    public final void showCashierProduct(CashierIProduct product) {
        try {
            // The desk fragment is looked up by a tag equal to its class's simple name. If no
            // fragment has that tag, or it has another type, the product is dropped without
            // notice; exceptions are only printed.
            android.app.Fragment parent = getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
            if (parent instanceof VipCashierDeskFragment) {
                ((VipCashierDeskFragment)parent).postProductDelayed(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as showCashierProduct, but the family-pay product goes to the desk's family
     * handler.
     */
    public final void showFamilyPayProduct(FamilyPayProduct product) {
        try {
        android.app.Fragment parent = getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
        if (parent instanceof VipCashierDeskFragment) {
            ((VipCashierDeskFragment)parent).postFamilyProductDelayed(product);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendSpm(String from, String utSpm, Pair... params) {
        // Passes the call unchanged to the inherited utSendSpm.
        utSendSpm(from, utSpm, params);
    }

    /**
     * Public entry point that forwards to the final show method.
     */
    public void forwardFamilyPayProduct(FamilyPayProduct product) {
        showFamilyPayProduct(product);
    }

    public void forwardCashierProduct(CashierIProduct product) {
        showCashierProduct(product);

    }


    /**
     * Binds up to four bottom buttons, each matched by position to one of four fixed view ids.
     * Entries beyond the fourth are ignored, a missing button view skips its entry, and a null or
     * empty button list returns at once.
     */
    public void bindBottomButtons(CashierTabInfo.TabsBean info) {
        if (info == null || info.bottomActionBtns == null || info.bottomActionBtns.isEmpty()) {
            return;
        }

        for (int i = 0; i < 4 && i < info.bottomActionBtns.size(); ++i) {
            Button button = null;
            if (i == 0) {
                button = (Button)bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_1);
            } else if (i == 1) {
                button = (Button)bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_2);
            } else if (i == 2) {
                button = (Button)bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_3);
            } else if (i == 3) {
                button = (Button)bottomLayout.findViewById(ResourceIds.vip_cashier_desk_bottom_4);
            }

            if (button == null) {
                continue;
            }

            // Each bound button gets a focus listener that holds this fragment.
            button.setOnFocusChangeListener(new TypefaceFocusListener(this));
            final BottomActionBtn actionBtn = info.bottomActionBtns.get(i);
            // An upgrade button is shown only when the scene has products under "upgrade";
            // otherwise it is hidden and gets no click listener.
            if (actionBtn != null && "UPGRADE_CASHIER_BUTTON".equals(actionBtn.type)) {
                //如果type为UPGRADE_CASHIER_BUTTON
                if (paySceneInfo.productsMap == null || !paySceneInfo.productsMap.containsKey("upgrade")) {
                    //没有upgrade类型的产品
                    button.setVisibility(View.GONE);
                } else {
                    button.setOnClickListener(new PurchaseClickListener(this, actionBtn));
                    if (!TextUtils.isEmpty(actionBtn.title)) {
                        button.setText(actionBtn.title);
                    } else {
                        // Default label, used when the server sends an empty title.
                        button.setText("升级酷喵VIP");
                    }

                    button.setVisibility(View.VISIBLE);
                    // An exposure event carrying the button's spm is sent each time the button is
                    // bound visible; a button without a spm sends nothing.
                    if (actionBtn != null && actionBtn.track != null && !TextUtils.isEmpty(actionBtn.track.getSpm())) {
                        utSendSpm("exp_pay_button", actionBtn.track.getSpm(), new Pair<>("spm-cnt", actionBtn.track.getSpm()));
                    }
                }
            } else {
                //其他type
                button.setText(actionBtn.title);
                // Any other button type gets a link click listener built from its action entry.
                button.setOnClickListener(new TrackedLinkClickListener(this, actionBtn));
                button.setVisibility(View.VISIBLE);
                if (actionBtn != null && actionBtn.track != null && !TextUtils.isEmpty(actionBtn.track.getSpm())) {
                    utSendSpm("exp_pay_button", actionBtn.track.getSpm(), new Pair<>("spm-cnt", actionBtn.track.getSpm()));
                }
            }
        }
    }

}
