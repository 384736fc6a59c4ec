/*
 * Two calls: load the first page of a tab by its id, and destroy.
 */
package com.youku.pagecontainer.vertical.mvp;

/**
 * Loads the right content (the page of the selected tab) of a vertical page container and shows
 * it.
 */
public interface IRightContentPresenter {
    void loadDataFirstPage(String tabId);

    void destroy();
}
