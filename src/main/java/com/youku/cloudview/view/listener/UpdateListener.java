/*
 * The callback passes the key and new version, not the template itself.
 */
package com.youku.cloudview.view.listener;

/**
 * Told when a new version of a template has arrived.
 */
public interface UpdateListener {

    void onTemplateUpdated(String templateKey, int templateVersion);
}
