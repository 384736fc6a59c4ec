/*
 * Serves keyed data to callers through a callback, answering from an in-memory LRU cache first and
 * otherwise trying local sources on a worker, while fetching fresh server data in parallel. Every
 * load method validates its arguments, builds a key with getCacheKey, then queues a Runnable on
 * the priority job scheduler or, when none was supplied, on the AsyncHandler. The caller's
 * IDataLoader fetches raw strings and parses them through stringToEntity. Parsed results are
 * wrapped by createCacheUnit and stored through updateMemCache. Raw server strings go to the disk
 * cache, so later disk reads parse them again. All memory-cache access locks on CacheUnit.class,
 * so every instance in the process shares one lock.
 */
package com.youku.raptor.framework.data;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.youku.raptor.foundation.idleScheduler.IIdleScheduler;
import com.youku.raptor.foundation.idleScheduler.KeyIdleScheduler;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.data.impl.DiskCache;
import com.youku.raptor.framework.data.interfaces.IDataLoader;
import com.youku.raptor.framework.data.interfaces.IDiskCache;
import com.youku.raptor.framework.data.interfaces.IOnLoadFromServer;
import com.youku.raptor.framework.handler.AsyncHandler;
import com.youku.raptor.framework.scheduler.Job;
import com.youku.raptor.framework.scheduler.JobPriority;
import com.youku.raptor.framework.scheduler.PriorityJobScheduler;
import com.youku.tv.uiutils.log.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description Provide APIs for async loading data (request to server, read disk, memory cache, preset, cdn and external cache).
 * Responsible for request server and cache data.
 */
public class DataProvider {

    private static final String TAG = "DataProvider";

    /**
     * When true, the load paths and updateMemCache log keys and cached units at debug level.
     */
    public boolean DEBUG = false;

    /**
     * Set from the constructor's non-empty name, which is also passed to DiskCache.
     */
    public String mName = "";

    /**
     * Only the AsyncHandler constructor sets this, and only the PriorityJobScheduler constructor
     * sets mJobScheduler, so one of the two stays null. Dispatch tries mJobScheduler first.
     */
    public AsyncHandler mAsyncHandler;
    public PriorityJobScheduler mJobScheduler;
    /**
     * Bounded by entry count, not bytes. Reads and writes go through a lock on CacheUnit.class,
     * except getAllCachedKeys.
     */
    public LruCache<String, CacheUnit> mMemCache;
    /**
     * Holds the raw server strings written by requestWriteDisk. readDiskEntity parses them again
     * with the loader.
     */
    public IDiskCache mDiskCache;
    // When true, release() keeps the memory and disk caches. Default is false.
    public boolean mNotRelease = false;

    /**
     * Source tags passed to stringToEntity and onLoaded. Only DATA_SOURCE_SERVER changes behaviour
     * here: updateMemCache marks it fresh and createCacheUnit stamps its times.
     */
    public static final String DATA_SOURCE_SERVER = "server";
    public static final String DATA_SOURCE_CDN = "cdn";
    public static final String DATA_SOURCE_MEM = "mem";
    public static final String DATA_SOURCE_DISK = "disk";
    public static final String DATA_SOURCE_PRESET = "preset";
    public static final String DATA_SOURCE_EXTERNAL_CACHE = "external";

    /**
     * Created lazily by getGlobalInstance. Because the field is public, it can also be assigned
     * directly.
     */
    public static DataProvider globalInstance;

    /**
     * Double-checked lazy creation: the unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two racing threads from both constructing one.
     */
    public static DataProvider getGlobalInstance() {
        if (globalInstance == null) {
            synchronized (DataProvider.class) {
                if (globalInstance == null) {
                    // Holds 20 memory entries and 20*1024*1024 = 20971520 disk bytes. The
                    // five-argument constructor picks the global PriorityJobScheduler, so this
                    // instance schedules through jobs.
                    globalInstance = new DataProvider(Raptor.getAppCxt(), "Global", 20, 20*1024*1024,
                            KeyIdleScheduler.getGlobalInstance());
                }
            }
        }
        return globalInstance;
    }

    /**
     * The context argument is ignored. The global instance always uses Raptor.getAppCxt().
     */
    @Deprecated
    public static DataProvider getGlobalInstance(Context appCxt) {
        return getGlobalInstance();
    }

    /**
     * Construct for DataProvider. Uses {@link PriorityJobScheduler#getGlobalInstance()} as data scheduler
     * and {@link KeyIdleScheduler#getGlobalInstance()} as idle scheduler.
     *
     * @param appCxt Application context
     * @param name The name of the DataProvider, used for disk cache path
     * @param memCacheEntriesSize The max count of memory cache entries, used for LRUCache
     * @param diskCacheByteSize The max size of disk cache, used for DiskCache
     */
    public DataProvider(Context appCxt, String name, int memCacheEntriesSize, long diskCacheByteSize) {
        // Delegates to the job-scheduler constructor, which does the argument checks.
        this(appCxt, name, memCacheEntriesSize, diskCacheByteSize, PriorityJobScheduler.getGlobalInstance(), KeyIdleScheduler.getGlobalInstance());
    }

