/*
 * The contract between a message dialog and its content: the dialog calls bindData when data
 * arrives and release when it is dismissed, and the two video getters hand out the container and
 * its cover.
 */
package com.youku.message.ui.alert.ui;

import android.view.View;
import android.view.ViewGroup;

import com.youku.message.ui.alert.entity.MessageEntity;

/**
 * The content of a global message dialog.
 */
public interface IMessageView {

    void bindData(MessageEntity entity);

    /**
     * Where a video of the message plays.
     */
    ViewGroup getVideoContainerView();

    /**
     * What covers the video until it plays.
     */
    View getVideoCoverView();

    /**
     * Frees the pictures when the dialog closes.
     */
    void release();
}
