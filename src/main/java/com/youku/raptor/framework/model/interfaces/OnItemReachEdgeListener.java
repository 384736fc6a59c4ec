/*
 * Notified when an Item reaches an edge, with direction and distance.
 */
package com.youku.raptor.framework.model.interfaces;

import com.youku.raptor.framework.model.Item;

public interface OnItemReachEdgeListener {
    public boolean onReachEdge(int direction, int distance, Item item);
}