    /**
     * Construct for DataProvider. Uses {@link PriorityJobScheduler#getGlobalInstance()} as data scheduler
     *
     * @param appCxt Application context
     * @param name The name of the DataProvider, used for disk cache path
     * @param memCacheEntriesSize The max count of memory cache entries, used for LRUCache
     * @param diskCacheByteSize The max size of disk cache, used for DiskCache
     */
    public DataProvider(Context appCxt, String name, int memCacheEntriesSize, long diskCacheByteSize, IIdleScheduler idleScheduler) {
        // Same as the four-argument form, but with a caller-chosen idle scheduler for the disk
        // cache.
        this(appCxt, name, memCacheEntriesSize, diskCacheByteSize, PriorityJobScheduler.getGlobalInstance(), idleScheduler);
    }

    /**
     * Construct for DataProvider.
     *
     * @param appCxt Application context
     * @param name The name of the DataProvider, used for disk cache path
     * @param memCacheEntriesSize The max count of memory cache entries, used for LRUCache
     * @param diskCacheByteSize The max size of disk cache, used for DiskCache
     * @param asyncHandler AsyncHandler, for scheduling async task
     */
    public DataProvider(Context appCxt, String name, int memCacheEntriesSize, long diskCacheByteSize, AsyncHandler asyncHandler, IIdleScheduler idleScheduler) {
        // Any null context or handler, empty name, or non-positive size throws
        // IllegalArgumentException before any field is set. The message includes every argument
        // for diagnosis.
        if (appCxt == null || TextUtils.isEmpty(name) || asyncHandler == null ||
                memCacheEntriesSize <= 0 || diskCacheByteSize <= 0) {
            throw new IllegalArgumentException(
                    "Fail to construct DataProvider with illegal arguments. appCxt: " + appCxt + ", name: "
                            + name + ", memCacheEntriesSize: " + memCacheEntriesSize + ", diskCacheByteSize: "
                            + diskCacheByteSize + ", asyncHandler: " + asyncHandler);
        }
        mName = name;

        // mJobScheduler stays null here, so every queued task goes to asyncHandler.runOnThread.
        mAsyncHandler = asyncHandler;
        mMemCache = new LruCache<String, CacheUnit>(memCacheEntriesSize);
        mDiskCache = new DiskCache(appCxt, name, diskCacheByteSize, idleScheduler);
    }

    /**
     * Construct for DataProvider.
     *
     * @param appCxt Application context
     * @param name The name of the DataProvider, used for disk cache path
     * @param memCacheEntriesSize The max count of memory cache entries, used for LRUCache
     * @param diskCacheByteSize The max size of disk cache, used for DiskCache
     * @param jobScheduler PriorityJobScheduler, for scheduling async task with priority
     */
    public DataProvider(Context appCxt, String name, int memCacheEntriesSize, long diskCacheByteSize, PriorityJobScheduler jobScheduler, IIdleScheduler idleScheduler) {
        // The same checks as the AsyncHandler constructor, applied to the job scheduler instead.
        if (appCxt == null || TextUtils.isEmpty(name) || jobScheduler == null ||
                memCacheEntriesSize <= 0 || diskCacheByteSize <= 0) {
            throw new IllegalArgumentException(
                    "Fail to construct DataProvider with illegal arguments. appCxt: " + appCxt + ", name: "
                            + name + ", memCacheEntriesSize: " + memCacheEntriesSize + ", diskCacheByteSize: "
                            + diskCacheByteSize + ", jobScheduler: " + jobScheduler);
        }
        mName = name;

        // mAsyncHandler stays null, so the AsyncHandler fallback in the load methods is unused for
        // this instance.
        mJobScheduler = jobScheduler;
        mMemCache = new LruCache<String, CacheUnit>(memCacheEntriesSize);
        mDiskCache = new DiskCache(appCxt, name, diskCacheByteSize, idleScheduler);
    }

