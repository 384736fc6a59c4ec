/*
 * One tab's page: type and title name the tab; total, curPage and hasNext place this page; data
 * holds its items.
 */
package com.youku.child.tv.base.entity.search;

import com.youku.child.tv.base.entity.IEntity;

import java.util.List;

/**
 * The search results of one category (one result tab), page by page.
 */
public class CategoryResult implements IEntity {

    public String type;
    public String title;
    public int total;
    public int curPage;
    public boolean hasNext;
    public List<ResultItem> data;

}
