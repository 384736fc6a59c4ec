/*
 * Operations a dialog exposes: setup, showing and dismissing, plus setters for reporting info, the
 * launch Intent and an extras map.
 */
package com.youku.raptor.framework.model.interfaces;

import android.content.Intent;

import com.youku.android.mws.provider.ut.TBSInfo;

import java.util.Map;

/**
 * 定义Dialog中的基本操作接口。
 */
public interface IDialog {
    void init();
    void show();
    void dismiss();
    void setYksInfo(String yksInfo);
    void setTbsInfo(TBSInfo tbsInfo);
    void setIntent(Intent intent);
    void setExtras(Map<String, Object> anps);
}
