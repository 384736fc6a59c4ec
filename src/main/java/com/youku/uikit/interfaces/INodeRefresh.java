package com.youku.uikit.interfaces;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * A page that refreshes the nodes of its items on their own schedule: an item registers its node
 * while it is attached and unregisters it when it goes.
 */
public interface INodeRefresh {

    void registerRefreshNode(ENode node);

    void unregisterRefreshNode(ENode node);
}
