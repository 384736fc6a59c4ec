/*
 * Callback through which a page learns whether starting a clicked node's target succeeded.
 */
package com.youku.uikit.router;

import android.content.Intent;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * A page told whether the click on a node could start what it links to.
 */
public interface IClickResultCallback {
    void onClickResult(boolean result, Intent intent, ENode node);
}