    /**
     * Get cache from memory, external cache, disk, preset or cdn, then load from network and update cache.
     *
     * @param cacheKeyPrefix Prefix of cache key under this DataProvider.
     * @param requestId Request id used by dataLoader to generate cache key
     * @param dataLoader For loading data from server, converting Json string to entity data and deal with return data (entity data).
     */
    public void asyncLoadData(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {
        // Defaults to also refreshing from the server after the cached answer.
        asyncLoadData(cacheKeyPrefix, requestId, dataLoader, true);
    }

    /**
     * Get cache from memory, external cache, disk, preset or cdn, then optionally load from network and update cache.
     *
     * @param cacheKeyPrefix Prefix of cache key under this DataProvider.
     * @param requestId Request id used by dataLoader to generate cache key
     * @param dataLoader For loading data from server, converting Json string to entity data and deal with return data (entity data).
     * @param syncLastLoadData Whether to also load the data from server and update the caches.
     */
    public void asyncLoadData(String cacheKeyPrefix, String requestId, IDataLoader dataLoader, boolean syncLastLoadData) {

        // Invalid input only logs a warning. No callback fires, and no server refresh is started
        // either.
        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncLoadData, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: "
                    + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        // For example, prefix "home" and id "42" give "home_42".
        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);

        long start = SystemClock.uptimeMillis();

        // The memory lookup runs on the caller's thread. On a hit, onLoaded also runs on the
        // caller's thread, before this method returns.
        CacheUnit cacheUnit = getMemCache(cacheKeyPrefix, requestId);

        long loadTime = SystemClock.uptimeMillis() - start;

        // A unit whose data is null counts as a miss, so the local chain runs.
        if (cacheUnit != null && cacheUnit.getData() != null) {

            if (DEBUG) { Log.d(TAG, "asyncLoadData, get data from memCache, cacheKey: " + cacheKey + ", data: " + cacheUnit); }

            // Expired units are still delivered. The expired flag is not checked here.
            dataLoader.onLoaded(cacheKeyPrefix, requestId, cacheUnit, DATA_SOURCE_MEM, loadTime);

        } else {

            final IDataLoader loader = dataLoader;
            final DataProvider self = this;

            // Runs on a worker. It uses only the first non-null result and skips any later source
            // once one succeeds.
            Runnable quickLoadLocal = new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {

                    // Order: external cache, then disk, then preset, then CDN. For example, with
                    // no external data but a disk hit, the source is disk and preset and CDN are
                    // never asked.
                    long start = SystemClock.uptimeMillis();
                    CacheUnit cacheUnit = null;
                    Serializable data = null;

                    String dataSrc = null;

                    //external cache
                    data = readExternalCacheEntity(loader, cacheKeyPrefix, requestId);
                    if (data != null) {
                        dataSrc = DATA_SOURCE_EXTERNAL_CACHE;
                    }

                    //disk
                    if (data == null) {
                        // Disk is consulted only when the loader enables it for this key. A parse
                        // that returns null also falls through to preset.
                        if (loader.isDiskEnabled(cacheKeyPrefix, requestId)) {
                            data = readDiskEntity(loader, cacheKeyPrefix, requestId);
                        }
                        if (data != null) {
                            dataSrc = DATA_SOURCE_DISK;
                        }
                    }

                    // preset
                    if (data == null) {
                        // readPresetEntity and readCdnEntity check their own enable flags.
                        data = readPresetEntity(loader, cacheKeyPrefix, requestId);
                        if (data != null) {
                            dataSrc = DATA_SOURCE_PRESET;
                        }
                    }

                    // cdn
                    if (data == null) {
                        data = readCdnEntity(loader, cacheKeyPrefix, requestId);
                        if (data != null) {
                            dataSrc = DATA_SOURCE_CDN;
                        }
                    }

                    //createCacheUnit
                    if (data != null) {
                        // When every source fails, cacheUnit stays null and dataSrc stays null,
                        // yet onLoaded still fires with both null.
                        cacheUnit = createCacheUnit(cacheKey, data, dataSrc);
                    }

                    if (DEBUG) { Log.d(TAG, "asyncLoadData, quick data loaded, cacheKey: " + cacheKey + ", srcType: " + dataSrc + ", cacheUnit: " + cacheUnit); }

                    //updateMemCache
                    CacheUnit mc = self.getMemCache(cacheKeyPrefix,requestId);
                    // Checked again on the worker: if the server refresh already stored data for
                    // this key, the local unit is not stored over it, though it is still passed to
                    // onLoaded. The instanceof test also rejects null.
                    if((mc == null || mc.getData() == null) && cacheUnit instanceof CacheUnit){
                        updateMemCache(cacheKey, cacheUnit, dataSrc);
                    }

                    //callback
                    loader.onLoaded(cacheKeyPrefix, requestId, cacheUnit, dataSrc, SystemClock.uptimeMillis() - start);
                }
            };

            // Local reads use HIGH priority. The server refresh below uses MEDIUM, and
            // asyncLoadToDisk uses LOW.
            if (mJobScheduler != null) {
                Job quickLoadLocalJob = new Job(cacheKey, JobPriority.HIGH) {
                    @Override
                    public void run() {
                        quickLoadLocal.run();
                    }
                };
                mJobScheduler.scheduleJob(quickLoadLocalJob);
            } else if (mAsyncHandler != null) {
                mAsyncHandler.runOnThread(quickLoadLocal);
            }
        }

