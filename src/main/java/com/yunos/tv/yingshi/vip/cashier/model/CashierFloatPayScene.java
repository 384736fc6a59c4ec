/*
 * Fetches cashier tab data for a program, sending the scene fields parsed by the base constructor
 * to SourceMTopDao.getCashierTabInfoByProgram.
 */
package com.yunos.tv.yingshi.vip.cashier.model;

import android.text.TextUtils;

import app.vip.cashier.helpers.SourceMTopDao;
import vip.cashier.config.ProductParamParser;

import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;

public class CashierFloatPayScene extends CashierPaySceneInfo {

    public CashierFloatPayScene(String url){
        super(url);
    }

    @Override
    public CashierTabInfo onCallCashierInfo() {
        String category = null;
        // Only type "2" maps to the "sports" category; every other type sends null.
        if("2".equals(type)){
            category = "sports";
        }
        // The boolean argument is true when no "preSessionId" pair was stored through appendInfo.
        return SourceMTopDao.getCashierTabInfoByProgram(cashierType, showCategory, showLongId, programId, videoId, activityCode, ProductParamParser.parseProducts(productkeys, activityId), tags, urlExtParams, TextUtils.isEmpty(getInfo("preSessionId")), activityId, category,  getProdcuts(focus), showLongId, tabCode, "", cashierParams, en_spm, episodeData);
    }
}
