package com.youku.tv.common.presenter;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;

/**
 * The view side of a NodePresenter: the page that shows the data the presenter loads.
 */
public interface ViewContract {

    /** The raptor context of the page; NodePresenter reads it in its constructor. */
    RaptorContext getRaptorContext();

    /** Called by the NodePresenter constructor with the presenter that serves this view. */
    void setPresenter(NodePresenter presenter);

    /**
     * Page data arrived. {@code type} is the load kind (1: first page); {@code node} is the page
     * node, or null when the server load failed. May be called on any thread.
     */
    void onDataLoaded(int type, ENode node);
}
