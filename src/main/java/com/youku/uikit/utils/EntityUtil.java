/*
 * Reads display settings from an ENode tree whose page, module, component and item nodes each
 * carry a typed style in style.s_data. Most helpers climb the parent links to the nearest page
 * node and read its EPageStyle. getWallpaperWithNode instead gathers styles from the node and its
 * ancestors and picks the most specific wallpaper that is not empty. A node whose style has the
 * wrong type is treated as having no style.
 */
package com.youku.uikit.utils;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.component.EComponentStyle;
import com.youku.uikit.model.entity.item.EItemStyle;
import com.youku.uikit.model.entity.module.EModuleStyle;
import com.youku.uikit.model.entity.page.EPageStyle;

import java.io.Serializable;

/**
 * 增加对数据实体类的辅助功能函数
 */
public class EntityUtil {
    public static String[] getBackgroundColorWithNode(ENode node) {
        // Climbs to the nearest page node, starting with the node itself; a node with no page
        // ancestor yields null.
        while (node != null && !node.isPageNode()) {
            node = node.parent;
        }
        EPageStyle pageStyle = null;
        if (node != null && node.style != null && node.style.s_data instanceof EPageStyle) {
            pageStyle = (EPageStyle) node.style.s_data;
        }
        // Both gradient colors must be non-empty. If only one is set the result is null; otherwise
        // the array holds the start color, then the end color.
        if (pageStyle != null && !TextUtils.isEmpty(pageStyle.pageBgStartColor) && !TextUtils.isEmpty(pageStyle.pageBgEndColor)) {
            return new String[]{pageStyle.pageBgStartColor, pageStyle.pageBgEndColor};
        }
        return null;
    }

    public static String getWallpaperWithNode(ENode node) {
        String result = null;
        if (node == null) {
            Log.w("EntityUtil", "getWallpaperWithNode ignore with node is null.");
            return null;
        }

        EModuleStyle moduleStyle = null;
        EComponentStyle componentStyle = null;
        EItemStyle itemStyle = null;
        EPageStyle pageStyle = null;

        // Each branch reads the node's own style and the styles of ancestors at fixed depths. A
        // page uses only its own style, a module looks one level up for the page, a component two
        // levels and an item three. A node of none of these types gets no styles and returns null.
        if (node.isPageNode() && node.style != null && node.style.s_data instanceof EPageStyle) {
            pageStyle = (EPageStyle) node.style.s_data;
        }

        if (node.isModuleNode()) {
            if (node.style != null && node.style.s_data instanceof EModuleStyle) {
                moduleStyle = (EModuleStyle) node.style.s_data;
            }
            if (node.parent != null && node.parent.isPageNode() && node.parent.style != null && node.parent.style.s_data instanceof EPageStyle) {
                pageStyle = (EPageStyle) node.parent.style.s_data;
            }
        }

        if (node.isComponentNode()) {
            if (node.style != null && node.style.s_data instanceof EComponentStyle) {
                componentStyle = (EComponentStyle) node.style.s_data;
            }

            if (node.parent != null && node.parent.isModuleNode() && node.parent.style != null && node.parent.style.s_data instanceof EModuleStyle) {
                moduleStyle = (EModuleStyle) node.parent.style.s_data;
            }

            if (node.parent != null && node.parent.parent != null && node.parent.parent.isPageNode() && node.parent.parent.style != null && node.parent.parent.style.s_data instanceof EPageStyle) {
                pageStyle = (EPageStyle) node.parent.parent.style.s_data;
            }
        }

        if (node.isItemNode()) {
            if (node.style != null && node.style.s_data instanceof EItemStyle) {
                itemStyle = (EItemStyle) node.style.s_data;
            }

            // Unlike the other ancestor checks, this one does not test whether the item's parent
            // is a component node; it checks only the type of the parent's style.
            if (node.parent != null && node.parent.style != null && node.parent.style.s_data instanceof EComponentStyle) {
                componentStyle = (EComponentStyle) node.parent.style.s_data;
            }

            if (node.parent != null && node.parent.parent != null && node.parent.parent.isModuleNode() && node.parent.parent.style != null
                    && node.parent.parent.style.s_data instanceof EModuleStyle) {
                moduleStyle = (EModuleStyle) node.parent.parent.style.s_data;
            }


            if (node.parent != null && node.parent.parent != null && node.parent.parent.parent != null && node.parent.parent.parent.isPageNode() &&
                    node.parent.parent.parent.style != null && node.parent.parent.parent.style.s_data instanceof EPageStyle) {
                pageStyle = (EPageStyle) node.parent.parent.parent.style.s_data;
            }
        }

        String itemWallpaper = (itemStyle != null ? itemStyle.wallPaper : null);
        String componentWallpaper = (componentStyle != null ? componentStyle.wallPaper : null);
        String moduleWallpaper = (moduleStyle != null ? moduleStyle.wallPaper : null);
        String pageWallpaper = (pageStyle != null ? pageStyle.wallPaper : null);

        // The most specific level wins: item, then component, then module, then page. An empty
        // item wallpaper with a module wallpaper set, for example, returns the module's.
        if (!TextUtils.isEmpty(itemWallpaper)) {
            result = itemWallpaper;
        } else if (!TextUtils.isEmpty(componentWallpaper)) {
            result = componentWallpaper;
        } else if (!TextUtils.isEmpty(moduleWallpaper)) {
            result = moduleWallpaper;
        } else if (!TextUtils.isEmpty(pageWallpaper)) {
            result = pageWallpaper;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d("EntityUtil", "getWallpaperWithNode, itemWallpaper: " + itemWallpaper + ", componentWallpaper: "
                    + componentWallpaper + ", moduleWallpaper: " + moduleWallpaper + ", pageWallpaper: " + pageWallpaper + ", return: " + result);
        }
        return result;
    }

    public static boolean isNeedVipAtmosphereWithNode(ENode node) {
        while (node != null && !node.isPageNode()) {
            node = node.parent;
        }
        EPageStyle pageStyle = null;
        if (node != null && node.style != null && node.style.s_data instanceof EPageStyle) {
            pageStyle = (EPageStyle) node.style.s_data;
        }

        // A node with no page ancestor, or a page without an EPageStyle, counts as not needing the
        // VIP atmosphere.
        if (pageStyle != null) {
            return pageStyle.isNeedVipAtmosphere;
        } else {
            return false;
        }
    }

    public static boolean isNodeInPage(ENode node) {
        // True when the node itself or any ancestor is a page node; a null node gives false.
        while (node != null && !node.isPageNode()) {
            node = node.parent;
        }

        if (node != null) {
            return true;
        } else {
            return false;
        }
    }
}
