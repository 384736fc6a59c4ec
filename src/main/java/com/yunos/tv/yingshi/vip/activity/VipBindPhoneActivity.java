/*
 * Opens a blank activity from a URI and shows the union-VIP phone-input dialog over it. onCreate
 * sets a bare View as content and passes the intent's data URI to openUnionVipDialog. That method
 * reads five query parameters and shows the dialog with a back option.
 */
package com.yunos.tv.yingshi.vip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.vip.littlesend.VipPhoneInputDialog;

import com.youku.tv.common.activity.BaseActivity;
import com.yunos.tv.dmode.AliTvConfig;

import java.util.concurrent.ConcurrentHashMap;

//
// 处理URL： vip_get_union_vip 的打开页面，是一个空页面，然后弹出一个对话框
//
public class VipBindPhoneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A plain View keeps the screen blank, so only the dialog is visible.
        setContentView(new View(this));

        Intent intent = getIntent();
        if(intent != null){
            Uri uri = intent.getData();
            openUnionVipDialog(uri);
        }
    }

    public final void openUnionVipDialog(Uri uri) {
        // Absent query parameters arrive as null, and the final true is passed through to
        // showWithBackOption.
        new VipPhoneInputDialog().showWithBackOption(getFragmentManager(), "unionVip",
                uri.getQueryParameter("param"),
                uri.getQueryParameter("topIcon"),
                uri.getQueryParameter("phone"),
                uri.getQueryParameter("prompt"),
                uri.getQueryParameter("title"), true);
    }

    @Override
    public String getPageName() {
        return com.calbetra.agileplugin.redirect.Class.getSimpleName(VipBindPhoneActivity.class);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showOrHideMenuDialog() {
        // In the kids app the menu toggle does nothing.
        if(AliTvConfig.getInstance().isKidsApp()){
            // is kids mode
        }else{
            super.showOrHideMenuDialog();
        }
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> properties = super.getPageProperties();
        if (properties != null) {
            return properties;
        }
        // Never returns null; a fresh map that is not stored is made each time the base returns
        // null.
        properties = new ConcurrentHashMap<>();

        return properties;
    }

    @Override
    public String getSpm() {
        return "0.0.0.0";
    }
}
