package com.youku.pagecontainer.vertical.mvp;

import com.youku.uikit.model.entity.ETabNode;

import java.util.List;

/**
 * Where the tabs of a vertical page container come from.
 */
public interface ILeftTabListModel {
    /**
     * The tabs of the container page; null when they can't be had. Runs off the main thread.
     */
    List<ETabNode> loadTabList(String pageId);
}
