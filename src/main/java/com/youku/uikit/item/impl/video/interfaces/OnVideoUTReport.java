/*
 * Contract for reporting a video window status string with extra properties, and for exposing the
 * window's holder.
 */
package com.youku.uikit.item.impl.video.interfaces;

import java.util.Map;

/**
 * An item with a video window that reports the window's status changes and gives its holder.
 */
public interface OnVideoUTReport {

    void utReportStatus(String status, Map<String, String> extraProperties);

    IVideoHolder getVideoWindowHolder();
}
