/*
 * Makes a list appear to repeat by reporting eight times the item count and wrapping each position
 * with modulo. getRealCount and getRealPosition map a position back to the underlying list.
 */
package com.youku.child.tv.app.adapter;

import android.content.Context;

import widget.item.ItemTypeFactory;

import com.youku.child.tv.base.adapter.EduListBaseAdapter;

import java.util.List;

public class CycleAdapter extends EduListBaseAdapter {

    public static final int MAX_CYCLE_TIME = 8;

    public CycleAdapter(Context context, ItemTypeFactory itemTypeFactory) {
        super(context, itemTypeFactory);
    }

    @Override
    public Object getItem(int realPosition) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        // With 3 items, position 7 gives 7 % 3 = 1, the second item.
        realPosition = realPosition % dataList.size();
        return dataList.get(realPosition);
    }

    @Override
    public int getCount() {
        // An empty list gives 0. Three items give 3 × 8 = 24 positions.
        return dataList.isEmpty() ? 0 : dataList.size() * MAX_CYCLE_TIME;
    }

    public int getRealCount() {
        return dataList.size();
    }

    public int getRealPosition(int realPosition) {
        // The list must be non-empty, because a zero count makes the modulo throw
        // ArithmeticException.
        return realPosition % getRealCount();
    }
}
