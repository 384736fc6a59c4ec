/*
 * Keeps, for each element, the attribute keys bound to expressions, and applies data to them.
 * put(element, key, EL) adds or updates one binding as a ValueUnit, whose parser comes from the
 * global ExpressionEngine. ValueUnit.bind runs that parser on a data object and writes the result
 * into the element's attribute; refresh repeats this on the stored data, and unbind writes EMPTY.
 * put(element, key, EL) and removeCacheElement update both the element list and the value map, but
 * put(element, list) and addCacheElement each touch only one of them.
 */
package com.youku.cloudview.element;

import android.text.TextUtils;

import com.youku.cloudview.Interfaces.IELParser;
import com.youku.cloudview.expression.ExpressionEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCache {
    public final String TAG = "CloudView-DataCache";

    /**
     * Elements in order of first registration. addCacheElement appends without checking, so an
     * element can be listed twice.
     */
    public final List<Element> mCacheElements = new ArrayList<>();
    /**
     * A ConcurrentHashMap takes no null key, so reading or removing with a null element throws
     * NullPointerException.
     */
    public final Map<Element, List<ValueUnit>> mCacheValues = new ConcurrentHashMap<>();

    public void addCacheElement(Element element) {
        mCacheElements.add(element);
    }

    /**
     * Only drops references. Attributes already written into elements stay as they are, because no
     * unit is unbound.
     */
    public void destroy() {
        mCacheElements.clear();
        mCacheValues.clear();
    }

    public List<Element> getCacheElements() {
        return mCacheElements;
    }

    /**
     * Returns the first unit whose key matches, or null if there is none. TextUtils.equals lets a
     * null key match a null key.
     */
    public ValueUnit getCacheValue(Element element, String key) {
        List<ValueUnit> ValueUnits = getCacheValues(element);
        if (ValueUnits != null) {
            for (int i = 0; i < ValueUnits.size(); i++) {
                if (TextUtils.equals(ValueUnits.get(i).mKey, key)) {
                    return ValueUnits.get(i);
                }
            }
        }
        return null;
    }

    public List<ValueUnit> getCacheValues(Element element) {
        return mCacheValues.get(element);
    }

    /**
     * Replaces the element's whole list without adding the element to mCacheElements. A null
     * element or list is ignored.
     */
    public void put(Element element, List<ValueUnit> value) {
        if (element != null && value != null) {
            mCacheValues.put(element, value);
        }
    }

    /**
     * Removes children depth-first before the group itself. ArrayList.remove drops only the first
     * occurrence of an element.
     */
    public void removeCacheElement(Element element) {
        if (element instanceof Group) {
            for (int i = 0; i < ((Group) element).getChildCount(); i++) {
                Element child = ((Group) element).getChildAt(i);
                removeCacheElement(child);
            }
        }
        mCacheElements.remove(element);
        mCacheValues.remove(element);
    }

    /*
    {

        "el": "${value}",

        "name": "text",
    }

    {

        "el": "${newGids}",

        "name": "data",
    }
    */
    public void put(Element element, String key, String attrEL) {
        // The first key for an element creates its list and also adds the element to
        // mCacheElements.
        List<ValueUnit> ValueUnits = mCacheValues.get(element);
        if (ValueUnits == null) {
            ValueUnits = new ArrayList<>();
            mCacheValues.put(element, ValueUnits);
            mCacheElements.add(element);
        }

        ValueUnit cacheValue = null;
        for (int i = 0; i < ValueUnits.size(); i++) {
            if (TextUtils.equals(ValueUnits.get(i).mKey, key)) {
                cacheValue = ValueUnits.get(i);
                break;
            }
        }

        //新增数据源绑定的元素或属性
        if (cacheValue == null) {
            ValueUnits.add(new ValueUnit(element, key, attrEL));
        } else {
            // mData is kept, so the next refresh evaluates the new expression against the old
            // data.
            cacheValue.setAttrEL(attrEL);
        }
    }

    public static class ValueUnit {
        /**
         * A unique sentinel written instead of null, both when evaluation yields null and on
         * unbind.
         */
        public static final Object EMPTY = new Object();

        public Element mElement;

        public String mKey;
        public IELParser mParser;
        public String mAttrEL;

        //data once bind.
        public Object mData;

        public ValueUnit(Element element) {
            mElement = element;
        }

        public ValueUnit(Element element, String key, String attrEL) {
            mElement = element;
            mKey = key;
            setAttrEL(attrEL);
        }

        /**
         * Null data or a missing parser leaves mData and the attribute unchanged. Otherwise the
         * data is stored so that refresh can re-evaluate it.
         */
        public void bind(Object data) {
            if (data != null && mParser != null) {
                mData = data;

                Object value = mParser.getValueFromEL(data);
                value = value != null ? value : EMPTY;
                mElement.setAttribute(mKey, value);
            }
        }

        /**
         * The copy shares the key, expression and parser but not mData, so it stays unbound until
         * bind is called.
         */
        public ValueUnit copy(Element element) {
            ValueUnit copy = new ValueUnit(element);
            copy.mKey = mKey;
            copy.mParser = mParser;
            copy.mAttrEL = mAttrEL;
            return copy;
        }

        public Object getData() {
            return mData;
        }

        /**
         * Does nothing after unbind, because mData is then null.
         */
        public void refresh() {
            if (mData != null && mParser != null) {
                Object value = mParser.getValueFromEL(mData);
                value = value != null ? value : EMPTY;
                mElement.setAttribute(mKey, value);
            }
        }

        /**
         * The parser is looked up again each time the expression changes. Without a parser, bind
         * and refresh do nothing.
         */
        public void setAttrEL(String attrEL) {
            mAttrEL = attrEL;
            mParser = ExpressionEngine.getGlobalInstance().getELParser(mAttrEL);
        }

        public void unbind() {
            if (mElement != null) {
                mElement.setAttribute(mKey, EMPTY);
            }
            mData = null;
        }
    }
}