        // This runs whether or not memory hit, and it does not wait for the local job. The server
        // and local callbacks can therefore arrive in either order, and both may arrive.
        if (syncLastLoadData) {
            asyncUpdateServerData(cacheKeyPrefix, requestId, dataLoader);
        }

    }

    /**
     * Unlike asyncLoadData, this skips memory and external cache, and reads disk without asking
     * isDiskEnabled. It tries disk, then preset.
     */
    public void asyncLoadDiskData(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncLoadDiskData, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: "
                    + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        final IDataLoader loader = dataLoader;
        Runnable quickLoadLocal = new Runnable() {

            @SuppressWarnings("unchecked")
            @Override
            public void run() {

                long start = SystemClock.uptimeMillis();
                Serializable data = null;
                CacheUnit cacheUnit = null;

                String dataSrc = null;

                // No memory check is made first, so a found unit replaces whatever memory holds
                // for the key, including fresher server data.
                data = readDiskEntity(loader, cacheKeyPrefix, requestId);

                if (data != null) {
                    dataSrc = DATA_SOURCE_DISK;
                }

                // preset
                if (data == null) {
                    data = readPresetEntity(loader, cacheKeyPrefix, requestId);
                    if (data != null) {
                        dataSrc = DATA_SOURCE_PRESET;
                    }
                }

                if (data != null) {
                    cacheUnit = createCacheUnit(cacheKey, data, dataSrc);
                }

                // Non-server sources are stored marked expired by updateMemCache.
                if (cacheUnit != null) {
                    updateMemCache(cacheKey, cacheUnit, dataSrc);

                }

                // Always reports, even with a null unit and null source when neither disk nor
                // preset gave data.
                loader.onLoaded(cacheKeyPrefix, requestId, cacheUnit, dataSrc, SystemClock.uptimeMillis() - start);
            }

        };

        if (mJobScheduler != null) {
            Job quickLoadLocalJob = new Job(cacheKey, JobPriority.HIGH) {
                @Override
                public void run() {
                    quickLoadLocal.run();
                }
            };
            mJobScheduler.scheduleJob(quickLoadLocalJob);
        } else if (mAsyncHandler != null) {
            mAsyncHandler.runOnThread(quickLoadLocal);
        }
    }

    /**
     * Load disk cache data to memory cache, if there is data in disk or preset.
     */
    public void asyncLoadDiskToMem(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncLoadDiskToMem, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: "
                    + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        final IDataLoader loader = dataLoader;
        Runnable asyncLoadDiskToMemRun = new Runnable() {

            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                CacheUnit cacheUnit = null;
                Serializable data = null;

                String dataSrc = null;

                // Warms memory from disk, falling back to preset. No onLoaded callback fires, and
                // the loader is used only for flags and parsing.
                data = readDiskEntity(loader, cacheKeyPrefix, requestId);

                if (data != null) {
                    dataSrc = DATA_SOURCE_DISK;
                }

                // preset
                if (data == null) {
                    data = readPresetEntity(loader, cacheKeyPrefix, requestId);
                    if (data != null) {
                        dataSrc = DATA_SOURCE_PRESET;
                    }
                }

                if (data != null) {
                    cacheUnit = createCacheUnit(cacheKey, data, dataSrc);
                }

                // The instanceof test is already implied by the null check. A hit overwrites any
                // existing memory entry.
                if (cacheUnit != null && cacheUnit instanceof CacheUnit) {
                    updateMemCache(cacheKey, (CacheUnit<Serializable>) cacheUnit, dataSrc);
                }
            }

        };

        if (mJobScheduler != null) {
            Job asyncLoadLocalJob = new Job(cacheKey, JobPriority.HIGH) {
                @Override
                public void run() {
                    asyncLoadDiskToMemRun.run();
                }
            };
            mJobScheduler.scheduleJob(asyncLoadLocalJob);
        } else if (mAsyncHandler != null) {
            mAsyncHandler.runOnThread(asyncLoadDiskToMemRun);
        }
    }

    /**
     * Read data from preset and deal with preset data in IDataLoader.onLoaded.
     */
    public void asyncLoadPresetData(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncLoadPresetData, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: " + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        final IDataLoader loader = dataLoader;
        Runnable asyncLoadLocalRun = new Runnable() {

            @SuppressWarnings("unchecked")
            @Override
            public void run() {

                long start = SystemClock.uptimeMillis();
                CacheUnit cacheUnit = null;
                Serializable data = null;

                String dataSrc = null;

                // Only preset is read. A parsed result is stored in memory as expired, and
                // onLoaded fires either way.
                data = readPresetEntity(loader, cacheKeyPrefix, requestId);
                if (data != null) {
                    dataSrc = DATA_SOURCE_PRESET;
                }

                if (data != null) {
                    cacheUnit = createCacheUnit(cacheKey, data, dataSrc);
                }

                if (cacheUnit != null && cacheUnit instanceof CacheUnit) {
                    updateMemCache(cacheKey, (CacheUnit<Serializable>) cacheUnit, dataSrc);
                }
                loader.onLoaded(cacheKeyPrefix, requestId, cacheUnit, dataSrc, SystemClock.uptimeMillis() - start);
            }

        };

        if (mJobScheduler != null) {
            Job asyncLoadLocalJob = new Job(cacheKey, JobPriority.HIGH) {
                @Override
                public void run() {
                    asyncLoadLocalRun.run();
                }
            };
            mJobScheduler.scheduleJob(asyncLoadLocalJob);
        } else if (mAsyncHandler != null) {
            mAsyncHandler.runOnThread(asyncLoadLocalRun);
        }
    }

    /**
     * Prefetches server data straight to disk without touching memory or calling onLoaded. It runs
     * at LOW priority.
     */
    public void asyncLoadToDisk(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncLoadToDisk, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: "
                    + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        final IDataLoader loader = dataLoader;
        Runnable createTaskRun = new Runnable() {

            @Override
            public void run() {

                Serializable serializable = null;
                // loadFromServer blocks the worker thread until the loader returns.
                String serverData = loader.loadFromServer(cacheKeyPrefix, requestId);
                if (!TextUtils.isEmpty(serverData)) {
                    serializable = loader.stringToEntity(cacheKeyPrefix, requestId, serverData,
                            DATA_SOURCE_SERVER);
                }
                // The raw string is written only if it parsed to a non-null entity. This write,
                // unlike the one in afterLoadFromServer, does not ask isDiskEnabled.
                if (serializable != null && serverData != null) {
                    requestWriteDisk(cacheKey, serverData);
                }
            }
        };

        if (mJobScheduler != null) {
            Job createTaskJob = new Job(cacheKey, JobPriority.LOW) {
                @Override
                public void run() {
                    createTaskRun.run();
                }
            };
            mJobScheduler.scheduleJob(createTaskJob);
        } else if (mAsyncHandler != null) {
            mAsyncHandler.runOnThread(createTaskRun);
        }
    }

    /**
     * Fetches from the server into memory only, at HIGH priority. Nothing goes to disk and no
     * callback fires.
     */
    public void asyncLoadToMem(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncLoadToMem, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: "
                    + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        final IDataLoader loader = dataLoader;
        Runnable createTaskRun = new Runnable() {

            @Override
            public void run() {

                Serializable serializable = null;
                String serverData = loader.loadFromServer(cacheKeyPrefix, requestId);
                if (!TextUtils.isEmpty(serverData)) {
                    serializable = loader.stringToEntity(cacheKeyPrefix, requestId, serverData,
                            DATA_SOURCE_SERVER);
                }
                if (serializable != null ) {
                    if (DEBUG) { Log.d(TAG, "asyncLoadToMem, cacheKey: " + cacheKey + ", data: " + serializable); }
                    // Stored as fresh: updateMemCache clears the expired and used flags for the
                    // server source, and createCacheUnit stamps both update times.
                    updateMemCache(cacheKey, createCacheUnit(cacheKey, serializable, DATA_SOURCE_SERVER), DATA_SOURCE_SERVER);
                }
            }
        };

        if (mJobScheduler != null) {
            Job createTaskJob = new Job(cacheKey, JobPriority.HIGH) {
                @Override
                public void run() {
                    createTaskRun.run();
                }
            };
            mJobScheduler.scheduleJob(createTaskJob);
        } else if (mAsyncHandler != null) {
            mAsyncHandler.runOnThread(createTaskRun);
        }
    }

    /**
     * Refreshes one key from the server. It uses the loader's own async call when the loader
     * enables it, otherwise a blocking call on a MEDIUM job.
     */
    public void asyncUpdateServerData(String cacheKeyPrefix, String requestId, IDataLoader dataLoader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || dataLoader == null) {
            Log.w(TAG, "asyncUpdateServerData, params invalid, cacheKeyPrefix: " + cacheKeyPrefix + ", requestId: "
                    + requestId + ", dataLoader: " + dataLoader);
            return;
        }

        final String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        final IDataLoader loader = dataLoader;

        // On this path the loader decides the thread that runs the callback, and so the thread
        // where afterLoadFromServer and onLoaded run.
        if (loader.isAsyncLoadServerEnabled(cacheKeyPrefix, requestId)) {

            final long startTime = SystemClock.uptimeMillis();

            loader.asyncLoadFromServer(cacheKeyPrefix, requestId, new IOnLoadFromServer() {

                @Override
                public void onLoadFromServer(String serverData, Exception e) {

                    // On empty data or an exception, nothing is cached and onLoaded is never
                    // called. The job path below behaves differently.
                    if (!TextUtils.isEmpty(serverData) && e == null) {

                        Serializable data = loader.stringToEntity(cacheKeyPrefix, requestId, serverData,
                                DATA_SOURCE_SERVER);

                        // Measured from before the request, so it includes network time and
                        // parsing.
                        long loadTime = SystemClock.uptimeMillis() - startTime;

                        afterLoadFromServer(loader, requestId, cacheKey, cacheKeyPrefix, data, serverData, loadTime);
                    }
                }
            });

        } else {

            // Failure here still reaches afterLoadFromServer with null data, so onLoaded fires
            // with a null unit and the server source.
            Runnable createTaskRun = new Runnable() {

                @Override
                public void run() {

                    long start = SystemClock.uptimeMillis();
                    Serializable serializable = null;

                    String serverData = loader.loadFromServer(cacheKeyPrefix, requestId);
                    if (!TextUtils.isEmpty(serverData)) {
                        serializable = loader.stringToEntity(cacheKeyPrefix, requestId, serverData,
                                DATA_SOURCE_SERVER);
                    }

                    long loadTime = SystemClock.uptimeMillis() - start;

                    afterLoadFromServer(loader, requestId, cacheKey, cacheKeyPrefix, serializable, serverData, loadTime);
                }
            };

            if (mJobScheduler != null) {
                // MEDIUM places refreshes below HIGH local reads from the same provider but above
                // LOW disk prefetches.
                Job createTaskJob = new Job(cacheKey, JobPriority.MEDIUM) {
                    @Override
                    public void run() {
                        createTaskRun.run();
                    }
                };
                mJobScheduler.scheduleJob(createTaskJob);
            } else if (mAsyncHandler != null) {
                mAsyncHandler.runOnThread(createTaskRun);
            }
        }

    }

    public void clearAllMemCache() {
        // Clears this provider's entries only. The lock is class-wide, so it also waits for cache
        // work on every other instance.
        synchronized (CacheUnit.class) {
            mMemCache.evictAll();
        }
    }

    public IDiskCache getDiskCache() {
        return mDiskCache;
    }

    /**
     * Reads and parses disk data synchronously on the calling thread, with no isDiskEnabled check.
     * It returns null for bad arguments, a miss, a non-String entry, or a failed parse.
     */
    public Serializable getDiskCacheData(String cacheKeyPrefix, String requestId, IDataLoader loader) {

        if (TextUtils.isEmpty(cacheKeyPrefix) || TextUtils.isEmpty(requestId) || loader == null) {
            Log.w(TAG, "getDiskCacheData, params invalid, cacheKeyPrefix: " + cacheKeyPrefix
                    + ", requestId: " + requestId + ", dataLoader: " + loader);
            return null;
        }

        return readDiskEntity(loader, cacheKeyPrefix, requestId);
    }

    /**
     * The key always contains "_", so the emptiness check in the next overload never rejects it. A
     * null part becomes the text "null".
     */
    public CacheUnit getMemCache(String cacheKeyPrefix, String requestId) {
        String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        return getMemCache(cacheKey);
    }

    /**
     * A lookup also counts as a use for LruCache ordering, so it helps keep the entry from
     * eviction. It returns null only for an empty key or a miss.
     */
    @SuppressWarnings("rawtypes")
    public CacheUnit getMemCache(String cacheKey) {

        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "getMemCacheData, params invalid, cacheKey: " + cacheKey);
            return null;
        }

        synchronized (CacheUnit.class) {
            CacheUnit cacheUnit = mMemCache.get(cacheKey);
            if (cacheUnit != null) {
                return cacheUnit;
            } else {
                return null;
            }
        }

    }

    public Serializable getMemCacheData(String cacheKeyPrefix, String requestId) {

        // As with getMemCache, the built key is never empty. Misses and units holding null data
        // both return null.
        String cacheKey = getCacheKey(cacheKeyPrefix, requestId);

        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "getMemCacheData, params invalid, cacheKey: " + cacheKey);
            return null;
        }

        synchronized (CacheUnit.class) {
            @SuppressWarnings("unchecked")
            CacheUnit<Serializable> cacheUnit = mMemCache.get(cacheKey);
            if (cacheUnit != null) {
                return cacheUnit.getData();
            } else {
                return null;
            }
        }

    }

    /**
     * Counts entries for this provider only, since each instance has its own LruCache.
     */
    public int getMemCacheSize() {
        synchronized (CacheUnit.class) {
            return mMemCache.size();
        }
    }

    /**
     * Not taken under the CacheUnit lock. LruCache.snapshot copies the entries, so the returned
     * keys are detached from later cache changes.
     */
    public Set<String> getAllCachedKeys() {
        Map<String, CacheUnit> map = mMemCache.snapshot();
        if (map != null) {
            return map.keySet();
        }
        return null;
    }

    /**
     * Reads the LruCache's internal map by reflection and returns all cached units.
     */
    @SuppressWarnings("rawtypes")
    public List<CacheUnit> getAllMemCache() {
        // Unlike getMemCache, reading through the internal map does not change LRU order. Failures
        // leave this list empty rather than null.
        List<CacheUnit> list = new ArrayList<>();

        synchronized (CacheUnit.class) {
            try {
                // Depends on LruCache having a private field named "map". If it does not, the
                // exception is caught and an empty list comes back.
                Field f = LruCache.class.getDeclaredField("map");
                f.setAccessible(true);
                Object obj = f.get(mMemCache);
                if (obj instanceof Map) {
                    Map m = (Map) obj;
                    Collection collection = m.values();
                    if (0 < collection.size()) {
                        list.addAll(collection);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Get name of this DataProvider.
     */
    public String getName() {
        return mName;
    }

    /**
     * Three-way result: TRUE or FALSE from the unit, or null when the key is empty or not cached.
     */
    public Boolean isMemCacheExpired(String cacheKey) {

        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "isMemCacheExpired, params invalid, cacheKey: " + cacheKey);
            return null;
        }

        synchronized (CacheUnit.class) {
            @SuppressWarnings("unchecked")
            CacheUnit<Serializable> cacheUnit = mMemCache.get(cacheKey);
            if (cacheUnit != null) {
                return cacheUnit.isDataExpired();
            } else {
                return null;
            }
        }

    }

    /**
     * When mNotRelease is set, release does nothing. Otherwise memory entries are dropped and the
     * disk cache is closed.
     */
    public void release() {
        if (!mNotRelease) {
            clearAllMemCache();
            mDiskCache.close();
        }
    }

    /**
     * An empty key only logs. Removing a key that is not cached is a no-op in LruCache.
     */
    public void removeMemCache(String cacheKey) {

        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "removeMemCache, params invalid, cacheKey: " + cacheKey);
            return;
        }

        synchronized (CacheUnit.class) {
            mMemCache.remove(cacheKey);
        }
    }

    /**
     * Changes the flag on the live unit in place, so any caller already holding that unit sees the
     * change. A miss does nothing.
     */
    public void setMemCacheExpired(String cacheKey, boolean isExpired) {

        if (TextUtils.isEmpty(cacheKey)) {
            Log.w(TAG, "setMemCacheExpired, params invalid, cacheKey: " + cacheKey);
            return;
        }

        synchronized (CacheUnit.class) {
            @SuppressWarnings("unchecked")
            CacheUnit<Serializable> cacheUnit = mMemCache.get(cacheKey);
            if (cacheUnit != null) {
                cacheUnit.setDataExpired(isExpired);
            }
        }
    }

    /**
     * Set it before calling release, since release reads mNotRelease at call time.
     */
    public void setNotRelease(boolean notRelease) {
        mNotRelease = notRelease;
    }

    /**
     * Precondition: cacheUnit must be non-null, or setDataExpired throws NullPointerException.
     * LruCache.put also rejects null.
     */
    @SuppressWarnings("rawtypes")
    public void updateMemCache(String cacheKey, CacheUnit cacheUnit, String dataSrc) {
        synchronized (CacheUnit.class) {
            // Only server data counts as fresh. External, disk, preset and CDN units are all
            // stored as expired, which tells readers a refresh is still wanted.
            cacheUnit.setDataExpired(DATA_SOURCE_SERVER.equals(dataSrc) ? false : true);
            if (DATA_SOURCE_SERVER.equals(dataSrc)) {
                cacheUnit.setDataUsed(false);
            }
            // Replaces any unit already under the key. LruCache may evict its least recently used
            // entry once the entry limit is passed.
            mMemCache.put(cacheKey, cacheUnit);

            if (DEBUG) { Log.d(TAG, "updateMemCache, cacheKey: " + cacheKey + ", srcType: " + dataSrc + ", cacheUnit: " + cacheUnit); }
        }
    }

    /**
     * Order matters. Memory is updated before onLoaded so the callback sees the new unit through
     * getMemCache. The disk write is queued last, only when the data parsed and the loader enables disk.
     */
    public final void afterLoadFromServer(IDataLoader dataLoader, String requestId, String cacheKey, String cacheKeyPrefix,
            Serializable serializable, String serverData, long loadTime) {

        if (DEBUG) { Log.d(TAG, "afterLoadFromServer, server data loaded, cacheKey: " + cacheKey + ", data: " + serializable); }

        IDataLoader loader = dataLoader;

        // Stays null when parsing failed, and onLoaded still receives that null.
        CacheUnit<Serializable> cacheUnit = null;
        if (serializable != null) {
            cacheUnit = createCacheUnit(cacheKey, serializable, DATA_SOURCE_SERVER);
            updateMemCache(cacheKey, cacheUnit, DATA_SOURCE_SERVER);
        }

        // Fires even when parsing failed, so callers see every completed server attempt that
        // reaches this method.
        loader.onLoaded(cacheKeyPrefix, requestId, cacheUnit, DATA_SOURCE_SERVER, loadTime);

        // Without isDiskEnabled the data is kept in memory only.
        if (serializable != null && serverData != null && loader.isDiskEnabled(cacheKeyPrefix, requestId)) {
            requestWriteDisk(cacheKey, serverData);
        }

    }

    /**
     * Wraps data in a new unit under the key. It reads only the server tag from the source
     * argument.
     */
    @SuppressWarnings("rawtypes")
    public CacheUnit createCacheUnit(String cacheKey, Serializable serializable, String data_src) {
        CacheUnit<Serializable> cacheUnit = new CacheUnit<Serializable>(cacheKey);
        cacheUnit.setData(serializable);
        // Only server units get update times: a monotonic clock that includes deep sleep, and
        // wall-clock milliseconds. Units from other sources keep CacheUnit's defaults.
        if (DATA_SOURCE_SERVER.equals(data_src)) {
            cacheUnit.setUpdatedTimeClock(SystemClock.elapsedRealtime());
            cacheUnit.setUpdatedTimeSystem(System.currentTimeMillis());
        }
        return cacheUnit;
    }

    /**
     * Plain concatenation, so "a_b" with "c" and "a" with "b_c" both give "a_b_c".
     */
    public static String getCacheKey(String cacheKeyPrefix, String requestId) {
        return cacheKeyPrefix + "_" + requestId;
    }

    /**
     * Returns null when the loader disables CDN, returns an empty string, or fails to parse.
     */
    public final Serializable readCdnEntity(IDataLoader loader, String cacheKeyPrefix, String requestId) {

        Serializable data = null;

        if (loader.isCdnEnabled(cacheKeyPrefix, requestId)) {
            String _cdnString = loader.loadFromCdn(cacheKeyPrefix, requestId);
            if (!TextUtils.isEmpty(_cdnString)) {
                data = loader.stringToEntity(cacheKeyPrefix, requestId, _cdnString, DATA_SOURCE_CDN);
            }
        }

        return data;
    }

    /**
     * Not gated by isDiskEnabled. Callers that need the gate check it first, as asyncLoadData
     * does.
     */
    @SuppressWarnings("unchecked")
    public final Serializable readDiskEntity(IDataLoader loader, String cacheKeyPrefix, String requestId) {

        Serializable data = null;
        String cacheKey = getCacheKey(cacheKeyPrefix, requestId);
        // The null argument is passed to DiskCache.read along with the key.
        Serializable serializable = mDiskCache.read(cacheKey, null);
        // Disk holds raw server strings from requestWriteDisk. Any other stored type is ignored,
        // and the method returns null.
        if (serializable instanceof String) {
            data = loader.stringToEntity(cacheKeyPrefix, requestId, (String) serializable,
                    DATA_SOURCE_DISK);
        }

        return data;
    }

    /**
     * No enable flag is checked: the external cache is always asked, and an empty string means a
     * miss.
     */
    @SuppressWarnings("unchecked")
    public final Serializable readExternalCacheEntity(IDataLoader loader, String cacheKeyPrefix, String requestId) {

        Serializable data = null;
        String _externData = loader.loadFromExternalCache(cacheKeyPrefix, requestId);
        if (!TextUtils.isEmpty(_externData)) {
            data = loader.stringToEntity(cacheKeyPrefix, requestId, _externData,
                    DATA_SOURCE_EXTERNAL_CACHE);
        }

        return data;
    }

    /**
     * Same pattern as readCdnEntity, gated by isPresetEnabled.
     */
    public final Serializable readPresetEntity(IDataLoader loader, String cacheKeyPrefix, String requestId) {

        Serializable data = null;

        if (loader.isPresetEnabled(cacheKeyPrefix, requestId)) {
            String _presetString = loader.loadFromPreset(cacheKeyPrefix, requestId);
            if (!TextUtils.isEmpty(_presetString)) {
                data = loader.stringToEntity(cacheKeyPrefix, requestId, _presetString, DATA_SOURCE_PRESET);
            }
        }

        return data;
    }

    /**
     * Stores the unparsed string, not the entity, so later disk reads parse it again through
     * stringToEntity.
     */
    public final void requestWriteDisk(String cacheKey, String serverData) {

        if (DEBUG) { Log.d(TAG, "requestWriteDisk, cacheKey: " + cacheKey); }

        // Hands the write to DiskCache rather than writing in this call.
        mDiskCache.requestWrite(cacheKey, serverData);
    }

}
