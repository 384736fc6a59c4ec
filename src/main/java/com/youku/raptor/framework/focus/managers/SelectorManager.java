package com.youku.raptor.framework.focus.managers;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.youku.raptor.R;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.tv.uiutils.log.Log;

import java.lang.ref.WeakReference;

/**
 * Maps each focusable view to an ISelector by storing a weak reference to it in the view's tag
 * under selector_id. getSelector falls back to a default selector when none is found.
 */
public class SelectorManager {

    public ISelector defaultSelector = null;
    
    /**
     * A single static selector with a plain ColorDrawable, shared by every manager instance.
     */
    public static ISelector sEmptySelector = new StaticSelector(new ColorDrawable());
    
    public static void setSelector(View item, ISelector selector) {
        if (item == null) {
            Log.d("SelectorManager", "setSelector ignore with view is null.");
            return;
        }
        if (selector == null) {
            Log.d("SelectorManager", "setSelector ignore with selector is null.");
            return;
        }
        if (!item.isFocusable()) {
            Log.d("SelectorManager", "setSelector ignore with view is not focusable.");
            return;
        }
        // The tag holds the selector weakly, so the caller must keep a strong reference.
        // Otherwise, after garbage collection, getSelector falls back to the default.
        item.setTag(R.id.selector_id, new WeakReference(selector));
    }
    
    public SelectorManager() {
    }

	@Nullable
    public ISelector getDefaultSelector() {
        return defaultSelector;
    }

	/**
	 * Returns the default when the tag is missing, is not a WeakReference, or its selector has
	 * been collected.
	 */
	@Nullable
    public ISelector getSelector(View item) {
        if (item == null) {
            Log.d("SelectorManager", "getSelector failed with view is null.");
            return null;
        }

        Object tag = item.getTag(R.id.selector_id);
        if (tag instanceof WeakReference) {
            Object obj = ((WeakReference)tag).get();
            if (obj instanceof ISelector) {
                return (ISelector)obj;
            }
        }
        return getDefaultSelector();
    }

    /**
     * Releases only the default selector and keeps the field set. Selectors stored on views are
     * not touched.
     */
    public void release() {
		if (defaultSelector != null) {
			defaultSelector.release();
		}
    }
    
    public void setDefaultSelector(@Nullable ISelector selector) {
        defaultSelector = selector;
    }

}
