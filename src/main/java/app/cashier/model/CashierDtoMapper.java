/*
 * Converts the pay-scene data that the VIP SDK returns into the cashier view DTOs: tab lists, a
 * single tab cashier, or a single-product cashier. `buildCashierList` and `buildTabCashier` walk
 * the tab info and hand each tab to `buildTabItem`. That method fans out to `buildProducts`,
 * `parseEpisodeMap`, `fillVideoInfo`, `buildBottomButtons` and `toSkinDTO`. `buildProductCashier`
 * instead reads flat string fields from the product through `getInfo`. Every method is static and
 * keeps no state, so callers may invoke them in any order; the only shared input is the
 * `trackParams` map, which is read but never modified.
 */
package app.cashier.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.ButtonsDTO;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.model.base.CashierListDTO;
import com.youku.business.cashier.model.base.CashierSkinDTO;
import com.youku.business.cashier.model.base.CountDownDTO;
import com.youku.business.cashier.model.base.EpisodeComposeDTO;
import com.youku.business.cashier.model.base.EpisodeDTO;
import com.youku.business.cashier.model.base.EpisodeMapDTO;
import com.youku.business.cashier.model.base.ProductDTO;
import com.youku.business.cashier.model.base.PromDTO;
import com.youku.business.cashier.model.base.QrDTO;
import com.youku.business.cashier.model.base.UserDTO;
import com.youku.business.cashier.model.base.VideoInfoDTO;
import com.youku.tv.uiutils.log.Log;
import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.youku.vip.ottsdk.entity.CombinedPromotion;
import com.youku.vip.ottsdk.entity.ImageUrlBean;
import com.youku.vip.ottsdk.entity.QrTop;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.product.IProductInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static mapping helpers with no instance state; each public builder returns a fresh DTO graph or
 * null when the input lacks the data it needs.
 */
public class CashierDtoMapper {


    /**
     * Builds one `CashierDTO` per tab, all sharing the same logo, person image and countdown taken
     * from the tab info. Returns null when the scene is not a `CashierPaySceneInfo` or has no
     * tabs. A tab whose item fails `isValid()` is dropped, so the returned list can be shorter
     * than the tab list, or even empty.
     */
    public static CashierListDTO buildCashierList(PayScene paySceneInfo, Map<String, String> trackParams) {

        if (paySceneInfo instanceof CashierPaySceneInfo) {
            CashierListDTO cashierListDTO = new CashierListDTO();
            CashierPaySceneInfo cashierPaySceneInfo = (CashierPaySceneInfo) paySceneInfo;
            //填充 list
            if (cashierPaySceneInfo.cashierTabInfo == null
                    || cashierPaySceneInfo.cashierTabInfo.tabs == null
                    || cashierPaySceneInfo.cashierTabInfo.tabs.isEmpty()) {
                return null;
            }

            // The capacity of 4 is only an initial size; the list grows as needed for more tabs.
            List<CashierDTO> cashierDTOS = new ArrayList<>(4);

            for (CashierTabInfo.TabsBean tabItem : cashierPaySceneInfo.cashierTabInfo.tabs) {
                VideoInfoDTO videoInfoDTO = new VideoInfoDTO();
                videoInfoDTO.logo = cashierPaySceneInfo.cashierTabInfo.logoUrl;
                videoInfoDTO.image = cashierPaySceneInfo.cashierTabInfo.personLogoUrl;
                int logoSharp = cashierPaySceneInfo.cashierTabInfo.logoSharp;
                // Only 1 to 3 are kept as logo types; anything else falls back to 1, e.g. 0 gives
                // 1, 2 stays 2, 5 gives 1.
                if (logoSharp < 1 || logoSharp > 3) {
                    videoInfoDTO.logoType = 1;
                } else {
                    videoInfoDTO.logoType = logoSharp;
                }
                // 有 showSubtitle 时以它为标题，tab 名作为副标题
                if (TextUtils.isEmpty(cashierPaySceneInfo.cashierTabInfo.showSubtitle)) {
                    videoInfoDTO.name = tabItem.name;
                    videoInfoDTO.subtitle = tabItem.subTitle;
                } else {
                    videoInfoDTO.name = cashierPaySceneInfo.cashierTabInfo.showSubtitle;
                    videoInfoDTO.subtitle = tabItem.name;
                }
                // `videoInfoDTO` is a new object per tab and is passed in, so edits made inside
                // `buildTabItem` affect only this tab.
                CashierDTO item = buildTabItem(tabItem, trackParams, videoInfoDTO);
                if (item != null && item.isValid()) {
                    // The countdown is set only after validation, because it comes from the shared
                    // tab info rather than from the tab itself.
                    item.payCountDown = cashierPaySceneInfo.cashierTabInfo.showPeriod;
                    cashierDTOS.add(item);
                }
            }

            // `toUserDTO` never returns null, so the list always carries a user object even when
            // the scene has none.
            cashierListDTO.userDTO = toUserDTO(cashierPaySceneInfo.cashierTabInfo.user);
            cashierListDTO.cashierDTOS = cashierDTOS;
            return cashierListDTO;
        }
        return null;
    }

