/*
 * Builds the home page's watch-history lists, either from the video app's history provider or from
 * HistoryCacheDataManager, depending on the device's home mode. refreshData picks the source and
 * swaps in fresh `programs` and `childPrograms` lists under `lock`. In original home mode,
 * queryHistory reads the provider. Each non-empty provider result is handed to a lazily created
 * worker thread as a JSONArray. readCachedHistory rereads the private file when the provider
 * returns nothing. registerObservers must run first so that cache and provider changes trigger
 * refreshes, and HistoryObserver posts `refreshTask` to the main thread after each refresh.
 */
package app.personal;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.history.cache.HistoryCacheDataManager;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.utils.SystemUtil;
import com.yunos.tv.entity.Program;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalHistory {
    /**
     * Both are created together by the first queryHistory call that passes the version check.
     * Messages sent to `writeHandler` are handled by `callback` on `workThread`'s looper, not on
     * the caller's thread.
     */
    public Handler writeHandler;
    public HandlerThread workThread;
    /**
     * Private app file holding the last non-empty provider result as JSON array text;
     * writeCacheFile writes it and readCachedHistory reads it back.
     */
    public final String fileName = "history.txt";

    public ContentObserver historyObserver = new HistoryObserver(MainHandler.getMainHandler());
    /**
     * These start as immutable empty lists. refreshData replaces each with a new LinkedList rather
     * than changing the current one, so a list a reader already holds never changes under it.
     */
    public List<Program> programs = Collections.emptyList();
    public List<Program> childPrograms = Collections.emptyList();

    /**
     * Guards refreshData so two concurrent refreshes cannot interleave their reads and their two
     * list assignments.
     */
    public final Object lock = new Object();
    public HistoryCacheDataManager.HistoryChangedListener pageListener = new HistoryEventListener(this);
    public Runnable refreshTask = new HistoryNotifyTask(this);

    public String yingshiPackage = "com.yunos.tv.yingshi.boutique";
    /**
     * queryHistory gives up below this version: an installed version of 2120902999 returns null,
     * while 2120903000 goes on to query the provider.
     */
    public long minVersionCode = 2120903000; // 最低版本号

    /**
     * The query string already has parameters, so queryHistory appends the login flag with '&'.
     */
    public String historyUri = "content://com.yunos.tv.yingshi.boutique.provider.YingshiProvider/history_list?from=home&count=7";
    public Handler.Callback callback = new HistoryMessageHandler(this);

    /**
     * Static entry points that take the instance as an argument and forward to its refresh, task
     * and cache-write members.
     */
    public static void refreshHistory(PersonalHistory history) {
        history.refreshData();
    }

    public static Runnable getRefreshTask(PersonalHistory history) {
        return history.refreshTask;
    }

    public static void saveHistory(PersonalHistory history, JSONArray jsonArray) {
        history.writeCacheFile(jsonArray);
    }

    /**
     * The cache listener is registered in every mode. The provider observer is registered only in
     * original home mode, with notifyForDescendants false, so changes under descendant URIs are
     * not reported.
     */
    public void registerObservers() {
        //注册历史缓存变化监听
        HistoryCacheDataManager.getInstance().registerHistoryChangedListener(pageListener);
        // Calls the listener once directly, so its handling runs immediately instead of waiting
        // for the first cache change.
        pageListener.onHistoryChanged(11, 0);

        if (isOriginalHomeMode()) {
            Raptor.getAppCxt().getContentResolver().registerContentObserver(Uri.parse(historyUri), false, historyObserver);
        }
    }

    /**
     * Decides which source refreshData reads: true means the provider, false means
     * HistoryCacheDataManager.
     */
    public final boolean isOriginalHomeMode() {
        return DModeProxy.getProxy().isOriginalHomeType();
    }

    /**
     * Returns null when the video app is too old. It returns parsed rows when the cursor has any,
     * and the cached file's list when the cursor is null or empty. If a parse fails it returns
     * whatever was built so far: null, or a partial list whose rows are not written to the cache.
     */
    public final List<Program> queryHistory() {
        int versionCode = SystemUtil.getPackageVersionCode(Raptor.getAppCxt(), yingshiPackage);
        if (versionCode < minVersionCode) {
            Log.i("PersonalHistory", "yingshi versioncode is " + versionCode);
            return null;
        }

        // The worker is created before the query, so `writeHandler` is never null when a result is
        // sent below.
        if (workThread == null) {
            workThread = new HandlerThread("write history");
            workThread.start();
            writeHandler = new Handler(workThread.getLooper(), callback);
        }

        String queryUri = historyUri;
        boolean isLogin = AccountProxy.getProxy().isLogin();
        if (isLogin) {
            queryUri = queryUri + "&isLogin=true";
        }

        List<Program> playrecords = null;
        Cursor cursor = Raptor.getApplication().getContentResolver().query(Uri.parse(queryUri), null, null, null, null);
        try {
            int i = 0;
            if (cursor != null && cursor.getCount() > 0) {
                playrecords = new ArrayList<Program>();

                JSONObject jObject;
                JSONArray jsonArray = new JSONArray();

                // Row k reads the name of column k, so the third row's JSON is the name of column
                // index 2.
                while (cursor.moveToNext()) {
                    // 每条记录的JSON放在列名中
                    String playrecord = cursor.getColumnName(i++);
                    jObject = new JSONObject(playrecord);
                    jsonArray.put(jObject);

                    Program program = Program.parseFromJson(jObject);
                    // Both fields are optional: if one is missing or not numeric, the exception is
                    // swallowed and the value from Program.parseFromJson stays.
                    try {
                        int lastplayPosition = jObject.getInt("lastplayPosition");
                        program.lastplayPosition = lastplayPosition;
                    } catch (Exception e) {

                    }
                    try {
                        long duration = jObject.getLong("duration");
                        program.duration = duration;
                    } catch (Exception e) {

                    }
                    playrecords.add(program);
                    Log.i("PersonalHistory", "history program=" + program);
                }

                // Reached only when every row parsed. The whole array goes to the worker thread,
                // so the query thread does not handle the result there.
                Message msg = writeHandler.obtainMessage();
                msg.obj = jsonArray;
                writeHandler.sendMessage(msg);

            } else {
                // readCachedHistory never returns null, so in this branch the null check in the
                // log always takes the size.
                playrecords = readCachedHistory();
                Log.i("PersonalHistory", "recent history is empty, read from cache, size=" + (playrecords != null ? playrecords.size() : i));
            }
        } catch (Exception e) {
            Log.e("PersonalHistory", "e=" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return playrecords;
    }

    /**
     * Overwrites the whole file, because MODE_PRIVATE does not append. A null array is ignored,
     * failures are only logged, and the text is encoded with the platform default charset.
     */
    public final void writeCacheFile(JSONArray jsonArray) {
        if (jsonArray != null) {
            FileOutputStream fos = null;
            try {
                fos = Raptor.getAppCxt().openFileOutput(fileName, Context.MODE_PRIVATE);
                fos.write(jsonArray.toString().getBytes());
                Log.i("PersonalHistory", "history=" + jsonArray.toString());
            } catch (Exception e) {
                Log.i("PersonalHistory", e.toString());
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Never returns null. If the file is missing or not valid JSON, the list is empty, and a bad
     * element stops the loop and leaves the list partly filled.
     */
    public final List<Program> readCachedHistory() {
        List<Program> playrecords = new ArrayList<Program>();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = Raptor.getAppCxt().openFileInput(fileName);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);

            String line;
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators. This is enough to rebuild the array, because
            // writeCacheFile writes it on a single line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONArray jsonArray = new JSONArray(sb.toString());
            JSONObject jObject;
            final int size = jsonArray.length();
            for (int i = 0; i < size; ++i) {
                jObject = jsonArray.getJSONObject(i);
                Program program = Program.parseFromJson(jObject);
                try {
                    int lastplayPosition = jObject.getInt("lastplayPosition");
                    program.lastplayPosition = lastplayPosition;
                } catch (Exception e) {

                }
                try {
                    long duration = jObject.getLong("duration");
                    program.duration = duration;
                } catch (Exception e) {

                }
                playrecords.add(program);
            }
        } catch (Exception e) {
            Log.i("PersonalHistory", e.toString());
        } finally {
            if (null != isr) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return playrecords;
    }

    /**
     * A null result from either source, such as queryHistory on an old video app, becomes an empty
     * list, so `programs` and `childPrograms` are never null.
     */
    public final void refreshData() {
        synchronized (lock) {
            List<Program> historyData = isOriginalHomeMode() ? queryHistory() : HistoryCacheDataManager.getInstance().getHistoryList();
            if (historyData == null) {
                historyData = Collections.emptyList();
            }
            programs = new LinkedList<>(historyData);
            //子模式历史数据 不需要判断模式
            List<Program> childHistoryData = HistoryCacheDataManager.getInstance().getChildCacheList();
            if (childHistoryData == null) {
                childHistoryData = Collections.emptyList();
            }
            childPrograms = new LinkedList<>(childHistoryData);
            Log.i("PersonalHistory", "hit, data size: " + programs.size() + ", child data size: " + childPrograms.size());
        }
    }

    /**
     * Built with the main handler, so onChange runs on the main thread. There it refreshes
     * synchronously, which may run the provider query, and then queues `refreshTask` behind that
     * work.
     */
    private class HistoryObserver extends ContentObserver {

        public HistoryObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshData();
            MainHandler.post(refreshTask);
        }
    }
}
