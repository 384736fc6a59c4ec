/*
 * Extracts a zip archive into a folder, creating that folder and any missing parent folders of its
 * entries. Each entry's path is checked against the folder before anything is written for it. An
 * entry that lands outside the folder aborts the whole extraction with an IOException, and files
 * already written stay in place.
 */
package lib.platform.tv.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip extraction.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Extracts the archive at {@code zipPath} into the folder {@code targetPath} (created when
     * missing). Entries that would land outside the folder are refused.
     */
    public static void unzip(String zipPath, String targetPath) throws IOException {
        File target = new File(targetPath);
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot create " + targetPath);
        }
        // The trailing separator stops a sibling folder from passing the prefix check: for target
        // /data/out, an entry resolving to /data/out2/a starts with "/data/out" but not with
        // "/data/out/".
        String canonicalTarget = target.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(canonicalTarget)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    // Reads only the current entry's bytes, because the stream reports the end at
                    // that entry's end.
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zin.close();
        }
    }
}