    /**
     * Shortcut that builds the whole list and keeps only the first entry; returns null when the
     * list is null or fails `isValid()`.
     */
    public static CashierDTO buildFirstCashier(PayScene paySceneInfo, Map<String, String> trackParams) {
        CashierListDTO cashierListDTO = buildCashierList(paySceneInfo, trackParams);
        if (cashierListDTO != null && cashierListDTO.isValid()) {
            return cashierListDTO.get(0);
        }
        return null;
    }

    /**
     * Builds a one-product cashier from string fields read with `getInfo` on the scene's product.
     * Tabs are not used at all. Returns null only when the scene or its product is missing.
     */
    public static CashierDTO buildProductCashier(PayScene paySceneInfo, Map<String, String> trackParams) {
        if (paySceneInfo == null || paySceneInfo.getProduct() == null) {
            return null;
        }
        IProductInfo productInfo = paySceneInfo.getProduct();

        CashierDTO cashierDTO = new CashierDTO();
        cashierDTO.title = "购买观看完整影片";
        cashierDTO.subtitle = productInfo.getInfo("tabDesc");
        // `multiEpProduct` being non-null later decides whether the batch-unlock button is added.
        cashierDTO.multiEpProduct = JSON.parseObject(productInfo.getInfo("multiEpProduct"));

        List<ProductDTO> products = new ArrayList<>(2);
        ProductDTO productDTO = new ProductDTO();
        productDTO.productId = productInfo.getInfo("productId");
        productDTO.skuId = productInfo.getInfo("skuId");
        productDTO.title = productInfo.getInfo("buyDesc");
        productDTO.salePrice = productInfo.getInfo("payPrice");
        productDTO.pricePrefix = "¥";
        String oldPrice = productInfo.getInfo("oldPrice");
        // The original price is shown only when it differs from the sale price, e.g. pay "6" and
        // old "6" leaves `originPrice` unset.
        if (!TextUtils.equals(productDTO.salePrice, oldPrice)) {
            productDTO.originPrice = oldPrice;
        }
        productDTO.desc = productInfo.getInfo("subDesc");
        productDTO.countDownDTO = null;
        // When `qrTop` is absent or parses to null, `buildQrDTO` returns null and the product has
        // no QR data, even if `buyLink` is set.
        QrTop qrTop = JSON.parseObject(productInfo.getInfo("qrTop"), QrTop.class);
        String buyLink = productInfo.getInfo("buyLink");
        // A non-empty buy link gets the SKU and product ids appended, e.g. link `L?a=1`, sku `S`,
        // product `P` gives `L?a=1&skuId=S&productId=P`. The link is expected to already contain a
        // query string, since `&` is appended rather than `?`.
        productDTO.qrDTO = buildQrDTO(qrTop,
                !TextUtils.isEmpty(buyLink)
                        ? buyLink + "&skuId=" + productInfo.getInfo("skuId") + "&productId=" + productInfo.getInfo("productId")
                        : buyLink
        );
        productDTO.promDTO = null;
        String selected = productInfo.getInfo("selected");
        productDTO.selected = "true".equals(selected);
        productDTO.enableFocusScale = false; //商品页无比例缩放
        products.add(productDTO);
        cashierDTO.products = products;

        // The subtitle is set before `fillVideoInfo`, which leaves subtitle untouched. It fills
        // only a blank name and image from `trackParams`.
        VideoInfoDTO videoInfoDTO = new VideoInfoDTO();
        videoInfoDTO.subtitle = cashierDTO.title;
        videoInfoDTO = fillVideoInfo(videoInfoDTO, productInfo.getInfo("description"), trackParams);
        cashierDTO.videoInfoDTO = videoInfoDTO;

        // `bottomButtons` is always non-null here, but its list may be empty when neither the VIP
        // button nor the unlock button applies.
        ButtonsDTO bottomButtons = new ButtonsDTO();
        bottomButtons.buttonDTOs = new ArrayList<>(4);
        String showVipBtn = paySceneInfo.getInfo("showVipBtn");
        String vipBtnTxt = paySceneInfo.getInfo("vipBtnTxt");
        if ("true".equals(showVipBtn)) {
            ButtonDTO buttonDTO = new ButtonDTO();
            buttonDTO.title = TextUtils.isEmpty(vipBtnTxt) ? "查看更多会员套餐" : vipBtnTxt;
            buttonDTO.en_scm = getMapValue("en_scm", trackParams);
            buttonDTO.en_spm = getMapValue("en_spm", trackParams);
            buttonDTO.putExtra("en_sid", getMapValue("en_sid", trackParams));
            buttonDTO.putExtra("en_vid", getMapValue("en_vid", trackParams));
            buttonDTO.spm_cnt = "a2o4r.11691419.stopplayer.SingleQrCodeBuy_buyvip";
            buttonDTO.type = "uri";
            // The tracking values are copied into the deep link query, so they must be read into
            // the button before building the action string.
            buttonDTO.action = "yunostv_yingshi://vip_cashier_desk_vip_buy?en_spm=" + buttonDTO.en_spm + "&en_scm=" + buttonDTO.en_scm;
            bottomButtons.buttonDTOs.add(buttonDTO);
        }
        if (cashierDTO.multiEpProduct != null) {
            ButtonDTO buttonDTO = new ButtonDTO();
            buttonDTO.title = "批量解锁更多剧集";
            buttonDTO.type = "unlock";
            bottomButtons.buttonDTOs.add(buttonDTO);
        }
        cashierDTO.bottomButtons = bottomButtons;
        return cashierDTO;
    }

