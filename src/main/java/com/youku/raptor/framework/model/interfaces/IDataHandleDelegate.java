/*
 * Contract for binding a node into an ItemHolder, optionally with partial-update payloads, and for
 * unbinding it.
 */
package com.youku.raptor.framework.model.interfaces;

import com.youku.raptor.framework.model.holder.ItemHolder;

import java.util.List;

public interface IDataHandleDelegate {
    void bindData(ItemHolder itemHolder, Object node);

    void bindData(ItemHolder itemHolder, Object node, List<Object> payloads);

    void unBindData(ItemHolder itemHolder);
}
