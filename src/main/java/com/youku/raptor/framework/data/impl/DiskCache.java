/*
 * Stores Serializable objects on disk in a named subdirectory of the app's private "cache" folder,
 * using a DiskLruCache that holds one value file per key and is opened lazily. Every read, write
 * and remove first calls openCache, which sets the shared diskLruCache field under the instance
 * lock; close and delete set it back to null, so the next access reopens it. All writes end in
 * write, which is called directly, through the idle scheduler (requestWrite), or on the thread
 * pool (writeImmediately). Read and write failures are logged and give null or nothing instead of
 * an exception.
 */
package com.youku.raptor.framework.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.foundation.diskLruCache.DiskLruCache;
import com.youku.raptor.foundation.idleScheduler.IIdleScheduler;
import com.youku.raptor.foundation.idleScheduler.IdleRunnable;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.data.interfaces.IDeserializer;
import com.youku.raptor.framework.data.interfaces.IDiskCache;
import com.youku.tv.uiutils.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘文件缓存实现
 */
public class DiskCache implements IDiskCache {
    // Cache关联的硬盘空间（APP内部存储目录的子目录）
    public static final String CACHE_FOLDER = "cache";

    // APP的上下文，确保是调用Application getApplicationContext接口获取
    public Context context = null;
    // Cache名称
    public String name = null;
    // 缓存最大字节数
    public long maxByteSize = 0;
    // Disk LRU Cache
    public DiskLruCache diskLruCache = null;
    // 空闲任务调度，如果为null，写入直接在调用者的线程中执行
    public IIdleScheduler idleScheduler = null;

    /**
     *
     * @param appCxt ApplicationContext
     * @param name Cache名称
     * @param maxByteSize 缓存最大字节数
     * @param idleScheduler 空闲任务调度，如果为null，写入直接在调用者的线程中执行
     */
    public DiskCache(Context appCxt, String name, long maxByteSize,
                     IIdleScheduler idleScheduler) {
        // A null context, a null or empty name, or a size of zero or less throws; for example
        // maxByteSize 0 fails here, so a new instance starts with a positive limit for
        // DiskLruCache.open.
        if (appCxt == null || TextUtils.isEmpty(name) || maxByteSize <= 0) {
            throw new IllegalArgumentException(
                    "Fail to construct DataProvider with illegal arguments. "
                    + "appCxt: " + appCxt
                    + ", name: " + name + ", maxByteSize: " + maxByteSize
            );
        }

        // Only stores the arguments; nothing touches the disk until the first read, write or
        // remove calls openCache.
        this.context = appCxt;
        this.name = name;
        this.maxByteSize = maxByteSize;
        this.idleScheduler = idleScheduler;
    }

