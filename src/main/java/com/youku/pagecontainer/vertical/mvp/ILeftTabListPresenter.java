/*
 * Two calls: load the tab list of a container page by id, and destroy.
 */
package com.youku.pagecontainer.vertical.mvp;

/**
 * Loads the left tab list of a vertical page container and shows it.
 */
public interface ILeftTabListPresenter {
    void loadTabList(String pageId);

    void destroy();
}
