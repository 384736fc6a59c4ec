/*
 * Defines the loading animations for four screen contexts. Each constant pairs a drawable resource
 * with a numeric code from 0 to 3 and a width and height read from skin dimensions when the enum
 * class is first initialised. The static lookups scan the constants in declaration order and stop
 * at the first match.
 */
package com.youku.child.tv.base.widget;

import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import app.core.context.SkinResources;

/**
 * 场景定义
 */
public enum LoadingScene {
    /**
     * Arguments are drawable, code, width and height in that order, matching the constructor,
     * which takes the drawable before the code.
     */
    BOOT_GUIDE(DrawableRes2.child_skin_anim_loading, 0,
            SkinResources.getDimen(Dimens.edu_base_alice_progress_width_boot_guide),
            SkinResources.getDimen(Dimens.edu_base_alice_progress_height_boot_guide)),

    FULL_SCREEN(DrawableRes2.child_skin_anim_loading, 1,
            SkinResources.getDimen(Dimens.edu_base_alice_progress_width_fullscreen),
            SkinResources.getDimen(Dimens.edu_base_alice_progress_height_fullscreen)),

    GLOBAL_LIST(DrawableRes2.child_skin_anim_loading, 2,
            SkinResources.getDimen(Dimens.edu_base_alice_progress_width_global_list),
            SkinResources.getDimen(Dimens.edu_base_alice_progress_height_global_list)),

    TINY_WINDOW(DrawableRes2.child_skin_anim_loading, 3,
            SkinResources.getDimen(Dimens.edu_base_alice_progress_width_tiny_window),
            SkinResources.getDimen(Dimens.edu_base_alice_progress_height_tiny_window));

    public int code;
    public int resourceID;
    public int width;
    public int height;

    LoadingScene(int resourceID, int code, int width, int height) {
        this.code = code;
        this.resourceID = resourceID;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null when no constant has the code, so getEnum(5) gives null.
     */
    public static LoadingScene getEnum(int code) {
        for (LoadingScene s : LoadingScene.values()) {
            if (s.code == code) {
                return s;
            }
        }

        return null;
    }
    /**
     * Returns -1 when no constant has the code.
     */
    public static int getResourceID(int code){
        for (LoadingScene s : LoadingScene.values()) {
            if (s.code == code) {
                return s.resourceID;
            }
        }
        return -1;
    }
    /**
     * All four constants share one drawable, so searching by it matches BOOT_GUIDE first and
     * returns code 0; any other resource returns -1.
     */
    public static int getCode(int resourceID){
        for (LoadingScene s : LoadingScene.values()) {
            if (s.resourceID == resourceID) {
                return s.code;
            }
        }
        return -1;
    }
}
