/*
 * Keeps picture-book reading progress locally and sends it to the playlog service. saveAndUpload
 * caches a record, then either uploads it alone when a connection exists or saves it locally.
 * syncPendingRecords later sends every record not yet uploaded in one batch. fetchRecord serves
 * reads from recordCache first and falls back to the database on the thread pool.
 */
package app.daltenix.record;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.account.AccountManager;
import app.account.NetworkMonitor;
import app.core.context.AppContext;
import app.core.mtop.ChildMtopApi;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.device.UTDevice;
import com.yc.main.db.PbReadRecord;

import java.util.HashMap;
import java.util.List;

/**
 * 阅读记录上传者
 */
public class ReadRecordUploader {

    public static final String PLAYLOG_APPKEY = "YOUR_PLAYLOG_APP_KEY";

    public static final int PIC_BOOK_MEDIA_TYPE = 5;

    public static final int PIC_BOOK_SOURCE = 102;
    /**
     * Maps bookId to the latest record passed to saveAndUpload, and fetchRecord checks it before
     * the database. Nothing in this class removes entries, and the map is static, so it keeps the
     * newest progress for as long as the class is loaded.
     */
    public static HashMap<Long, PbReadRecord> recordCache = new HashMap<>();

    /**
     * Batch entry point used by SyncReadRecordsTask; it hands the list and callback straight to
     * uploadPlaylog.
     */
    public static void uploadRecords(List<PbReadRecord> records, MtopRequestCallback callback) {
        uploadPlaylog(records, callback);
    }

    public static void uploadPlaylog(List<PbReadRecord> records, MtopRequestCallback callback) {
        // When no user is logged in, nothing is sent and callback is never called. The records
        // therefore keep isUpload unset and are picked up again by a later sync.
        if(!AccountManager.getInstance().isLoggedIn()) {
            return;
        }

        JSONArray array = new JSONArray();
        for (PbReadRecord record : records) {
            JSONObject item = new JSONObject();
            item.put("deviceName", "Android");
            item.put("hwClass", 4);
            // lastUpdate, showId, seconds and ext are added only when set here, whereas
            // uploadRecord always sends lastUpdate and seconds.
            if(record.readTime > 0) {
                item.put("lastUpdate", record.readTime);
            }
            item.put("point", record.readPages);
            item.put("source", PIC_BOOK_SOURCE);
            item.put("videoId", record.bookId);
            if(!TextUtils.isEmpty(record.category)) {
                // Only the first comma-separated id is kept, and it is written back into the
                // record object itself, so "12,34" becomes "12". UploadRecordsCallback later saves
                // these same objects, so the trimmed value also reaches the database.
                String[] categoryIds = record.category.split(",");
                if(categoryIds != null && categoryIds.length > 0) {
                    record.category = categoryIds[0];
                }
            }
            item.put("category", record.category);
            if(record.bookSerieSeq > 0) {
                item.put("showId", record.bookSerieSeq);
            }
            if(record.totalPages > 0) {
                item.put("seconds", record.totalPages);
            }
            if(record.extras != null) {
                item.put("ext", record.extras.toJSONString());
            }
            array.add(item);
        }

        JSONObject reqParams = new JSONObject();
        reqParams.put("playlogEntities", array);
        reqParams.put("nlid", UTDevice.getUtdid(AppContext.getApplication()));
        reqParams.put("mediaType", String.valueOf(PIC_BOOK_MEDIA_TYPE));

        // The device id and media type go both into the JSON body and as separate request
        // arguments; startWithListener hands the result to callback.
        MtopTask mtop = ChildMtopApi.pushBatchPlaylog(reqParams.toString(), PLAYLOG_APPKEY,
                System.currentTimeMillis(),
                UTDevice.getUtdid(AppContext.getApplication()),
                String.valueOf(PIC_BOOK_MEDIA_TYPE),
                1);
        mtop.startWithListener(callback);
    }

    public static void saveRecord(boolean async, PbReadRecord record) {
        persistRecord(async, record);
    }

    /**
     * The lock covers only submitting the task; the database read and upload run on the AsyncTask
     * thread pool.
     */
    public static synchronized void syncPendingRecords() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new SyncReadRecordsTask());
    }

    public static void saveAndUpload(PbReadRecord record) {
        if(null == record) {
            return;
        }
        // The record is cached before the network check, so fetchRecord returns this progress at
        // once, whether or not the upload or save has finished.
        recordCache.put(record.bookId, record);
        if(NetworkMonitor.hasConnection()) {
            // UploadSingleRecordCallback saves the record after the request whatever the outcome,
            // so a connected save also ends up in the database.
            uploadRecord(record, new UploadSingleRecordCallback(record));
        } else {
            // Without a connection the record is saved on the thread pool with its isUpload flag
            // unchanged.
            persistRecord(true, record);
        }
    }

    /**
     * Single-record counterpart of uploadPlaylog. It skips the login check and the category
     * trimming, and sends mediaType as a number rather than a string.
     */
    public static void uploadRecord(PbReadRecord record, MtopRequestCallback callback) {
        JSONObject reqParams = new JSONObject();
        reqParams.put("appKey", PLAYLOG_APPKEY);
        reqParams.put("timestamp", System.currentTimeMillis());
        reqParams.put("nlid", UTDevice.getUtdid(AppContext.getApplication()));
        reqParams.put("videoId", record.bookId);
        if(record.bookSerieSeq > 0) {
            reqParams.put("showId", record.bookSerieSeq);
        }
        reqParams.put("point", record.readPages);

        reqParams.put("hwClass", 4);
        reqParams.put("deviceName", "Android");
        reqParams.put("mediaType", PIC_BOOK_MEDIA_TYPE);
        reqParams.put("lastUpdate", record.readTime);
        reqParams.put("seconds", record.totalPages);
        reqParams.put("source", PIC_BOOK_SOURCE);
        reqParams.put("category", record.category);
        if (record.extras != null) {
            reqParams.put("ext", record.extras.toJSONString());
        }

        MtopTask mtop = ChildMtopApi.pushOpenPlaylog(reqParams);
        mtop.startWithListener(callback);
    }

    public static void fetchRecord(long bookId, ReadRecordCallback<PbReadRecord> callback) {
        // A cache hit calls callback synchronously on the calling thread. A miss runs
        // LoadRecordTask on the thread pool, so the callback then arrives on a background thread.
        if(null != recordCache.get(bookId)) {
            if(callback != null) {
                callback.onSuccess(recordCache.get(bookId));
            }
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new LoadRecordTask(bookId, callback));
        }
    }

    // async: run on the thread pool; otherwise run on the calling thread
    public static void persistRecord(boolean async, PbReadRecord record) {
        Runnable task = new SaveRecordTask(record);
        if (async) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        } else {
            task.run();
        }
    }
}