    // 获取tab配置
    public static CashierDTO buildTabCashier(PayScene paySceneInfo, Map<String, String> trackParams) {
        if (!(paySceneInfo instanceof CashierPaySceneInfo) || paySceneInfo.getProduct() == null) {
            return null;
        }
        CashierPaySceneInfo cashierPaySceneInfo = (CashierPaySceneInfo) paySceneInfo;
        if (cashierPaySceneInfo.cashierTabInfo == null) {
            return null; // 异常逻辑
        }
        IProductInfo productInfo = paySceneInfo.getProduct();

        VideoInfoDTO videoInfoDTO = new VideoInfoDTO();
        videoInfoDTO.logo = cashierPaySceneInfo.cashierTabInfo.logoUrl;
        videoInfoDTO.image = cashierPaySceneInfo.cashierTabInfo.personLogoUrl;
        int logoSharp = cashierPaySceneInfo.cashierTabInfo.logoSharp;
        if (logoSharp < 1 || logoSharp > 3) {
            videoInfoDTO.logoType = 1;
        } else {
            videoInfoDTO.logoType = logoSharp;
        }

        if (cashierPaySceneInfo.cashierTabInfo.tabs == null || cashierPaySceneInfo.cashierTabInfo.tabs.isEmpty()) {
            return null;
        }
        // Only `tabs.get(0)` is used; any further tabs are ignored here.
        CashierTabInfo.TabsBean tabItem = cashierPaySceneInfo.cashierTabInfo.tabs.get(0);
        String tabTitle = productInfo.getInfo("tabDesc");
        if (TextUtils.isEmpty(tabTitle)) {
            tabTitle = "购买观看完整影片";
        }
        String tabSubTitle = productInfo.getInfo("subDesc");
        if (TextUtils.isEmpty(tabSubTitle)) {
            tabSubTitle = "应版权方要求本片需单独购买";
        }
        videoInfoDTO.name = tabTitle;
        videoInfoDTO.subtitle = tabSubTitle;

        CashierDTO cashierDTO = buildTabItem(tabItem, trackParams, videoInfoDTO);
        if (cashierDTO == null || !cashierDTO.isValid()) {
            return null;
        }
        cashierDTO.payCountDown = cashierPaySceneInfo.cashierTabInfo.showPeriod;
        cashierDTO.multiEpProduct = JSON.parseObject(productInfo.getInfo("multiEpProduct"));
        cashierDTO.videoInfoDTO = fillVideoInfo(videoInfoDTO, productInfo.getInfo("description"), trackParams);


        // These buttons replace whatever `buildTabItem` built from the tab's own
        // `bottomActionBtns`.
        ButtonsDTO bottomButtons = new ButtonsDTO();
        bottomButtons.buttonDTOs = new ArrayList<>(4);
        String showVipBtn = paySceneInfo.getInfo("showVipBtn");
        String vipBtnTxt = paySceneInfo.getInfo("vipBtnTxt");
        if ("true".equals(showVipBtn)) {
            ButtonDTO buttonDTO = new ButtonDTO();
            buttonDTO.title = TextUtils.isEmpty(vipBtnTxt) ? "查看更多会员套餐" : vipBtnTxt;
            buttonDTO.en_scm = getMapValue("en_scm", trackParams);
            buttonDTO.en_spm = getMapValue("en_spm", trackParams);
            buttonDTO.putExtra("en_sid", getMapValue("en_sid", trackParams));
            buttonDTO.putExtra("en_vid", getMapValue("en_vid", trackParams));
            buttonDTO.spm_cnt = "a2o4r.11691419.stopplayer.SingleQrCodeBuy_buyvip";
            buttonDTO.type = "uri";
            buttonDTO.action = "yunostv_yingshi://vip_cashier_desk_vip_buy?en_spm=" + buttonDTO.en_spm + "&en_scm=" + buttonDTO.en_scm;
            bottomButtons.buttonDTOs.add(buttonDTO);
        }
        if (cashierDTO.multiEpProduct != null) {
            ButtonDTO buttonDTO = new ButtonDTO();
            buttonDTO.title = "批量解锁更多剧集";
            buttonDTO.type = "unlock";
            bottomButtons.buttonDTOs.add(buttonDTO);
        }
        cashierDTO.bottomButtons = bottomButtons;

        return cashierDTO;

    }

