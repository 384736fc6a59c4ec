/*
 * An ArrayList of views that calls GrayManager.applyGray on each view entering through the copy
 * constructor or through either add or addAll overload. Gray is applied before the element is
 * stored, so a view is processed even if the later insertion fails. Removing a view from the list
 * does not undo anything.
 */
package com.youku.child.tv.base.gray;

import android.support.annotation.NonNull;
import android.view.View;

import app.gray.GrayManager;

import java.util.ArrayList;
import java.util.Collection;

public class GrayList extends ArrayList<View> {

    public GrayList(@NonNull ArrayList<View> list) {
        // The source list is copied first, then each of its views is grayed.
        super(list);
        for (View view : list) {
            GrayManager.getInstance().applyGray(view);
        }
    }

    @Override
    public boolean addAll(Collection<? extends View> collection) {
        // Every view in the collection is grayed before the bulk insert.
        for (View view : collection) {
            GrayManager.getInstance().applyGray(view);
        }
        return super.addAll(collection);
    }

    @Override
    public boolean add(View object) {
        GrayManager.getInstance().applyGray(object);
        return super.add(object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends View> collection) {
        for (View view : collection) {
            GrayManager.getInstance().applyGray(view);
        }
        return super.addAll(index, collection);
    }

    @Override
    public void add(int index, View object) {
        GrayManager.getInstance().applyGray(object);
        super.add(index, object);
    }
}
