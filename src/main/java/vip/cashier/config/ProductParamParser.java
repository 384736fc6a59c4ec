/*
 * Turns comma-separated product keys ("productId_skuId") and promotion ids into a JSON array of
 * VipProductBuyParamInfo. The two lists are paired by position, and entries that compare equal are
 * merged by joining their promotions. It returns null when both inputs are empty or when any step
 * throws.
 */
package vip.cashier.config;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProductBuyParamInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductParamParser {

    /**
     * Returns null when both keys are empty; otherwise it returns the JSON string, or null if
     * parsing fails.
     */
    public static String parseProducts(String productsKey, String promotionsKey){
        if (TextUtils.isEmpty(productsKey) && TextUtils.isEmpty(promotionsKey)){
           return null;
        }

        try{
            List<VipProductBuyParamInfo> products = new ArrayList<>();
            String[] productKeys;
            String[] promotionKeys;

            // Splits only when a comma is present; a single key stays as one element, and a null
            // key becomes "", so the array is never empty.
            if(!TextUtils.isEmpty(productsKey) && productsKey.contains(",")){
                productKeys = productsKey.split(",");
            }else{
                productKeys = new String[]{productsKey == null ? "" : productsKey};
            }

            if(!TextUtils.isEmpty(promotionsKey) && promotionsKey.contains(",")){
                promotionKeys = promotionsKey.split(",");
            }else{
                promotionKeys = new String[]{promotionsKey == null ? "" : promotionsKey};
            }

            // Pairs the lists by index and pads the shorter one with "": products "1_2,3_4" with
            // promotions "9" give the pairs ("1_2","9") and ("3_4","").
            int size = Math.max(promotionKeys.length, productKeys.length);
            for (int i=0; i<size; i++){
                String productKey = "";
                String promotionKey = "";
                if(productKeys.length > i){
                    productKey = productKeys[i];
                }

                if(promotionKeys.length > i){
                    promotionKey = promotionKeys[i];
                }

                VipProductBuyParamInfo vipProductBuyParamInfo = new VipProductBuyParamInfo();

                // Uses only the first two "_" parts after trimming: "1001_2002" sets productId
                // 1001 and skuId 2002, while a key with no "_" leaves both ids unset.
                if(!TextUtils.isEmpty(productKey) && productKey.contains("_")){
                    String productInfos[] = productKey.trim().split("_");
                    vipProductBuyParamInfo.setProductId(Long.parseLong(productInfos[0]));
                    vipProductBuyParamInfo.setSkuId(Long.parseLong(productInfos[1]));
                }

                if(!TextUtils.isEmpty(promotionKey)){
                    // Each non-empty promotion key becomes one promotion param, with 0 as its
                    // first value and the parsed key as its second.
                    vipProductBuyParamInfo.addPromotion(new VipProductBuyParamInfo.XoSelectedPromotionParam(0L, Long.parseLong(promotionKey)));
                }

                // contains and indexOf rely on VipProductBuyParamInfo.equals; an equal entry is
                // not added again, and its promotions are merged into the first stored entry
                // instead.
                if (!products.contains(vipProductBuyParamInfo)){
                    products.add(vipProductBuyParamInfo);
                }else{
                    int index = products.indexOf(vipProductBuyParamInfo);
                    if (index >= 0 && index < products.size()){
                        VipProductBuyParamInfo tempProduct = products.get(index);
                        tempProduct.addPromotions(vipProductBuyParamInfo.getPromotions());
                    }
                }
            }

            String result = null;
            if(products.size() > 0){
                result = JSON.toJSONString(products);
            }

            return result;
        }catch(Exception e){
            e.printStackTrace();
            Log.i("Product", "==parseProducts productsKey Error !== productsKey:"+productsKey);
            return null;
        }
    }
}
