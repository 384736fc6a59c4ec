/*
 * Pairs a position index with a node; the one-argument constructor leaves node null.
 */
package app.catalog.model;

import com.youku.raptor.framework.model.entity.ENode;

public class CatalogNodeRef {
    public int index;
    public ENode node;

    public CatalogNodeRef(int index, ENode node) {
        this.index = index;
        this.node = node;
    }

    public CatalogNodeRef(int index) {
        this.index = index;
    }
}