    /**
     * 支持 enableFocusScale
     */
    public static CashierDTO buildTabItem(CashierTabInfo.TabsBean tabInfo, Map<String, String> trackParams, VideoInfoDTO commonVideoInfo) {
        if (tabInfo == null) {
            return null;
        }
        CashierDTO cashierDTO = new CashierDTO();
        cashierDTO.title = tabInfo.name;
        cashierDTO.subtitle = tabInfo.subTitle;
        cashierDTO.tips = tabInfo.tips;
        cashierDTO.selected = "true".equals(tabInfo.selected);
        // 剧集填充
        if (tabInfo.episodeVOMap != null) {
            // The first package's quantity is the number of locked episodes that `parseEpisodeMap`
            // pre-selects.
            int countQuantity = countQuantity(tabInfo);
            cashierDTO.episodeMapDTO = parseEpisodeMap(tabInfo.episodeVOMap, countQuantity);
        }
        // 价格和优惠
        String onFocusScale = getMapValue("enableFocusScale", trackParams);
        // Focus scaling stays on unless the `enableFocusScale` param is exactly "false"; a missing
        // key or a null map gives true.
        cashierDTO.products = buildProducts(tabInfo, !"false".equals(onFocusScale));
        // - videoInfo
        VideoInfoDTO videoInfoDTO = fillVideoInfo(commonVideoInfo, "", trackParams);
        cashierDTO.videoInfoDTO = videoInfoDTO;

        // 按钮
        cashierDTO.bottomButtons = buildBottomButtons(tabInfo.bottomActionBtns);

        // 皮肤
        cashierDTO.skinDTO = toSkinDTO(tabInfo.skin, tabInfo.markBg);
        return cashierDTO;
    }


