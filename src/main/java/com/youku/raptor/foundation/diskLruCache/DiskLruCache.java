/*
 * Keeps cached values as plain files named from the key and value index, with no index file: an
 * entry exists when all of its value files exist, and its recency is each file's last-modified
 * time, which get and commit refresh. Writers get an Editor from edit, write into .tmp files, and
 * commit renames these over the value files under the cache lock, while mEditing allows one editor
 * per key. After open, commit and flush, trimToSize sums every file in the directory and deletes
 * the oldest non-temporary files until the total fits mMaxSize. Once close has run, get, edit,
 * remove and flush throw IllegalStateException.
 */
package com.youku.raptor.foundation.diskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A cache of files in one directory, bounded in bytes: each key holds valueCount value files;
 * reading an entry marks it as used, and the least recently used entries are dropped when the
 * cache grows past its size. A write goes to a temporary file and becomes readable on commit.
 */
public final class DiskLruCache {

    private final File mDirectory;
    private final int mValueCount;
    private final long mMaxSize;
    /**
     * Keys that have an editor out; edit refuses such a key and remove skips it until completeEdit
     * takes it out.
     */
    private final Set<String> mEditing = new HashSet<>();
    private boolean mClosed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        mDirectory = directory;
        mValueCount = valueCount;
        mMaxSize = maxSize;
    }

    /**
     * Opens the cache in directory, making the directory when needed.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // The files of an entry are looked up by index 0 to valueCount-1, so a directory opened
        // again with a larger valueCount finds its old entries incomplete, and get returns null
        // for them.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't make " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        // Trims at once, so a directory already over maxSize is brought down before the first
        // read.
        cache.trimToSize();
        return cache;
    }

    /**
     * Letters, digits, '_' and '-' pass through; any other char becomes '%' plus its hex code. For
     * example "a/b" becomes "a%2fb" and "." becomes "%2e", so a key cannot add a path separator or
     * the dots that separate name, index and .tmp.
     */
    private static String fileKey(String key) {
        StringBuilder name = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                name.append(c);
            } else {
                name.append('%').append(Integer.toHexString(c));
            }
        }
        return name.toString();
    }

    private File valueFile(String key, int index) {
        return new File(mDirectory, fileKey(key) + "." + index);
    }

    private File tmpFile(String key, int index) {
        return new File(mDirectory, fileKey(key) + "." + index + ".tmp");
    }

    private void checkNotClosed() {
        if (mClosed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * The entry of key, or null when it is not (fully) there.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        // Streams are opened one index at a time; if a value file is missing, the streams opened
        // so far are closed and null is returned, so a caller never gets a partial entry.
        InputStream[] ins = new InputStream[mValueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < mValueCount; i++) {
            File file = valueFile(key, i);
            if (!file.isFile()) {
                for (int j = 0; j < i; j++) {
                    ins[j].close();
                }
                return null;
            }
            // Touching the file makes this entry the newest for trimToSize, which orders files by
            // last-modified time.
            file.setLastModified(now);
            try {
                ins[i] = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                for (int j = 0; j < i; j++) {
                    ins[j].close();
                }
                return null;
            }
        }
        return new Snapshot(ins);
    }

    /**
     * An editor of key's entry, or null when another edit of it is going on.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        // A second edit of the same key gets null until the first Editor commits or aborts.
        if (mEditing.contains(key)) {
            return null;
        }
        mEditing.add(key);
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        // A key under edit is left alone and false is returned; otherwise the result is true when
        // at least one value file was deleted.
        if (mEditing.contains(key)) {
            return false;
        }
        boolean removed = false;
        for (int i = 0; i < mValueCount; i++) {
            removed |= valueFile(key, i).delete();
        }
        return removed;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    public synchronized void close() throws IOException {
        mClosed = true;
        mEditing.clear();
    }

    /**
     * Closes the cache and deletes its files.
     */
    public void delete() throws IOException {
        // Closes first, so get, edit, remove and flush throw from here on; every file in the
        // directory is deleted, not only cache files.
        close();
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * For each index, a successful commit moves an existing .tmp file over the value file and
     * stamps it with the current time, and an index with no .tmp keeps its old value. On abort the
     * .tmp files are deleted. The key is freed either way, and only a successful commit trims.
     */
    private synchronized void completeEdit(String key, boolean success) {
        for (int i = 0; i < mValueCount; i++) {
            File tmp = tmpFile(key, i);
            if (success && tmp.isFile()) {
                File value = valueFile(key, i);
                value.delete();
                tmp.renameTo(value);
                value.setLastModified(System.currentTimeMillis());
            } else {
                tmp.delete();
            }
        }
        mEditing.remove(key);
        if (success) {
            trimToSize();
        }
    }

    private void trimToSize() {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        // The total counts every file in the directory, temporary ones included, though the loop
        // below deletes only non-temporary files.
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= mMaxSize) {
            return;
        }
        // Oldest first, so files least recently read or committed go first. Example: with mMaxSize
        // 100 and files of 60 (oldest), 50 and 30, the total of 140 drops to 80 after the first
        // deletion, and the loop stops.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Files are deleted one at a time, not per entry, so an entry can lose only some of its
        // value files; get then treats that entry as absent.
        for (File file : files) {
            if (size <= mMaxSize) {
                break;
            }
            if (file.getName().endsWith(".tmp")) {
                continue;
            }
            size -= file.length();
            file.delete();
        }
    }

    /**
     * The value files of an entry, open for reading.
     */
    public final class Snapshot implements java.io.Closeable {
        /**
         * One stream per value index, in index order; close closes them all.
         */
        private final InputStream[] mIns;

        Snapshot(InputStream[] ins) {
            mIns = ins;
        }

        public InputStream getInputStream(int index) {
            return mIns[index];
        }

        @Override
        public void close() {
            for (InputStream in : mIns) {
                try {
                    in.close();
                } catch (IOException e) {
                    // already closed or unreadable: nothing more to release
                }
            }
        }
    }

    /**
     * Writes an entry's values; commit makes them readable, abort throws them away.
     */
    public final class Editor {
        private final String mKey;
        private boolean mDone;

        Editor(String key) {
            mKey = key;
        }

        /**
         * Writes go to the .tmp file of the index, and get cannot see them until commit renames
         * it.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmpFile(mKey, index));
        }

        public void commit() throws IOException {
            // mDone makes commit and abort take effect once per Editor; any later call of either
            // is ignored.
            if (!mDone) {
                mDone = true;
                completeEdit(mKey, true);
            }
        }

        public void abort() throws IOException {
            if (!mDone) {
                mDone = true;
                completeEdit(mKey, false);
            }
        }
    }
}
