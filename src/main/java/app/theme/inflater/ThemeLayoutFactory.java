/*
 * A LayoutInflater factory that creates a view itself only when one of its supported attributes
 * points to a resource the active theme contains, and otherwise returns null so the inflater falls
 * back to normal creation. For each such view it gathers every supported "@" attribute into a
 * ThemeAttrGroup, stored in a weak map keyed by the view. applyCustomerTheme and refreshTheme
 * later walk that map and reapply each group, and release clears them. bindResource and
 * bindResources register views that were built outside inflation.
 */
package app.theme.inflater;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import app.themeattr.ThemeAttr;
import app.themeattr.ThemeAttrFactory;
import app.themeattr.ThemeAttrGroup;
import app.themeattr.ThemeAttrValue;

import com.yunos.tv.titantheme.loader.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ThemeLayoutFactory implements LayoutInflater.Factory {
    /**
     * Weak keys let a view that is no longer referenced elsewhere drop out of the map without
     * release being called.
     */
    public WeakHashMap<View, ThemeAttrGroup> viewBindings = new WeakHashMap<View, ThemeAttrGroup>();
    /**
     * Optional preset inflater; while it is null, createView uses LayoutInflater.from(context).
     */
    public LayoutInflater inflater = null;

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Each group is cleared before the map is emptied, because clear drops the only references
     * this factory holds to them.
     */
    public void release() {
        if (viewBindings == null || viewBindings.size() == 0) {
            return;
        }
        Iterator<Map.Entry<View, ThemeAttrGroup>> itr = viewBindings.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<View, ThemeAttrGroup> entry = itr.next();
            View view = entry.getKey();
            ThemeAttrGroup group = entry.getValue();
            if (view != null && group != null) {
                group.clearAttrs();
            }
        }
        viewBindings.clear();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Null attributes mean there is nothing to bind, so the inflater creates the view as
        // usual.
        if (attrs == null) {
            return null;
        }
        // 判断是否有带 @ 并且 是支持的换肤属性
        boolean supportResAttr = false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attName = attrs.getAttributeName(i);
            String attValue = attrs.getAttributeValue(i);
            // Resource references in inflated attributes read as "@" plus the decimal id, so
            // "@123" gives resId 123; theme attributes ("?...") and literal values are skipped.
            if (!ThemeAttrFactory.isSupportedAttr(attName) || !attValue.startsWith("@")) {
                continue;
            }
            try {
                // 如果是资源类型,且主题中包含该资源,则需要处理该 view
                int resId = Integer.parseInt(attValue.substring(1));
                String resName = ThemeManager.getInstance().getOriginalResName(resId);
                // The first attribute whose original resource name the theme contains is enough to
                // take over creation of this view.
                if (ThemeManager.getInstance().containResValue(resName)) {
                    supportResAttr = true;
                    break;
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (supportResAttr == false) {
            return null;
        }
        // If creation failed (createView logged the error), null lets the inflater try on its own.
        View view = createView(context, name, attrs);
        if (view == null) {
            return null;
        }
        // 关联 view 与 其具有 @ 的换肤属性
        bindThemeAttributes(context, attrs, view);

        return view;
    }

    public final View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            // 要考虑到 有可能之前已经设置过 LayoutInflater
            final LayoutInflater currInflater = (inflater != null) ? inflater : LayoutInflater.from(context);

            // 通过 createView 创建 View 对象，进行换肤预处理；
            if (-1 == name.indexOf('.')) {
                // 没有包名时，依次尝试 android.view. / android.widget. / android.webkit. 前缀
                if ("View".equals(name)) {
                    view = currInflater.createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    view = currInflater.createView(name, "android.widget.", attrs);
                }
                if (view == null) {
                    view = currInflater.createView(name, "android.webkit.", attrs);
                }
            } else {
                // A name containing a dot is a full class name, so no prefix is added.
                view = currInflater.createView(name, null, attrs);
            }
        } catch (Exception e) {
            Log.e("Titan_Theme", "error while create 【"+name+"】 : "+e.getMessage());
        }
        return view;
    }

    /**
     * Unlike the check in onCreateView, this collects every supported "@" attribute and names them
     * from the app's own resources, not from the theme.
     */
    public final void bindThemeAttributes(Context context, AttributeSet attrs, View view) {
        List<ThemeAttr> attrList = new ArrayList<ThemeAttr>();
        ThemeAttr attr;
        for (int i = 0, len = attrs.getAttributeCount(); i < len; i++) {
            String attName = attrs.getAttributeName(i);
            String attValue = attrs.getAttributeValue(i);
            if (!ThemeAttrFactory.isSupportedAttr(attName) || !attValue.startsWith("@")) {
                continue;
            }
            try {
                // 如果是资源类型,则创建对应的换肤属性
                int resId = Integer.parseInt(attValue.substring(1));
                String resName = com.calbetra.agileplugin.redirect.Resources.getResourceEntryName(context.getResources(), resId);
                String resType = com.calbetra.agileplugin.redirect.Resources.getResourceTypeName(context.getResources(), resId);
                attr = ThemeAttrFactory.createAttr(attName, resId, resName, resType);
                // Attributes for which ThemeAttrFactory returns null are left out of the group.
                if (attr != null) {
                    attrList.add(attr);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        // A view with no usable attribute is not bound. With a custom theme already active the
        // group is applied now, because inflation has just set the default resources.
        if (attrList.size() > 0) {
            ThemeAttrGroup group = new ThemeAttrGroup();
            group.attrs = attrList;
            putBinding(view, group);
            if (ThemeManager.getInstance().isCustomerTheme()) {
                group.applyAll(view);
            }
        }
    }

    /**
     * Does nothing unless a custom theme is active; refreshTheme, by contrast, reapplies whatever
     * theme is current.
     */
    public void applyCustomerTheme() {
        if (!ThemeManager.getInstance().isCustomerTheme() || viewBindings == null || viewBindings.size() == 0) {
            return;
        }
        // A copy, since applying an attribute may inflate and bind new views.
        Iterator<Map.Entry<View, ThemeAttrGroup>> itr = new ArrayList<Map.Entry<View, ThemeAttrGroup>>(viewBindings.entrySet()).iterator();
        while (itr.hasNext()) {
            Map.Entry<View, ThemeAttrGroup> entry = itr.next();
            View view = entry.getKey();
            ThemeAttrGroup group = entry.getValue();
            if (view != null && group != null) {
                group.applyAll(view);
            }
        }
    }

    /**
     * Reapplies every bound group after the theme changed, whichever theme is now active, so views
     * go back to the default resources too.
     */
    public void refreshTheme() {
        if (viewBindings == null || viewBindings.size() == 0) {
            return;
        }
        // A copy, since applying an attribute may inflate and bind new views.
        List<Map.Entry<View, ThemeAttrGroup>> entries = new ArrayList<Map.Entry<View, ThemeAttrGroup>>(viewBindings.entrySet());
        for (Map.Entry<View, ThemeAttrGroup> entry : entries) {
            // A weak map entry can return a null key once its view has been collected, which the
            // null check below covers.
            View view = entry.getKey();
            ThemeAttrGroup group = entry.getValue();
            if (view != null && group != null) {
                group.applyAll(view);
            }
        }
    }

    /**
     * Each ThemeAttrValue supplies the attribute name and resource id. The group is not applied
     * here; it takes effect on the next applyCustomerTheme or refreshTheme, and it replaces any
     * group already bound to this view.
     */
    public void bindResources(Context context, View view, List<ThemeAttrValue> valueLs) {
        ThemeAttrGroup group = new ThemeAttrGroup();
        List<ThemeAttr> attrList = new ArrayList<ThemeAttr>();
        for (ThemeAttrValue value : valueLs) {
            int resId = value.valueRefId;

            String resourceEntryName = com.calbetra.agileplugin.redirect.Resources.getResourceEntryName(context.getResources(), resId);
            String resourceTypeName = com.calbetra.agileplugin.redirect.Resources.getResourceTypeName(context.getResources(), resId);
            attrList.add(ThemeAttrFactory.createAttr(value.valueName, resId, resourceEntryName, resourceTypeName));
        }
        group.attrs = attrList;
        putBinding(view, group);
    }

    /**
     * Single-attribute form of bindResources; because putBinding overwrites, calling it twice for
     * one view keeps only the last attribute.
     */
    public void bindResource(Context context, View view, String attrName, int resId) {
        ThemeAttrGroup group = new ThemeAttrGroup();
        List<ThemeAttr> attrList = new ArrayList<ThemeAttr>();

        String resourceEntryName = com.calbetra.agileplugin.redirect.Resources.getResourceEntryName(context.getResources(), resId);
        String resourceTypeName = com.calbetra.agileplugin.redirect.Resources.getResourceTypeName(context.getResources(), resId);
        attrList.add(ThemeAttrFactory.createAttr(attrName, resId, resourceEntryName, resourceTypeName));
        group.attrs = attrList;
        putBinding(view, group);
    }

    /**
     * Each view holds one group, and a later put replaces the earlier one.
     */
    public final void putBinding(View view, ThemeAttrGroup group) {
        viewBindings.put(view, group);
    }
}
