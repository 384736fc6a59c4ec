/*
 * Carries the per-request download settings as a serializable holder; useCache starts true, so a
 * new DParam keeps files already present unless a caller turns it off.
 */
package com.youku.android.mws.provider.downloader;

import java.io.Serializable;

/**
 * Settings of a download request.
 */
public class DParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Directory the files are stored in. */
    public String fileStorePath;
    /** Business the request belongs to (used to cancel it). */
    public String bizId;
    /** Whether a file already present with the right size / MD5 is kept instead of downloaded again. */
    public boolean useCache = true;
}
