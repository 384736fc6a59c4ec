/*
 * Intercepts layout inflation so that views whose supported attributes point at resources present
 * in the remote theme package get those attributes applied from the theme. installFactory and
 * installOnInflater put a fresh factory on an inflater, but only once ChildThemeManager reports
 * remote resources ready. During inflation, onCreateView scans the attributes. Only if one refers
 * to a themed resource does it build the view itself with createViewByName and pass it to
 * applyThemeAttributes, which creates a ThemeAttr for each supported attribute and applies them as
 * a group. Returning null in every other case leaves creation to the inflater's normal path.
 */
package app.skin.binding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import app.themeattr.ThemeAttr;
import app.themeattr.ThemeAttrFactory;
import app.themeattr.ThemeAttrGroup;

import com.youku.tv.uiutils.DebugConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 遍历xml中的属性替换
 */
public class ChildThemeInflater implements LayoutInflater.Factory2 {
    /**
     * Inflater used to create views; while null, createViewByName falls back to
     * LayoutInflater.from(context).
     */
    public LayoutInflater inflater = null;

    public static void installFactory(Activity activity) {
        if (!ChildThemeManager.getInstance().isRemoteReady()) {
            return;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (activity instanceof FragmentActivity) {
                // LayoutInflater accepts a factory only once and throws once mFactorySet is true.
                // Clearing the flag by reflection lets this factory be set on a FragmentActivity's
                // inflater, where a factory may already be set.
                Field mFactorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
                mFactorySet.setAccessible(true);
                mFactorySet.setBoolean(inflater, false);
            }

            installOnInflater(inflater);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void installOnInflater(LayoutInflater inflater) {

        if (!ChildThemeManager.getInstance().isRemoteReady() || inflater == null) {
            return;
        }
        ChildThemeInflater factory = new ChildThemeInflater();
        // setFactory2 throws IllegalStateException if a factory was already set and mFactorySet
        // was not cleared beforehand.
        inflater.setFactory2(factory);

        // SDK 21以下，把mFactory的值写入mFactory2
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the value of mFactory is copied into mFactory2 by reflection. Any
            // failure is caught and logged only in debug builds, so installation still finishes.
            try {
                Field mFactory2 = LayoutInflater.class.getDeclaredField("mFactory2");
                Field mFactory = LayoutInflater.class.getDeclaredField("mFactory");
                mFactory.setAccessible(true);
                mFactory2.setAccessible(true);
                mFactory2.set(inflater, mFactory.get(inflater));
                if (DebugConfig.DEBUG) {
                    Log.d("ChildThemeManager", "set mFactory2 success");
                }
            } catch (Throwable e) {
                if (DebugConfig.DEBUG) {
                    Log.d("ChildThemeManager", "set mFactory2 fail:" + e);
                    e.printStackTrace();
                }
            }
        }

        // 设置Inflater
        // 如果inflater.getContext()创建的不是自身,需要设置inflater
        if (LayoutInflater.from(inflater.getContext()) != inflater) {
            // An inflater that is not the context's default one (for example a clone) is stored,
            // so that views are created through it rather than through the context default.
            factory.setInflater(inflater);
        }
    }

    public final void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Without attributes nothing can be themed, so creation is left to the inflater.
        if (attrs == null) {
            return null;
        }
        int attrCount = attrs.getAttributeCount();

        boolean supportTheme = false;
        for (int i = 0; i < attrCount; i++) {
            String attrName = attrs.getAttributeName(i);
            String pValue = attrs.getAttributeValue(i);
            // 只处理系统支持的属性
            if (!ThemeAttrFactory.isSupportedAttr(attrName) || !pValue.startsWith("@")) {
                continue;
            }
            // 只处理有远端资源的属性
            try {
                // The code expects @ followed by a decimal id: "@123" gives 123. A non-numeric
                // remainder throws NumberFormatException, which is printed, and the attribute is
                // skipped. The loop stops at the first attribute whose resource exists remotely,
                // because one is enough to theme the view.
                int pResId = Integer.parseInt(pValue.substring(1));
                if (isThemeResource(pResId)) {
                    supportTheme = true;
                    break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // No themed attribute means null, so the inflater builds this view as usual.
        if (!supportTheme) {
            return null;
        }

        // 首先找inflater，找不到再用LayoutInflater 反射
        View view = createViewByName(context, name, attrs);
        if (view == null) {
            // If the view could not be built here, returning null lets the inflater try its own
            // path.
            return null;
        }

        // Theme values are applied after construction, to a view that already holds its XML
        // attribute values.
        applyThemeAttributes(context, attrs, view);

        return view;
    }


    public static LayoutInflater cloneInflater(LayoutInflater inflater) {
        if (inflater != null) {
            // The clone shares the original's context and gets its own factory. installOnInflater
            // leaves it without one when remote resources are not ready.
            LayoutInflater newInflater = inflater.cloneInContext(inflater.getContext());
            installOnInflater(newInflater);
            return newInflater;
        }
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        // The parent is ignored; both Factory2 entry points share one path.
        return onCreateView(name, context, attrs);
    }

    public final View createViewByName(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            LayoutInflater inflater = (this.inflater != null) ? this.inflater : LayoutInflater.from(context);
            // A bare name other than "View" is tried under android.widget. and then
            // android.webkit.; "View" is tried under android.view. first. Any exception from
            // createView is caught below and leaves view null, which makes onCreateView defer to
            // the inflater.
            if (-1 == name.indexOf('.')) { // 系统默认的View没有使用包名，需要使用系统默认包名生成
                if ("View".equals(name)) {
                    view = inflater.createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    view = inflater.createView(name, "android.widget.", attrs);
                }
                if (view == null) {
                    view = inflater.createView(name, "android.webkit.", attrs);
                }
            } else {
                // 包含.则表示需要加载对应包的类
                view = inflater.createView(name, null, attrs);
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                Log.e("ChildThemeManager", "error while create 【" + name + "】 : " + e.getMessage());
            }
        }
        return view;
    }

    //判断当前的资源是否属于主题范围
    public final boolean isThemeResource(int resId) {

        try {
            // Maps the local id to its entry name, then asks whether the remote package defines a
            // color or drawable with that name. A NotFoundException for an unknown id counts as
            // not themed.
            String name = ChildThemeManager.getInstance().getResourceName(resId);
            // 是否有这个资源
            if (ChildThemeManager.getInstance().hasRemoteResource(name)) {
                return true;
            }
        } catch (Resources.NotFoundException e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void applyThemeAttributes(Context context, AttributeSet attrs, View view) {
        List<ThemeAttr> viewAttrList = new ArrayList<ThemeAttr>();
        int attrCount = attrs.getAttributeCount();
        // Runs the same filter as onCreateView, but visits every attribute rather than stopping at
        // the first themed one.
        for (int i = 0; i < attrCount; i++) {
            String pName = attrs.getAttributeName(i);
            String pValue = attrs.getAttributeValue(i);

            if (!ThemeAttrFactory.isSupportedAttr(pName) || !pValue.startsWith("@")) {
                continue;
            }
            try {
                int pResId = Integer.parseInt(pValue.substring(1));

                // Each attribute's id is passed together with its entry and type names, looked up
                // in the app's own resources. Attribute names the factory does not map return null
                // and are dropped.
                ThemeAttr attr = ThemeAttributeFactory.createAttr(pName, pResId,
                        com.calbetra.agileplugin.redirect.Resources.getResourceEntryName(context.getResources(), pResId),
                        com.calbetra.agileplugin.redirect.Resources.getResourceTypeName(context.getResources(), pResId));
                if (attr != null) {
                    viewAttrList.add(attr);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }

        // Nothing is applied when no attribute produced a ThemeAttr, or when remote resources are
        // not ready at this point.
        if (viewAttrList.size() > 0) {
            ThemeAttrGroup attrGroup = new ThemeAttrGroup();
            attrGroup.attrs = viewAttrList;
            if (ChildThemeManager.getInstance().isRemoteReady()) {
                attrGroup.applyAll(view);
            }
        }
    }
}