    /**
     * 清除系统内所有磁盘缓存
     */
    public static void clearAll(Context context) {
        try {
            // A null uniqueName gives the root cache folder, which holds every named cache's
            // subdirectory, so this removes all of them together.
            File file = DiskCache.getDiskCacheDir(context, null);
            Log.d("DiskCache", "clearAll begin: " + file);
            if (file != null && file.exists()) {
                DiskCache.DeleteRecursive(file);
            }
            Log.d("DiskCache", "clearAll end: " + file);
        } catch (Exception e) {
            Log.w("DiskCache", "clearAll failed", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.youku.raptor.framework.data.interfaces.IDiskCache#read(java.lang.String,
     * com.youku.raptor.framework.data.interfaces.IDeserializer)
     */
    @Override
    public Serializable read(String cacheKey, IDeserializer objectDeserializer) {
        // A null key returns at once, without opening the cache.
        if (cacheKey == null) {
            Log.w("DiskCache", "Fail to read with illegal arguments. "
                                + "cacheKey: " + cacheKey);
            return null;
        }

        if (Raptor.DEBUG) {
            Log.d(Raptor.TAG_IO_TRACE, "read from disk cache: "
                                        + "cacheKey = " + cacheKey);
        }

        Serializable readObject = null;

        // If opening fails the field stays null and read returns null, the same result as a
        // missing key.
        openCache();

        if (diskLruCache == null) {
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream entryIs = null;
        ObjectInputStream ois = null;

        try {
            // A null snapshot means there is no entry for the key, so the result stays null.
            snapshot = diskLruCache.get(cacheKey);
            if (snapshot != null) {
                // Index 0 is the only value slot, because openCache opens the cache with
                // valueCount 1.
                entryIs = snapshot.getInputStream(0);
                if (entryIs != null) {
                    BufferedInputStream bis = new BufferedInputStream(entryIs, 4 * 1024);
                    ois = new ObjectInputStream(bis);
                    // A supplied deserializer decides how to rebuild the object from the stream;
                    // otherwise the object is read directly and cast, and a non-Serializable
                    // object throws here and is caught below, leaving null.
                    if (objectDeserializer != null) {
                        readObject = objectDeserializer.deserialize(ois);
                    } else {
                        Object obj = ois.readObject();
                        if (obj != null) {
                            readObject = (Serializable) obj;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("DiskCache", "read failed", e);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Log.w("DiskCache", "close ObjectInputStream failed", e);
                }
            }

            if (entryIs != null) {
                try {
                    entryIs.close();
                } catch (IOException e) {
                    Log.w("DiskCache", "close InputStream failed", e);
                }
            }

            if (snapshot != null) {
                snapshot.close();
            }
        }

        return readObject;
    }

    /*
     * (non-Javadoc)
     * @see com.youku.raptor.framework.data.interfaces.IDiskCache#remove(java.lang.String)
     */
    @Override
    public void remove(String cacheKey) {
        // If the cache cannot be opened nothing is removed; a failed removal is only logged.
        openCache();

        if (diskLruCache != null) {
            try {
                diskLruCache.remove(cacheKey);
            } catch (IOException e) {
                Log.w("DiskCache", "DiskLruCache.remove failed", e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.youku.raptor.framework.data.interfaces.IDiskCache#requestWrite(java.lang.String,
     * java.io.Serializable)
     */
    @Override
    public void requestWrite(String cacheKey, Serializable objectToWrite) {
        // 使用空闲执行
        IdleRunnable writeTask = new IdleRunnable(cacheKey) {
            @Override
            public void run() {
                // The object is held by reference and serialized only when the task runs, so
                // changes made to it before then are what gets written.
                DiskCache.this.write(cacheKey, objectToWrite);
            }
        };

        // 如果没有空闲调度器，立即执行
        if (idleScheduler != null) {
            // The write then runs whenever the scheduler runs the task, so data written this way
            // may not be on disk when a read follows soon after.
            idleScheduler.scheduleTask(writeTask);
        } else {
            writeTask.run();
        }
    }

    /**
     * Hands write to the shared thread pool, so this returns before the data reaches disk, and the
     * order of two writes to the same key is not fixed here.
     */
    public void writeImmediately(String cacheKey, Serializable objectToWrite) {
        // 使用线程池异步执行
        final String tCacheKey = cacheKey;
        final Serializable tObjectToWrite = objectToWrite;

        ThreadProviderProxy.getProxy().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        DiskCache.this.write(tCacheKey, tObjectToWrite);
                    }
                }
        );
    }

    /*
     * (non-Javadoc)
     * @see com.youku.raptor.framework.data.interfaces.IDiskCache#close()
     */
    @Override
    public void close() {
        // The field is cleared only after a successful close; a later read or write reopens the
        // cache through openCache.
        if (diskLruCache != null) {
            try {
                diskLruCache.close();
                diskLruCache = null;
            } catch (IOException e) {
                Log.w("DiskCache", "DiskLruCache.close failed", e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.youku.raptor.framework.data.interfaces.IDiskCache#delete()
     */
    @Override
    public void delete() {
        // Acts only if this instance has opened the cache; if it was never opened, nothing on disk
        // is deleted.
        if (diskLruCache != null) {
            try {
                diskLruCache.delete();
                diskLruCache = null;
            } catch (IOException e) {
                Log.w("DiskCache", "DiskLruCache.delete failed", e);
            }
        }
    }

    /**
     * On any failure the field is left null, so callers treat the cache as unavailable and the
     * next call tries to open it again.
     */
    public final synchronized void openCache() {
        try {
            // The null check runs under the instance lock, so concurrent first calls from different
            // threads open only one instance.
            if (diskLruCache == null) {
                // 定义缓存目录
                File cacheDir = getDiskCacheDir(context, name);
                if (cacheDir != null) {
                    // 初始化DiskLruCache一些特征值
                    int appVersion = 1; // APP版本
                    // valueCount 1 matches index 0, the only slot used in read and write.
                    int valueCount = 1; // 一个cacheKey对应的数据文件个数

                    // 创建DiskLruCache
                    diskLruCache = DiskLruCache.open(cacheDir, appVersion,
                                                     valueCount, maxByteSize);
                }
            }
        } catch (IOException e) {
            Log.w("DiskCache", "DiskLruCache.open failed", e);
            diskLruCache = null;
        } catch (Exception e) {
            Log.w("DiskCache", "DiskLruCache.open failed", e);
            diskLruCache = null;
        }
    }

    /**
     * Opens the cache, writes the object to value slot 0 through a 4 KB buffered object stream,
     * commits the entry, then flushes the cache; on failure the edit is aborted.
     */
    public final void write(String cacheKey, Serializable objectToWrite) {
        if (Raptor.DEBUG) {
            Log.d(Raptor.TAG_IO_TRACE, "write to disk cache: "
                                        + "cacheKey = " + cacheKey + ", data = " + objectToWrite);
        }

        openCache();

        if (diskLruCache == null) {
            return;
        }

        DiskLruCache.Editor edit = null;
        ObjectOutputStream oos = null;
        try {
            // If edit returns null nothing is written, but the flush below still runs.
            edit = diskLruCache.edit(cacheKey);
            if (edit != null) {
                // 根据索引序号取出输出流，打开后，可读取或设置数据
                BufferedOutputStream idxOs = new BufferedOutputStream(edit.newOutputStream(0), 4 * 1024);
                oos = new ObjectOutputStream(idxOs);
                oos.writeObject(objectToWrite);
                // Flushing before commit pushes the bytes still held in the 4 KB buffer into the
                // entry file; without it the commit could cover a truncated object.
                oos.flush();
                edit.commit();
            }
            diskLruCache.flush();
        } catch (Exception e) {
            Log.w("DiskCache", "fail to write", e);
            // On failure the edit is aborted instead of committed, so the partly written value is
            // not committed.
            if (edit != null) {
                try {
                    edit.abort();
                } catch (Exception e2) {
                    Log.w("DiskCache", "fail to abort DiskLruCache.Editor", e);
                }
            }
        } finally {
            // The stream is closed after commit or abort, whichever happened.
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    Log.w("DiskCache", "fail to close ObjectOutputStream", e);
                }
            }
        }
    }

    /**
     * 从文件夹路径下删除文件和文件夹
     * 先删除文件夹下的文件和文件夹，再删除自己。
     */
    public static void DeleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that is not empty; a
        // null listFiles result is skipped, and delete return values are ignored.
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    for (File child : files) {
                        DeleteRecursive(child);
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * 获取缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // A null context falls back to Raptor's application context.
        if (context == null) {
            context = Raptor.getAppCxt();
        }

        // 在APP的内部存储目录里建立CACHE_FOLDER子目录
        String cachePath = (context.getDir(CACHE_FOLDER, Context.MODE_PRIVATE)).getAbsolutePath();
        // For example, a uniqueName of "feed" gives "<cache folder>/feed", while a null or empty
        // name gives the root folder that clearAll removes.
        if (!TextUtils.isEmpty(uniqueName)) {
            cachePath = cachePath + File.separator + uniqueName;
        }
        Log.i("DiskCache", "getDiskCacheDir:" + cachePath);

        return new File(cachePath);
    }

}
