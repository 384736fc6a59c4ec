/*
 * Search response: an array of category results, a flag for showing tabs, and the results screen's
 * background image URL.
 */
package com.youku.child.tv.base.entity.search;

import com.youku.child.tv.base.entity.IEntity;

public final class SearchResult implements IEntity {
    public CategoryResult[] result;
    public boolean showTab;
    public String bgImgUrl;//搜索结果界面的背景图
}
