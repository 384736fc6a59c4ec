/*
 * Hands out the process-wide CybeVio through one static api object.
 */
package com.youku.ott.ottarchsuite.cybevio.api;

import com.youku.ott.ottarchsuite.cybevio.biz.main.CybeVio;

/**
 * Entry point to CybeVio, which pauses class verify and GC during the boot.
 */
public class CybeVioApiBu {
    private static final CybeVioApiBu sApi = new CybeVioApiBu();

    public static CybeVioApiBu api() {
        return sApi;
    }

    /**
     * The CybeVio of the process, created on first use.
     */
    public synchronized CybeVioPublic.ICybeVio cybeVio() {
        // Synchronized, so two first callers cannot both create the instance; the check and the
        // create run under this object's lock.
        if (!CybeVio.hasInstance()) {
            CybeVio.create();
        }
        return CybeVio.getInstance();
    }
}
