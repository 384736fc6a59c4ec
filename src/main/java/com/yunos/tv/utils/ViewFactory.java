/*
 * Hands out pre-built view objects one at a time per layout id from a synchronized cache, so each
 * cached view goes to a single caller. The lite-mode default and the factory name are plain hooks
 * for subclasses and for logging.
 */
package com.yunos.tv.utils;

import android.util.SparseArray;

import java.util.LinkedList;

/**
 * A cache of views created ahead of time, by layout id: a view put in is handed out once by
 * getView. Whether views are created ahead by default in lite mode is the subclass's choice.
 */
public class ViewFactory {
    private final SparseArray<LinkedList<Object>> mViews = new SparseArray<>();
    private String mFactoryName;

    public void setFactoryName(String name) {
        mFactoryName = name;
    }

    public boolean defaultLitePreCreate() {
        return false;
    }

    /**
     * A view created ahead for the layout, taken out of the cache; null when there is none.
     */
    public synchronized Object getView(int layoutId) {
        LinkedList<Object> list = mViews.get(layoutId);
        // Views come off the head of the list; an unknown id and a drained list both give null.
        return list == null || list.isEmpty() ? null : list.removeFirst();
    }

    @Override
    public String toString() {
        return "ViewFactory[" + mFactoryName + "]";
    }
}
