/*
 * One file to fetch. serialVersionUID is fixed at 1, so items serialized earlier stay readable as
 * long as the fields remain compatible.
 */
package com.youku.android.mws.provider.downloader;

import java.io.Serializable;

/**
 * One file of a download request.
 */
public class DItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    /** File name in the store directory (the url's last segment when empty). */
    public String name;
    /** Expected MD5 (hex) of the file; not checked when empty. */
    public String md5;
    /** Expected size in bytes; not checked when 0. */
    public long size;
}
