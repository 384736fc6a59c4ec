/*
 * Bundles the file list with its shared settings into one serializable request that is handed to a
 * Downloader.
 */
package com.youku.android.mws.provider.downloader;

import java.io.Serializable;
import java.util.List;

/**
 * A download request: the files and the settings.
 */
public class DRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<DItem> downloadList;
    public DParam downloadParam;
}
