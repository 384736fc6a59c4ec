/*
 * Maps element type strings to creators and builds elements through them. Two tables are filled at
 * construction, one for base types and one for extra types. Lookups try the extra table first, and
 * registerElement and unregisterElement change only the extra table, so a registered type
 * overrides a base type of the same name.
 */
package com.youku.cloudview.element.factory;

import android.text.TextUtils;
import android.util.Log;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.model.EElement;

import java.util.HashMap;
import java.util.Map;

public class ElementFactory {
    public static final String TAG = "CloudView-Factory";

    public Map<String, ElementCreator> mBaseCreators = new HashMap<>();
    public Map<String, ElementCreator> mElementCreators = new HashMap<>();

    public ElementFactory() {
        GeneralRegister.initBaseElements(mBaseCreators);
        GeneralRegister.initExtraElements(mElementCreators);
    }

    /**
     * Returns null when neither table knows the type, logging a warning; an empty type returns
     * null without logging.
     */
    private ElementCreator getElementCreator(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        // Extra creators take precedence over base creators
        ElementCreator extraCreator = this.mElementCreators.get(type);
        ElementCreator creator;
        if (extraCreator == null) {
            creator = this.mBaseCreators.get(type);
        } else {
            creator = extraCreator;
        }

        if (creator != null) {
            return creator;
        }

        Log.w(TAG, "Fail to getElementCreator with type: " + type);
        return null;
    }

    /**
     * Returns null on a null context or data cache, an empty type or an unknown type. A created
     * element gets its type set before its attributes, and it gets attributes only when eElement
     * is given.
     */
    public Element createElement(CVContext context, String type, DataCache dataCache, EElement eElement) {
        if (context != null && dataCache != null && !TextUtils.isEmpty(type)) {
            ElementCreator creator = this.getElementCreator(type);
            if (creator == null) {
                return null;
            }
            Element element = creator.createElement(context, dataCache);
            if (element != null) {
                element.initType(type);
                if (eElement != null) {
                    element.initAttribute(eElement);
                }
            }
            return element;
        } else {
            return null;
        }
    }

    public void registerElement(String type, ElementCreator creator) {
        if (CVConfig.DEBUG) {
            Log.d(TAG, "registerElement: type = " + type);
        }

        if (!TextUtils.isEmpty(type) && creator != null) {
            // A duplicate only logs a warning; the new creator replaces the old one.
            if (this.mElementCreators.containsKey(type)) {
                Log.w(TAG, "Warning, this type " + type + " has already registered");
            }

            this.mElementCreators.put(type, creator);
        }

    }

    public void unregisterElement(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Only the extra table is touched, so base creators cannot be removed. Removing an
        // override makes the base creator of that type visible again.
        if (this.mElementCreators.get(type) != null) {
            this.mElementCreators.remove(type);
        }

    }
}