    /**
     * Returns "" when the map is null or the key is empty. For a non-null map without the key it
     * returns null, so callers can get either "" or null for missing data.
     */
    public static String getMapValue(@NonNull String key, Map<String, String> trackParams) {
        if (trackParams != null && !TextUtils.isEmpty(key)) {
            return trackParams.get(key);
        }
        return "";
    }


    /**
     * Never returns null: a missing user yields an empty `UserDTO`, so callers can read fields
     * without a null check.
     */
    public static UserDTO toUserDTO(CashierDeskInfo.UserBean srcBean) {
        if (srcBean == null) {
            return new UserDTO();
        }
        UserDTO dstBean = new UserDTO();
        dstBean.level = srcBean.getLevel();
        dstBean.nick = srcBean.getNick();
        dstBean.userIcon = srcBean.getUserIcon();
        dstBean.loginMobile = srcBean.getLoginMobile();
        dstBean.memberIdentitySummary = srcBean.getMemberIdentitySummary();
        dstBean.userSource = srcBean.getUserSource();
        // VIP status is true only for the value "IS", compared case-insensitively, so "is" also
        // counts.
        dstBean.isVip = "IS".equalsIgnoreCase(srcBean.getVip());
        dstBean.couponIcon = srcBean.couponIcon;
        dstBean.couponHint = srcBean.couponHint;
        return dstBean;
    }

    /**
     * Turns each JSON entry into an `EpisodeComposeDTO` and marks episodes selected. Unlocked
     * episodes are always selected and do not use up `selectCount`. Locked ones are selected until
     * `selectCount` runs out. The count is shared across all keys in the order the key set yields
     * them. For example, `selectCount` 2 over [unlocked, locked, locked, locked] selects the first
     * three.
     */
    public static EpisodeMapDTO parseEpisodeMap(JSONObject source, int selectCount) {
        if (source == null) {
            return null;
        }
        EpisodeMapDTO dstMap = new EpisodeMapDTO();
        dstMap.episodeMap = new HashMap<>(2);
        // Any exception stops parsing but still returns the map with the entries added so far,
        // possibly empty.
        try {
            Set<String> keys = source.keySet();
            for (Object key : keys) {
                String stringKey = key.toString();
                if (TextUtils.isEmpty(stringKey)) {
                    continue;
                }
                JSONObject episodeComposeObject = source.getJSONObject(stringKey);
                EpisodeComposeDTO episodeComposeDTO = JSON.toJavaObject(episodeComposeObject, EpisodeComposeDTO.class);
                if (episodeComposeDTO == null) {
                    continue;
                }
                // `isValid()` is checked before `videoList` is read below, so entries failing it
                // never reach the loop.
                if (!episodeComposeDTO.isValid()) { // 数据存在异常直接跳过解析
                    continue;
                }
                for (int i = 0; i < episodeComposeDTO.videoList.size(); i++) {
                    EpisodeDTO episodeDTO = episodeComposeDTO.videoList.get(i);
                    if (episodeDTO.unlock) {
                        //已解锁
                        episodeDTO.isSelected = true;
                    } else {
                        //未解锁
                        if (selectCount > 0) {
                            // 需要选择的
                            episodeDTO.isSelected = true;
                            selectCount--;
                        }
                    }
                }
                // Entries are stored under their original JSON key.
                dstMap.episodeMap.put(stringKey, episodeComposeDTO);
            }
        } catch (Exception e) {
            Log.e("parseEpisodeMapDTO", "parse error: ", e);
        }
        return dstMap;
    }

