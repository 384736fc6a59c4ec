/*
 * List adapter whose item views come from holder classes that an ItemTypeFactory picks per
 * position and that are created by reflection. getView builds a view through viewAtPosition only
 * when no recycled view is passed, keeps the holder in the view's tag, and binds it on every call.
 * Items live in the adapter's own dataList, which refreshData replaces and addDataList extends.
 * Every notifyDataSetChanged also triggers exposure tracking, either through the hosting
 * ExposablePage or directly on the list view set with setBindedListView. Plain or keyed tags let
 * callers attach extra objects to the adapter.
 */
package com.youku.child.tv.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import widget.item.ItemTypeFactory;
import widget.item.BaseItemView;
import widget.item.TrackedBaseItem;
import app.analytics.ut.ExposablePage;
import app.analytics.ut.ExposeTracker;
import child.lifecycle.AppConfig;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;

import com.ut.mini.IUTPageTrack;

import java.util.ArrayList;
import java.util.List;

public class EduListBaseAdapter extends BaseAdapter {
    public static final String TAG = "EduListBaseAdapter";
    public Context context;
    public Object tag;
    public SparseArray<Object> mKeyedTags;
    /**
     * Supplies the holder class for each position and the total number of view types.
     */
    public ItemTypeFactory delegate;
    /**
     * Null until setBindedListView is called; it is used for immediate exposure when the context
     * is not an ExposablePage.
     */
    public ViewGroup mListView;
    /**
     * Handed to each holder that is a TrackedBaseItem when it is created.
     */
    public IUTPageTrack mTracker;

    /**
     * if all the items in the adapter are enabled
     */
    public boolean areAllItemsEnabled = true;

    public EduListBaseAdapter(Context context, ItemTypeFactory factory) {
        this.context = context;
        this.delegate = factory;
    }

    public EduListBaseAdapter(Context context, ItemTypeFactory factory, IUTPageTrack pageTrack) {
        this.context = context;
        this.delegate = factory;
        this.mTracker = pageTrack;
    }

    public Context getContext() {
        return context;
    }

    public void addDataList(List<?> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Does not notify the list; call notifyDataSetChanged or use refreshAndNotify afterwards
        // to update the views.
        dataList.clear();
    }

    public Object getTag() {
        return tag;
    }

    public Object getTag(int key) {
        if (mKeyedTags != null) {
            return mKeyedTags.get(key);
        }
        return null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTag(int key, Object tag) {
        if (mKeyedTags == null) {
            // Created lazily with room for two keys, so an adapter without keyed tags holds no
            // array.
            mKeyedTags = new SparseArray<Object>(2);
        }
        mKeyedTags.put(key, tag);
    }

    /**
     * the data list
     */
    public final List<Object> dataList = new ArrayList<Object>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing; negative positions still
        // reach the list and throw.
        if (position < getCount()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * holder classes in the order they were first seen; the index is the view type
     */
    private final List<Class<?>> mTypeClasses = new ArrayList<Class<?>>();

    @Override
    public int getItemViewType(int position) {
        // The view type is the index of the holder class among the classes seen so far.
        Class<?> clz = delegate.getTypeClass(position);
        // Example: holder classes A, B, A at positions 0, 1, 2 give types 0, 1, 0. The list view
        // requires each type to stay below getViewTypeCount, so the factory's type count must
        // cover every distinct class it returns.
        int index = mTypeClasses.indexOf(clz);
        if (index < 0) {
            mTypeClasses.add(clz);
            index = mTypeClasses.size() - 1;
        }
        return index;
    }

    public Object getData(int index) {
        // An out-of-range index is only logged; the get below still throws
        // IndexOutOfBoundsException.
        if (index < 0 || index >= dataList.size()) {
            LogFacade.error(TAG, "position is invalid: " + index + " size: " + this.dataList.size());
        }
        return dataList.get(index);
    }

    public List<?> getDataList() {
        return dataList;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            // A recycled view already carries its holder as tag, so only a missing view needs a
            // new holder; binding happens in both cases.
            contentView = viewAtPosition(position, parent);
        }

        ((BaseItemView) contentView.getTag()).bind(position, getItem(position), this);
        return contentView;
    }

    public View viewAtPosition(int position, ViewGroup parent) {
        View convertView = null;
        try {
            Class<?> clz = delegate.getTypeClass(position);
            // Requires the holder class to have an accessible no-argument constructor.
            BaseItemView itemHolder = (BaseItemView) clz.newInstance();
            if (itemHolder instanceof TrackedBaseItem) {
                ((TrackedBaseItem) itemHolder).setPageTrack(mTracker);
            }
            itemHolder.createView(context, parent);
            convertView = itemHolder.getRootView();
            convertView.setTag(itemHolder);
        } catch (Exception e) {
            // Debug builds rethrow the failure; other builds hand it to ExceptionHandler and
            // return null.
            if (AppConfig.DEBUG) {
                throw new RuntimeException("Create view holder instance fail", e);
            }
            ExceptionHandler.handle(e);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return areAllItemsEnabled;
    }

    public void setAreAllItemsEnabled(boolean areAllItemsEnabled) {
        this.areAllItemsEnabled = areAllItemsEnabled;
    }

    @Override
    public boolean isEnabled(int position) {
        // With all items enabled the base class answer is used and no holder is created.
        if (areAllItemsEnabled) {
            return super.isEnabled(position);
        }

        try {
            // A throwaway holder is created on each call just to ask isBindable about this
            // position's data; any failure falls back to enabled.
            BaseItemView itemHolder = (BaseItemView) delegate.getTypeClass(position).newInstance();
            return itemHolder.isBindable(position, getData(position));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        return true;
    }

    /**
     * refresh data and update view.
     *
     * @param data the new data list
     */
    public void refreshAndNotify(List<?> data) {
        refreshData(data);
        notifyDataSetChanged();
    }

    public void refreshData(List<?> data) {
        dataList.clear();
        // A null list leaves the adapter empty.
        if (data == null) {
            return;
        }
        dataList.addAll(data);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Pages that implement ExposablePage expose all items after a delay; otherwise the bound
        // list view is exposed at once.
        if (getContext() instanceof ExposablePage) {
            ((ExposablePage) getContext()).exposeAllDelay();
        } else {
            ExposeTracker.exposeNow(mListView);
        }
    }

    public void setBindedListView(AbsListView listView) {
        // Kept for the exposure tracking done in notifyDataSetChanged.
        mListView = listView;
        listView.setAdapter(this);
    }
}
