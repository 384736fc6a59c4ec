/*
 * Static stream helpers: readBytes drains a stream through an 8192-byte buffer, readString decodes
 * that result as UTF-8 and always closes the stream, and closeQuietly closes any Closeable while
 * swallowing IOException.
 */
package com.aliyun.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class IOUtils {
    private IOUtils() {
    }

    /** Reads the whole stream as UTF-8 text and closes it. A null stream gives null. */
    public static String readString(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            return new String(readBytes(in), "UTF-8");
        } finally {
            // The finally block closes the stream even when reading or decoding throws, and the
            // read error still propagates.
            closeQuietly(in);
        }
    }

    /** Reads the remaining bytes of the stream (does not close it). */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at end of stream. Example: 20000 bytes may arrive as reads of 8192,
        // 8192 and 3616 bytes, all appended in order.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
