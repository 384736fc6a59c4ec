/*
 * Adds codes for a ksong account header alongside TypeDef: one int item type, a component code, a
 * module code, a third-party authorization dialog name and three string item codes, all
 * compile-time constants kept by @Keep.
 */
package com.youku.uikit.defination;

import android.support.annotation.Keep;

@Keep
public class TypeDefExternal {
    /**
     * 类型
     */
    public static final int ITEM_TYPE_HEAD_KSONG = 20099;//ksong用户头像，自己项目跟phone共用模板加类型

    /**
     * 组件
     */
    public static final String COMPONENT_TYPE_HEAD_KSONG = "216";

    /**
     * 模板
     */
    public static final String MODULE_TYPE_HEAD_KSONG = "156";

    /**
     * 业务类型定义
     */
    public static final String DIALOG_AUTH = "third_auth";//第三方授权提示

    /**
     * These item codes are Strings, unlike the int ITEM_TYPE_HEAD_KSONG above, so they compare
     * only against text.
     */
    public static final String ITEM_TYPE_HEAD_KSONG_ACCOUNT = "290";
    public static final String ITEM_TYPE_HEAD_KSONG_MENU_FUNCTION = "291";
    public static final String ITEM_TYPE_HEAD_KSONG_MUSIC_BAR = "292";
}