    /**
     * Builds one `ProductDTO` per block of the first order only; other orders are ignored. Returns
     * an empty list, not null, when there are no orders or no blocks. The first block is marked
     * selected.
     */
    public static List<ProductDTO> buildProducts(CashierTabInfo.TabsBean tabInfo, boolean enableFocusScale) {
        List<ProductDTO> productDTOS = new ArrayList<>(4);
        if (tabInfo.orders == null || tabInfo.orders.size() <= 0) {
            return productDTOS;
        }
        if (tabInfo.orders.get(0).getBlocks() == null) {
            return productDTOS;
        }
        for (int i = 0; i < tabInfo.orders.get(0).getBlocks().size(); i++) {
            BlocksBean blockItem = tabInfo.orders.get(0).getBlocks().get(i);
            ProductDTO item = new ProductDTO();
            item.salePrice = blockItem.getPayPrice();
            item.pricePrefix = "¥";
            // Original price is unit price times quantity, e.g. unit "30" and quantity "3" give
            // "90". It is shown only when it differs from the pay price.
            String originPrice = multiplyPrice(blockItem.getUnitPrice(), blockItem.getQuantity());
            if (!TextUtils.equals(item.salePrice, originPrice)) {
                item.originPrice = originPrice;
            }
            item.desc = blockItem.getAvgDailyPriceDesc();

            // Only the first gain of the first promotion is read. It supplies both the extra
            // description text and the countdown end time.
            if (blockItem.getPromotions() != null && blockItem.getPromotions().size() > 0
                    && blockItem.getPromotions().get(0).getGainsList() != null
                    && blockItem.getPromotions().get(0).getGainsList().size() > 0) {
                String promTips = blockItem.getPromotions().get(0).getGainsList().get(0).getDesc();
                if (TextUtils.isEmpty(item.desc)) {
                    item.desc = promTips;
                } else {
                    // Joins the two texts with two spaces, e.g. "A" and "B" give "A  B".
                    item.desc = String.format("%s  %s", item.desc, promTips);
                }
                List<BlocksBean.PromotionsBean.GainsListBean> gains = blockItem.getPromotions().get(0).getGainsList();
                if (gains != null && !gains.isEmpty() && gains.get(0) != null) {
                    long endTimeStamp = gains.get(0).getEndTimeStamp();
                    item.countDownDTO = buildCountDown(endTimeStamp);
                }
            }

            //商品信息
            BlocksBean.ProductBean productBean = blockItem.getProduct();
            if (productBean != null) {
                item.productId = productBean.getProductId();
                item.skuId = productBean.getSkuId();
                item.title = productBean.getTitle();
                ImageUrlBean infoImg = productBean.infoImg;
                if (infoImg != null) {
                    item.infoImage = infoImg.checkedUrl;
                    item.infoImageFocus = infoImg.focusedUrl;
                }
                item.tips = productBean.getProductBottomBubble();
                item.productDescHeaderBg = productBean.getProductDescHeaderBg();
            }

            //二维码信息
            if (blockItem.getOrderCreationUrl() != null) {
                item.orderSeq = blockItem.getOrderCreationUrl().getOrderSeq();
                item.qrDTO = toQrDTO(blockItem.getOrderCreationUrl());
            }

            //聚合营销
            item.promDTO = toPromDTO(blockItem.combinedPromotion);

            //默认选中第一个
            item.selected = i == 0;
            item.enableFocusScale = enableFocusScale;
            productDTOS.add(item);
        }
        return productDTOS;
    }

