/*
 * Shared state for VIP components: a context set by subclass constructors, the page tag, and a
 * CashierCallback bound to this component, which subclasses hand to their dialogs.
 */
package vip.component;

import android.content.Context;

/**
 * VIP弹窗基类
 */
public abstract class BaseComponent implements VipComponent {

    public static final String TAG = "VipBaseComponent";

    public Context context;

    public String pageTag;

    public ComponentCallback callback;

    public BaseComponent() {
        this.callback = new CashierCallback(this);
    }

    @Override
    public void setPageTag(String tag) {
        this.pageTag = tag;
    }
}
