/*
 * Neither callback carries a reason or any data, only the outcome.
 */
package com.youku.cloudview.view.listener;

/**
 * Told whether a template could be rendered into a cloud view.
 */
public interface RenderListener {

    void onRenderSucceed();

    void onRenderFailed();
}