    /**
     * Returns the quantity of the first block of the first order as an int, or 1 in every other
     * case. That includes no orders, no blocks, empty or non-digit text, and digit strings too
     * large for int, e.g. "12" gives 12, "abc" gives 1, "99999999999" gives 1.
     */
    public static int countQuantity(CashierTabInfo.TabsBean tabInfo) {
        if (tabInfo.orders == null || tabInfo.orders.size() <= 0) {
            return 1;
        }
        if (tabInfo.orders.get(0).getBlocks() == null) {
            return 1;
        }
        // 只看第一个套餐的数量
        Iterator<BlocksBean> iterator = tabInfo.orders.get(0).getBlocks().iterator();
        if (iterator.hasNext()) {
            BlocksBean blockItem = iterator.next();
            String quantity = blockItem.getQuantity();
            if (!TextUtils.isEmpty(quantity) && TextUtils.isDigitsOnly(quantity)) {
                try {
                    return Integer.parseInt(quantity);
                } catch (Exception e) {
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Returns `price` unchanged when quantity is empty, "1" or not all digits, or when parsing
     * fails. A price with a decimal point, like "9.9", makes `Long.parseLong` throw, so the plain
     * price is returned. The product uses long arithmetic, e.g. "25" and "4" give "100".
     */
    public static String multiplyPrice(String price, String quantity) {
        String originPrice = price;
        if (!TextUtils.isEmpty(quantity) && !"1".equals(quantity) && TextUtils.isDigitsOnly(quantity)) {
            try {
                originPrice = String.valueOf(Long.parseLong(price) * Integer.parseInt(quantity));
            } catch (Exception e) {
                //ignore
            }
        }
        return originPrice;
    }


    /**
     * Null-safe wrapper that passes the bean's own `qrTop` and order URL to `buildQrDTO`.
     */
    public static QrDTO toQrDTO(BlocksBean.OrderCreationUrlBean srcBean) {
        if (srcBean == null) {
            return null;
        }

        return buildQrDTO(srcBean.qrTop, srcBean.getUrl());
    }

    /**
     * Copies the QR display fields and attaches `url`. Returns null whenever `qrTop` is null,
     * regardless of the URL.
     */
    public static QrDTO buildQrDTO(QrTop qrTop, String url) {
        if (qrTop == null) {
            return null;
        }
        QrDTO qrDTO = new QrDTO();
        qrDTO.icon = qrTop.icon;
        qrDTO.prefixUnit = qrTop.prefixUnit;
        qrDTO.suffixUnit = qrTop.suffixUnit;
        qrDTO.price = qrTop.price;
        qrDTO.qrCenterPic = qrTop.qrCenterPic;
        qrDTO.url = url;
        qrDTO.title = qrTop.title;
        qrDTO.subtitle = qrTop.subtitle;
        qrDTO.tips = qrTop.tips;
        qrDTO.qrTopPic = qrTop.topLogo;
        qrDTO.bgPhone = qrTop.bgPhone;
        // An empty phone background falls back to a fixed image URL, so `bgPhone` is never empty
        // on a returned DTO.
        if (TextUtils.isEmpty(qrDTO.bgPhone)) {
            qrDTO.bgPhone = "http://galitv.alicdn.com/product/image/2021-03-30/ca1dd25f811be0bb10ea5391deb044bd.png";
        }
        return qrDTO;
    }

    /**
     * Field names change on the way: `suffixUnit` becomes `promUnit`, `title` becomes `promTag`,
     * `tips` becomes `promDesc`, `bgImg` becomes `bgImage`. A null source gives null.
     */
    public static PromDTO toPromDTO(CombinedPromotion srcBean) {
        if (srcBean == null) {
            return null;
        }
        PromDTO destBean = new PromDTO();
        destBean.prefixUnit = srcBean.prefixUnit;
        destBean.promNum = srcBean.promNum;
        destBean.promUnit = srcBean.suffixUnit;
        destBean.bgImage = srcBean.bgImg;
        destBean.promTag = srcBean.title;
        destBean.promDesc = srcBean.tips;
        return destBean;
    }

    /**
     * The end timestamp is stored as-is, without conversion; the label text is fixed.
     */
    public static CountDownDTO buildCountDown(long endTimeStamp) {
        CountDownDTO destBean = new CountDownDTO();
        destBean.countTime = endTimeStamp;
        destBean.preCount = "优惠倒计时";
        return destBean;
    }

    public static VideoInfoDTO fillVideoInfo(VideoInfoDTO videoInfoDTO, String description, Map<String, String> trackParams) {
        if (videoInfoDTO == null) {
            videoInfoDTO = new VideoInfoDTO();
        }
        fillTrackParams(videoInfoDTO, trackParams);
        if (!TextUtils.isEmpty(description)) {
            videoInfoDTO.copyright = String.format("可在 电视/手机/平板/电脑 多端观看，%s\n应版权方要求本片需单独购买", description);
        } else {
            videoInfoDTO.copyright = ""; // 默认空字符
        }
        return videoInfoDTO;
    }


    /**
     * Returns null, not an empty holder, when there are no action buttons. Each button becomes a
     * "uri" type whose action is the button's link.
     */
    public static ButtonsDTO buildBottomButtons(List<BottomActionBtn> actionBtnList) {
        if (actionBtnList == null || actionBtnList.isEmpty()) {
            return null;
        }
        ButtonsDTO destBean = new ButtonsDTO();
        List<ButtonDTO> buttonDTOS = new ArrayList<>(4);
        for (BottomActionBtn bottomActionBtn : actionBtnList) {
            ButtonDTO buttonDTO = new ButtonDTO();
            buttonDTO.title = bottomActionBtn.title;
            buttonDTO.action = bottomActionBtn.link;
            buttonDTO.type = "uri";
            buttonDTO.name = bottomActionBtn.buttonName;
            // Tracking data is optional; without it the spm and scm fields stay unset.
            if (bottomActionBtn.track != null) {
                buttonDTO.spm_cnt = bottomActionBtn.track.getSpm();
                buttonDTO.en_scm = bottomActionBtn.track.getEn_scm();
                buttonDTO.en_spm = bottomActionBtn.track.getEn_spm();
                buttonDTO.putExtra("scm", bottomActionBtn.track.getScm());
                buttonDTO.putExtra("sbm", bottomActionBtn.track.getSbm());
            }
            buttonDTOS.add(buttonDTO);
        }
        destBean.buttonDTOs = buttonDTOS;
        return destBean;
    }


    /**
     * Returns null when the skin is missing, even if `markBg` is present, since `markBg` is stored
     * only inside the skin DTO.
     */
    public static CashierSkinDTO toSkinDTO(CashierDeskInfo.CashierDeskSkinVO srcBean, String markBg) {
        if (srcBean == null) {
            return null;
        }
        CashierSkinDTO destBean = new CashierSkinDTO();
        destBean.backgroundImage = srcBean.backgroundImage;
        destBean.componentBackgroundImage = srcBean.componentBackgroundImage;
        destBean.focusedComponentBackgroundImage = srcBean.focusedComponentBackgroundImage;
        destBean.componentBackgroundColor = srcBean.componentBackgroundColor;
        destBean.focusedComponentBackgroundColor = srcBean.focusedComponentBackgroundColor;
        destBean.darkFontColor = srcBean.darkFontColor;
        destBean.lightFontColor = srcBean.lightFontColor;
        destBean.markBg = markBg;
        return destBean;
    }

    // 用埋点参数补全视频信息
    public static void fillTrackParams(@NonNull VideoInfoDTO videoInfoDTO, Map<String, String> trackParams) {
        if (containsParam("programId", trackParams)) {
            videoInfoDTO.id = getMapValue("programId", trackParams);
        }
        if (TextUtils.isEmpty(videoInfoDTO.name) && containsParam("name", trackParams)) {
            videoInfoDTO.name = getMapValue("name", trackParams);
        }
        if (TextUtils.isEmpty(videoInfoDTO.image) && containsParam("showThumb", trackParams)) {
            videoInfoDTO.image = getMapValue("showThumb", trackParams);
        }
        if (containsParam("channel", trackParams)) {
            videoInfoDTO.copyright = getMapValue("channel", trackParams);
        }
        if (containsParam("showType", trackParams)) {
            videoInfoDTO.type = getMapValue("showType", trackParams);
        }
        if (containsParam("showFrom", trackParams)) {
            videoInfoDTO.from = getMapValue("showFrom", trackParams);
        }
        if (containsParam("showCategory", trackParams)) {
            videoInfoDTO.category = getMapValue("showCategory", trackParams);
        }
    }

    /**
     * Checks key presence rather than value, so a key mapped to null still counts as present.
     */
    public static boolean containsParam(@NonNull String name, Map<String, String> trackParams) {
        return trackParams != null && trackParams.containsKey(name);
    }
}
