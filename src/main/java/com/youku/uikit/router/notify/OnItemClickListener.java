/*
 * Callback a router invokes for an item click, carrying the clicked node and its intent.
 */
package com.youku.uikit.router.notify;

import android.content.Intent;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * Told by the router when an item's node is clicked, with the intent it starts.
 */
public interface OnItemClickListener {
    void onItemClick(Intent intent, ENode node);
}
