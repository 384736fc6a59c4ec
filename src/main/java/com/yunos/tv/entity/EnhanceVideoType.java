/*
 * Video enhancement types, each holding a display label. Labels are looked up through ResUtils
 * from StringRes2 once, when the enum class is initialised. getTypeByValue maps a label back to
 * its constant.
 */
package com.yunos.tv.entity;

import app.resources2.StringRes2;

import com.yunos.tv.utils.ResUtils;

/**视频增强类型 */
public enum EnhanceVideoType {
    /**SD*N*/
    ENHANCE_VIDEO_TYPE_ORIGIN(ResUtils.getString(StringRes2.menu_enhance_video_type_origin)),
    /**dobly vision*/
    ENHANCE_VIDEO_TYPE_DOLBY(ResUtils.getString(StringRes2.menu_enhance_video_type_dolby)),
    /**dts*/
    ENHANCE_VIDEO_TYPE_DTS(ResUtils.getString(StringRes2.menu_enhance_video_type_dts)),
    /**3D*/
    ENHANCE_VIDEO_TYPE_3D(ResUtils.getString(StringRes2.menu_enhance_video_type_3d)),
    /**60pfs*/
    ENHANCE_VIDEO_TYPE_60FPS(ResUtils.getString(StringRes2.menu_enhance_video_type_60fps));

	private EnhanceVideoType(String value) {
		this.value = value;
	}

	public String value;

	public String value() {
		return this.value;
	}

    /**
     * Matching is by exact label text, and null or unknown text returns ENHANCE_VIDEO_TYPE_ORIGIN.
     * Labels are fixed at class init, so text loaded from resources afterwards may not match.
     */
    public static EnhanceVideoType getTypeByValue(String str) {
        for (EnhanceVideoType item : EnhanceVideoType.values()) {
            if (item.value().equals(str)) {
                return item;
            }
        }
        return ENHANCE_VIDEO_TYPE_ORIGIN;
    }
}
