/*
 * A generic page: list holds the items, while total and hasNext describe the whole result.
 */
package com.youku.child.tv.base.entity;

import java.util.List;

/**
 * One page of the play log or of the favourites from the server.
 */
public class HistoryFavDTO<T> implements IEntity {

    public List<T> list;
    public int total;
    public boolean hasNext;

}
