/*
 * Wraps a single InputStream as a layer configuration data source: data() hands out the stream,
 * and release() closes it and drops the reference. The Uri constructor opens the stream at once,
 * so an unreachable file or host fails at construction rather than at parse time. SCHEME_FILE_TAG,
 * SCHEME_HTTP_TAG and SCHEME_HTTPS_TAG are inherited from ILMDataSource.
 */
package com.alibaba.layermanager.load.datasource;

import android.net.Uri;

import com.alibaba.layermanager.utils.LMUtilLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A layer configuration read from a stream: given directly, or opened from a file or http(s)
 * uri. release() closes the stream.
 */
public class LMInputStreamSource implements ILMDataSource<InputStream> {

    private InputStream mInputStream;

    public LMInputStreamSource(InputStream inputStream) {
        mInputStream = inputStream;
    }

    /** Opens a file:// or http(s):// uri; other schemes are rejected. */
    public LMInputStreamSource(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("uri is null");
        }
        String scheme = uri.getScheme();
        // getPath() drops any query or fragment; a missing file throws FileNotFoundException,
        // which is an IOException, from this constructor.
        if (SCHEME_FILE_TAG.equals(scheme)) {
            mInputStream = new FileInputStream(uri.getPath());
        } else if (SCHEME_HTTP_TAG.equals(scheme) || SCHEME_HTTPS_TAG.equals(scheme)) {
            // The connection reuses the full uri string; connect and read timeouts of 10000 ms
            // each limit how long construction and later reads can block, and a status of 400 or
            // more makes getInputStream throw an IOException.
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            mInputStream = conn.getInputStream();
        } else {
            throw new IOException("unsupported uri: " + uri);
        }
    }

    @Override
    public InputStream data() {
        // Null after release(), or when the stream constructor was given null.
        return mInputStream;
    }

    @Override
    public void release() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                LMUtilLog.debugLog(LMInputStreamSource.class, "close failed: " + e);
            }
            // The reference is cleared even when close fails, so a second release does nothing.
            mInputStream = null;
        }
    }
}
