package com.youku.tv.uiutils.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewHierarchyUtils {
    /**
     * The method to judge whether the view is the child of the specified parent view.
     * Note: currently will loop up and find all levels that the view belongs to!
     * @param view: the child view, whose parents are checked level by level.
     * @param parentViewId: the parent view Id.
     */
    public static boolean isChildViewInParent(View view, int parentViewId) {
        boolean isChildViewInParent_ret = false;
        if (view != null && parentViewId != 0) {
            ViewParent viewParent = view.getParent();
            while (viewParent instanceof ViewGroup) {
                if (((ViewGroup)viewParent).getId() == parentViewId) {
                    isChildViewInParent_ret = true;
                    break;
                }
                viewParent = viewParent.getParent();
            }

        }
        return isChildViewInParent_ret;
    }

    /**
     * 获取指定ID的parent 可先判断是否属于该View
     */
    public static ViewGroup findParentById(View view, int parentViewId) {
        ViewGroup findParent = null;
        if (view != null && parentViewId != 0) {
            ViewParent viewParent = view.getParent();
            while (viewParent instanceof ViewGroup) {
                if (((ViewGroup)viewParent).getId() == parentViewId) {
                    findParent = (ViewGroup) viewParent;
                    break;
                }
                viewParent = viewParent.getParent();
            }

        }
        return findParent;
    }
}
