/*
 * Provides a context whose layout inflater is a clone bound to this wrapper, with
 * ChildThemeInflater installed on it. Every other system service request falls through to the base
 * context.
 */
package app.context;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.LayoutInflater;

import app.skin.binding.ChildThemeInflater;

/**
 * 包装Context.LAYOUT_INFLATER_SERVICE
 */
public class InflaterContextWrapper extends MutableContextWrapper {

    public LayoutInflater inflater;

    public InflaterContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // The clone is built only while inflater is null, so the install runs once per
                // cached inflater. Cloning in this wrapper makes views inflated through it receive
                // this context rather than the base.
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                ChildThemeInflater.installOnInflater(inflater);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
