/*
 * Copies user data kept under the system data directory's misc/system area into this app's own
 * storage at boot, on devices where AliTvConfig reports isTaitanType. recoveryData runs four steps
 * in order: copy a player settings XML, read one value out of another old settings XML, then open
 * two old SQLite files into shared static handles and start a recovery task for each on the
 * thread-pool executor. The public recovery methods read those handles and each sets its own done
 * flag on exit. The after* methods close a database and delete its file only once every flag for
 * that database is set. Boolean keys in the package-named SharedPreferences keep finished work
 * from repeating on later boots.
 */
package com.calbetra.boottask;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.boot.init.DataCenterRecoveryTask;
import app.boot.init.YingShiRecoveryTask;
import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.app.PackageUtils;
import com.yunos.lego.LegoApp;
import com.yunos.tv.dao.sql.SqlFavorDao;
import com.yunos.tv.dao.sql.SqlLastplayDao;
import com.yunos.tv.dao.sql.SqlLunBoHistoryDao;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.entity.Channel;
import com.yunos.tv.entity.Program;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs as a BootTask. Each instance carries its four done flags, while the two database handles
 * are static and shared by every instance.
 */
public class TitanFotaBackupInitJob extends BootTask{

    public static final String TAG = "TitanFotaBackupInitJob";
    /**
     * File names of the two old databases. Both are looked up in the same data_center directory
     * under the misc/system path of Environment.getDataDirectory().
     */
    public static final String DATACENTER_NAME = "data_center.db";
    public static final String YINGSHI_NAME = "yingshi.db";
    /**
     * Name of the preferences file that receives each still-installed package's last-use time from
     * the app history table.
     */
    public static final String SP_APP_HISTORY_NAME = "backup_app_history";
    public static final String DB_APP_HISTORY_TABLE = "table_app_history";
    public static final String DB_VIDEO_HISTORY_TABLE = "lastplay";
    public static final String DB_VIDEO_FAVOR_TABLE = "favor";
    public static final String DB_LUNBO_HISTORY_TABLE = "lunbo_history";
    /**
     * Keys in the package-named preferences. DB_APP_RECOVE is set once the app history table has
     * been read. DB_ALL_RECOVE is set once all three video tables are handled, and while it is
     * true, run does nothing.
     */
    public static final String DB_APP_RECOVE = "isAppRecove";
    public static final String DB_ALL_RECOVE = "isAllRecove";
    /**
     * Static handles opened by recoveryDataCenterData and recoveryYingShiData, read by the
     * recovery methods, and closed and nulled by closeDataCenterDb and closeYingShiDb. A null
     * handle makes each recovery method log and mark itself done.
     */
    public static SQLiteDatabase mDataCenterDatabase = null;
    public static SQLiteDatabase mYingShiDatabase = null;

    /**
     * Broadcast action sent by afterYingShiAllTask once the video tables are handled.
     */
    public static String DATA_USER_TITAN = "com.cibn.tv.database.update";

    public final Application mApp;
    /**
     * One done flag per recovery method. Each method clears its flag on entry and sets it on exit,
     * even after an exception or a null handle, so a failed step does not block the after* checks.
     */
    public boolean mIsAppDone = false;
    public boolean mIsHisDone = false;
    public boolean mIsFavDone = false;
    public boolean mIsLunboDone = false;

    /**
     * mApp supplies the preferences read by hasTitanBackupDatacenter; isRecoveryData and
     * setRecoveryData use OneService.getApplication() instead.
     */
    public TitanFotaBackupInitJob() {
        mApp = LegoApp.ctx();
    }

    @Override
    public void run() {
        Log.d(TAG, TAG + " run.");
        // Recovery starts only on isTaitanType devices and only while DB_ALL_RECOVE is unset, so
        // after afterYingShiAllTask records it, later boots skip this block.
        if (AliTvConfig.getInstance().isTaitanType()
                && !(hasTitanBackupDatacenter() )) {
            Log.d(TAG, "titan back up data center data.");
            recoveryData();
        }
    }

    public void recoveryData() {
        // The device check is repeated here, so a direct call on other devices returns before
        // touching any file.
        if (!AliTvConfig.getInstance().isTaitanType()) {
            Log.w(TAG, " -- recoveryData no titan -- ");
            return;
        }
        Log.d(TAG, " -- recoveryData -- start --:" + SystemClock.elapsedRealtime());
        // The two settings steps finish on the calling thread. The two database steps only open
        // their files and start tasks, so the end log below does not mean the tables have been
        // copied.
        recoveryPlayerConfig();
        recoveryLunboConfig();
        recoveryDataCenterData();
        recoveryYingShiData();
        Log.d(TAG, " -- recoveryData -- end --:" + SystemClock.elapsedRealtime());
    }

    /**
     * Needs all three video-table flags; a method that never runs leaves its flag false and keeps
     * yingshi.db on disk.
     */
    private boolean isYingShiTaskAllFinish() {
        return mIsHisDone && mIsFavDone && mIsLunboDone;
    }

    private boolean isDataCenterTaskAllFinish() {
        return mIsAppDone;
    }

    /**
     * Closes the data_center handle and deletes data_center.db once mIsAppDone is true; called
     * before that, it has no effect.
     */
    public final void afterDataCenterAllTask() {
        if (isDataCenterTaskAllFinish()) {
            Log.d(TAG, " -- datacenter all task has finish.");
            closeDataCenterDb();
            deleteDbFile(Environment.getDataDirectory() + File.separator + "misc"
                    + File.separator + "system" + File.separator + "data_center"+
                    File.separator+DATACENTER_NAME);
        }
    }

    public final void afterYingShiAllTask() {
        // The DB_ALL_RECOVE flag is committed first, so a later boot skips recovery even if the
        // delete below fails. The broadcast follows, and only then is the shared handle closed and
        // the file removed.
        if (isYingShiTaskAllFinish()) {
            Log.d(TAG, " -- yingshi all task has finish.");
            setRecoveryData(true, DB_ALL_RECOVE);
            sendBroadcast();
            closeYingShiDb();
            deleteDbFile(Environment.getDataDirectory() + File.separator + "misc"
                    + File.separator + "system" + File.separator + "data_center"+
                    File.separator+YINGSHI_NAME);
        }
    }

    private void closeDataCenterDb() {
        // Nulling the static handle after close sends any later recovery call down its null branch
        // instead of querying a closed database.
        if (mDataCenterDatabase != null) {
            mDataCenterDatabase.close();
            mDataCenterDatabase = null;
        }
    }

    private void closeYingShiDb() {
        if (mYingShiDatabase != null) {
            mYingShiDatabase.close();
            mYingShiDatabase = null;
        }
    }

    /**
     * A missing file is skipped; the delete result is only logged, never acted on.
     */
    private void deleteDbFile(String dbPath) {
        Log.d(TAG, " -- db file path: " + dbPath);
        File file = new File(dbPath);
        if (file.exists()) {
            Log.d(TAG, " -- delete db file result: " + file.delete());
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void recoveryYingShiData() {
        // Built from Environment.getDataDirectory(), which on the usual layout gives
        // /data/misc/system/data_center/yingshi.db.
        final String path = Environment.getDataDirectory() + File.separator + "misc" +
                File.separator + "system" + File.separator + "data_center" + File.separator + YINGSHI_NAME;
        File file = new File(path);
        // The existence check comes first because openOrCreateDatabase would otherwise create an
        // empty database at this path.
        if (file.exists()) {
            mYingShiDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
            // When DB_ALL_RECOVE is already set, no task is started here, so none of the three
            // video recovery methods run from this path.
            if (isRecoveryData(DB_ALL_RECOVE) || mYingShiDatabase == null) {
                Log.w(TAG, " -- has recovery yingshi data or db obj null! -- ");
            } else {
                // The task receives this job, so it can reach the public recovery and after*
                // methods. THREAD_POOL_EXECUTOR lets it run alongside the data_center task instead
                // of queueing behind it on AsyncTask's serial default.
                new YingShiRecoveryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Log.w(TAG, " -- yingshi db file not exist -- ");
        }
    }

    /**
     * Reads every row of the lastplay table into Program objects and passes them to
     * SqlLastplayDao.addLastPlayPrograms in a single call. An empty table or a null cursor only
     * logs.
     */
    public final void recoveryYingShiHis() {
        Log.d(TAG, " -- recoveryYingShiHis -- ");
        mIsHisDone = false;
        try {
            if (mYingShiDatabase != null) {
                Log.d(TAG, " -- yingshi-history version: " + mYingShiDatabase.getVersion() + " -- ");
                // All-null arguments select every column and every row.
                Cursor cursor = mYingShiDatabase.query(DB_VIDEO_HISTORY_TABLE,
                        null, null, null, null, null, null);
                List<Program> progs = new ArrayList();
                if (cursor == null) {
                    Log.w(TAG, " -- youku recoveryData -- history -- cursor is null -- ");
                } else {
                    int count = cursor.getCount();
                    Log.d(TAG, " -- youku recoveryData -- history -- cursor count: " + count);
                    if (count > 0) {
                        // The cursor starts before the first row, so this loop visits each row
                        // once; convertHisDataToProgramData appends one Program per row.
                        while (cursor.moveToNext()) {
                            convertHisDataToProgramData(cursor, progs);
                        }
                    }
                    cursor.close();
                }
                // The DAO is called only with a non-empty list; zero rows leaves the destination
                // untouched.
                if (progs.size() > 0) {
                    Log.d(TAG, " -- recovery data history size: " + progs.size());
                    SqlLastplayDao.addLastPlayPrograms(progs, false);
                } else {
                    Log.e(TAG, " -- recovery data history null -- ");
                }
            } else {
                Log.e(TAG, " -- recovery his data but database is null -- ");
            }
        } catch (Exception e) {
            Log.e(TAG, " -- recovery his data error -- " + e);
        }
        Log.d(TAG, " -- recoveryYingShiHis end-- ");
        mIsHisDone = true;
    }

    /**
     * Same flow as recoveryYingShiHis, but for the favor table: rows go through
     * convertFavDataToProgramData and the list goes to SqlFavorDao.titanBackupFavorList.
     */
    public final void recoveryYingShiFav() {
        Log.d(TAG, " -- recoveryYingShiFav -- ");
        mIsFavDone = false;
        try {
            if (mYingShiDatabase != null) {
                Log.d(TAG, " -- datacenter-fav version: " + mYingShiDatabase.getVersion() + " -- ");
                Cursor cursor = mYingShiDatabase.query(DB_VIDEO_FAVOR_TABLE,
                        null, null, null, null, null, null);
                List<Program> progs = new ArrayList();
                if (cursor == null) {
                    Log.w(TAG, " -- youku recoveryData -- favorite -- cursor is null -- ");
                } else {
                    int count = cursor.getCount();
                    Log.d(TAG, " -- youku recoveryData -- favorite -- cursor count: " + count);
                    if (count > 0) {
                        while (cursor.moveToNext()) {
                            convertFavDataToProgramData(cursor, progs);
                        }
                    }
                    cursor.close();
                }
                if (progs.size() > 0) {
                    Log.d(TAG, " -- recovery data favorite size: " + progs.size());
                    SqlFavorDao.titanBackupFavorList(progs);
                } else {
                    Log.e(TAG, " -- recovery data favorite null -- ");
                }
            } else {
                Log.d(TAG, " -- recovery fav data but database is null -- ");
            }
        } catch (Exception e) {
            Log.e(TAG, " -- recovery fav data error -- " + e);
        }
        Log.d(TAG, " -- recoveryYingShiFav end-- ");
        mIsFavDone = true;
    }

    @SuppressLint("StaticFieldLeak")
    public final void recoveryLunboHis() {
        Log.d(TAG, " -- recoveryLunboHis -- ");
        mIsLunboDone = false;
        try {
            if (mYingShiDatabase != null) {
                Log.d(TAG, " -- yingshi version: " + mYingShiDatabase.getVersion() + " -- ");
                Cursor cursor = mYingShiDatabase.rawQuery(
                         "select count(*) from sqlite_master where type=? and name=?",
                        new String[]{"table", DB_LUNBO_HISTORY_TABLE});
                if (cursor == null) {
                    Log.d(TAG, " -- query lunbo table cursor null,return -- ");
                } else {
                    // count(*) returns exactly one row, so moveToNext lands on it and getInt(0)
                    // gives the number of tables with that name, 0 or 1.
                    cursor.moveToNext();
                    int count = cursor.getInt(0);
                    cursor.close();
                    if (count <= 0) {
                        Log.d(TAG, " -- query lunbo table but not exist -- ");
                    } else {
                        // The same cursor variable is reused for the real query; the count cursor
                        // was already closed above.
                        cursor = mYingShiDatabase.query(DB_LUNBO_HISTORY_TABLE,
                                null, null, null, null, null, null);

                        ArrayList<Channel> progs = new ArrayList();
                        if (cursor == null) {
                            Log.d(TAG, " -- query lunbo cursor null -- ");
                        } else {
                            count = cursor.getCount();
                            Log.d(TAG, " -- recoveryData -- lunbo -- cursor count: " + count);
                            if (count > 0) {
                                while (cursor.moveToNext()) {
                                    // convertLunboDataToChannel drops rows lacking id, name or
                                    // serialNumber, so progs can end up shorter than the cursor
                                    // count.
                                    convertLunboDataToChannel(cursor, progs);
                                }
                            }
                            cursor.close();
                        }
                        if (progs.size() > 0) {
                            Log.d(TAG, " -- recovery data lunbo size: " + progs.size());
                            SqlLunBoHistoryDao.getIntance().updateLunBoHistories(progs);
                        } else {
                            Log.e(TAG, " -- recovery data lunbo null -- ");
                        }
                    }
                }
            } else {
                Log.e(TAG, " -- recovery lunbo data but database is null -- ");
            }
        } catch (Exception e) {
            Log.e(TAG, " -- recovery lunbo data error -- " + e);
        }
        Log.d(TAG, " -- recovery lunbo his end-- ");
        mIsLunboDone = true;
    }

    @SuppressLint("StaticFieldLeak")
    private void recoveryDataCenterData() {
        final String path = Environment.getDataDirectory() + File.separator + "misc" +
                File.separator + "system" + File.separator + "data_center" + File.separator +
                DATACENTER_NAME;
        Log.d(TAG, " -- data center file path: " + path);
        File file = new File(path);
        if (file.exists()) {
            Log.d(TAG, " -- db has -- datacenter -- ");
            mDataCenterDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
            if (isRecoveryData(DB_APP_RECOVE) || mDataCenterDatabase == null) {
                Log.w(TAG, " -- has recovery app data or db obj null! -- ");
            } else {
                // The task receives this job and, like the other task, runs on the shared thread
                // pool.
                new DataCenterRecoveryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Log.w(TAG, " -- db no -- datacenter -- ");
        }
    }

    /**
     * Copies the app history table into the SP_APP_HISTORY_NAME preferences as package name to
     * last_time pairs, keeping only packages that are still installed.
     */
    public final void recoveryDataCenterApp() {
        Log.d(TAG, " -- recoveryDataCenterApp -- ");
        mIsAppDone = false;
        try {
            if (mDataCenterDatabase != null) {
                Log.d(TAG, " -- datacenter-app version: " + mDataCenterDatabase.getVersion() + " -- ");

                Cursor cursor = mDataCenterDatabase.rawQuery(
                        "select count(*) from sqlite_master where type=? and name=?",
                        new String[]{"table", DB_APP_HISTORY_TABLE});
                // A null cursor here skips everything and leaves DB_APP_RECOVE unset.
                if (cursor != null) {
                    cursor.moveToNext();
                    int count = cursor.getInt(0);
                    cursor.close();
                    if (count <= 0) {
                        Log.d(TAG, " -- query app table but not exist -- ");
                    } else {
                        cursor = mDataCenterDatabase.query(DB_APP_HISTORY_TABLE,
                                null, null, null, null, null, null);
                        // A map keyed by item_id, so a package appears at most once in the output.
                        Map<String, Long> progs = new HashMap<String, Long>();
                        if (cursor == null) {
                            Log.w(TAG, " -- youku recoveryData -- app -- cursor is null -- ");
                        } else {
                            count = cursor.getCount();
                            Log.d(TAG, " -- youku recoveryData -- app -- cursor count: " + count);
                            if (count > 0) {
                                while (cursor.moveToNext()) {
                                    String key = cursor.getString(cursor.getColumnIndex("item_id"));
                                    long time = cursor.getLong(cursor.getColumnIndex("last_time"));
                                    // Rows with an empty item_id or a last_time of 0 or less are
                                    // skipped, as are packages PackageUtils.hasPackage does not
                                    // report. For a repeated item_id the last row read wins: rows
                                    // (pkgA, 100) then (pkgA, 250) leave pkgA mapped to 250.
                                    if (!TextUtils.isEmpty(key) && time > 0) {
                                        if (!PackageUtils.hasPackage(OneService.getAppCxt(),key)) {
                                            continue;
                                        }
                                        progs.put(key, time);
                                    }
                                }
                            }
                            cursor.close();
                        }
                        if (progs.size() > 0) {
                            Log.d(TAG, " -- recovery data app size: " + progs.size());
                            // The entries are written with apply, so their disk write is
                            // asynchronous, while the DB_APP_RECOVE flag goes through commit
                            // inside setRecoveryData.
                            SharedPreferences.Editor editor = OneService.getAppCxt().getSharedPreferences(SP_APP_HISTORY_NAME,
                                    Context.MODE_PRIVATE).edit();
                            Set<String> apkSet = progs.keySet();
                            for (String apk : apkSet) {
                                editor.putLong(apk, progs.get(apk));
                            }
                            editor.apply();
                            // The flag is set whether or not any row survived, so an empty result
                            // is not reread next boot.
                            setRecoveryData(true, DB_APP_RECOVE);
                        } else {
                            Log.e(TAG, " -- recovery data app null -- ");
                            // DB_APP_RECOVE stays unset only when the table is missing, a cursor
                            // is null, or an exception occurs.
                            setRecoveryData(true, DB_APP_RECOVE);
                        }
                    }
                } else {
                    Log.d(TAG, " -- query app table cursor null,return -- ");
                }
            } else {
                Log.d(TAG, " -- recovery app data but database is null -- ");
            }
        } catch (Exception e) {
            Log.e(TAG, " -- recovery app data error -- " + e);
        }
        Log.d(TAG, " -- recoveryDataCenterApp end-- ");
        // Set even on failure, so afterDataCenterAllTask can still close the handle and delete the
        // file.
        mIsAppDone = true;
    }

    /**
     * Maps one lastplay row onto a new Program. getColumnIndex returns -1 for an absent column, so
     * each field is copied only when the row has it, and a schema lacking some columns leaves
     * those fields at their Program defaults.
     */
    private void convertHisDataToProgramData(Cursor cursor, List<Program> progs) {
        Program program = new Program();
        if (cursor.getColumnIndex("id") != -1) {
            program.id = cursor.getString(cursor.getColumnIndex("id"));
        }
        if (cursor.getColumnIndex("name") != -1) {
            program.name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor.getColumnIndex("picUrl") != -1) {
            program.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
        }
        if (cursor.getColumnIndex("showType") != -1) {
            program.showType = cursor.getInt(cursor.getColumnIndex("showType"));
        }
        if (cursor.getColumnIndex("rateType") != -1) {
            program.rateType = cursor.getInt(cursor.getColumnIndex("rateType"));
        }
        if (cursor.getColumnIndex("playType") != -1) {
            program.playType = cursor.getInt(cursor.getColumnIndex("playType"));
        }
        if (cursor.getColumnIndex("viewPoint") != -1) {
            program.viewPoint = cursor.getString(cursor.getColumnIndex("viewPoint"));
        }
        if (cursor.getColumnIndex("viewType") != -1) {
            program.viewType = cursor.getString(cursor.getColumnIndex("viewType"));
        }
        if (cursor.getColumnIndex("viewTag") != -1) {
            program.viewTag = cursor.getString(cursor.getColumnIndex("viewTag"));
        }
        if (cursor.getColumnIndex("fileCount") != -1) {
            program.fileCount = cursor.getInt(cursor.getColumnIndex("fileCount"));
        }
        if (cursor.getColumnIndex("isDynCount") != -1) {
            // Only a stored 1 becomes true; 0 or 2 give false.
            program.isDynCount = cursor.getInt(cursor.getColumnIndex("isDynCount")) == 1;
        }
        if (cursor.getColumnIndex("lastSequence") != -1) {
            program.lastSequence = cursor.getLong(cursor.getColumnIndex("lastSequence"));
        }
        if (cursor.getColumnIndex("from_") != -1) {
            program.from = cursor.getInt(cursor.getColumnIndex("from_"));
        }
        if (cursor.getColumnIndex("pelmevioIndex") != -1) {
            program.pelmevioIndex = cursor.getInt(cursor.getColumnIndex("pelmevioIndex"));
        }
        if (cursor.getColumnIndex("lastplayFileName") != -1) {
            program.lastplayFileName = cursor.getString(cursor.getColumnIndex("lastplayFileName"));
        }
        if (cursor.getColumnIndex("lastplayPosition") != -1) {
            program.lastplayPosition = cursor.getInt(cursor.getColumnIndex("lastplayPosition"));
        }
        if (cursor.getColumnIndex("lastFileId") != -1) {
            program.lastFileId = cursor.getString(cursor.getColumnIndex("lastFileId"));
        }
        if (cursor.getColumnIndex("isPrevue") != -1) {
            program.isPrevue = cursor.getInt(cursor.getColumnIndex("isPrevue")) == 1;
        }
        if (cursor.getColumnIndex("price") != -1) {
            program.price = cursor.getLong(cursor.getColumnIndex("price"));
        }
        // reserve1 holds text parsed into chargeType: "3" gives 3, while "abc" or a null value
        // makes Integer.parseInt throw NumberFormatException, and chargeType falls back to 0.
        if (cursor.getColumnIndex("reserve1") != -1) {
            String s = cursor.getString(cursor.getColumnIndex("reserve1"));
            try {
                program.chargeType = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                Log.e(TAG, "parse old db column reserve1 to int error.");
                program.chargeType = 0;
            }
        }
        // The remaining reserve columns map by position: reserve2 to promoType, reserve3 to mark,
        // reserve4 to score and reserve5 to strJson.
        if (cursor.getColumnIndex("reserve2") != -1) {
            program.promoType = cursor.getString(cursor.getColumnIndex("reserve2"));
        }
        if (cursor.getColumnIndex("reserve3") != -1) {
            program.mark = cursor.getString(cursor.getColumnIndex("reserve3"));
        }
        if (cursor.getColumnIndex("reserve4") != -1) {
            program.score = cursor.getString(cursor.getColumnIndex("reserve4"));
        }
        if (cursor.getColumnIndex("reserve5") != -1) {
            program.strJson = cursor.getString(cursor.getColumnIndex("reserve5"));
        }
        if (cursor.getColumnIndex("duration") != -1) {
            program.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        }
        if (cursor.getColumnIndex("isShow") != -1) {
            program.isShow = cursor.getInt(cursor.getColumnIndex("isShow")) == 1;
        }
        // The row's date column lands in dbDate.
        if (cursor.getColumnIndex("date") != -1) {
            program.dbDate = cursor.getLong(cursor.getColumnIndex("date"));
        }
        progs.add(program);
    }

    /**
     * Same column mapping as convertHisDataToProgramData, minus pelmevioIndex, lastplayFileName,
     * lastplayPosition and reserve5, which the favor rows are not read for.
     */
    private void convertFavDataToProgramData(Cursor cursor, List<Program> progs) {
        Program program = new Program();
        if (cursor.getColumnIndex("id") != -1) {
            program.id = cursor.getString(cursor.getColumnIndex("id"));
        }
        if (cursor.getColumnIndex("name") != -1) {
            program.name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor.getColumnIndex("picUrl") != -1) {
            program.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
        }
        if (cursor.getColumnIndex("viewPoint") != -1) {
            program.viewPoint = cursor.getString(cursor.getColumnIndex("viewPoint"));
        }
        if (cursor.getColumnIndex("viewType") != -1) {
            program.viewType = cursor.getString(cursor.getColumnIndex("viewType"));
        }
        if (cursor.getColumnIndex("viewTag") != -1) {
            program.viewTag = cursor.getString(cursor.getColumnIndex("viewTag"));
        }
        if (cursor.getColumnIndex("showType") != -1) {
            program.showType = cursor.getInt(cursor.getColumnIndex("showType"));
        }
        if (cursor.getColumnIndex("rateType") != -1) {
            program.rateType = cursor.getInt(cursor.getColumnIndex("rateType"));
        }
        if (cursor.getColumnIndex("playType") != -1) {
            program.playType = cursor.getInt(cursor.getColumnIndex("playType"));
        }
        if (cursor.getColumnIndex("fileCount") != -1) {
            program.fileCount = cursor.getInt(cursor.getColumnIndex("fileCount"));
        }
        if (cursor.getColumnIndex("isDynCount") != -1) {
            program.isDynCount = cursor.getInt(cursor.getColumnIndex("isDynCount")) == 1;
        }
        if (cursor.getColumnIndex("lastSequence") != -1) {
            program.lastSequence = cursor.getLong(cursor.getColumnIndex("lastSequence"));
        }
        if (cursor.getColumnIndex("lastFileId") != -1) {
            program.lastFileId = cursor.getString(cursor.getColumnIndex("lastFileId"));
        }
        if (cursor.getColumnIndex("from_") != -1) {
            program.from = cursor.getInt(cursor.getColumnIndex("from_"));
        }
        if (cursor.getColumnIndex("isPrevue") != -1) {
            program.isPrevue = cursor.getInt(cursor.getColumnIndex("isPrevue")) == 1;
        }
        if (cursor.getColumnIndex("price") != -1) {
            program.price = cursor.getLong(cursor.getColumnIndex("price"));
        }
        // Same parse-or-zero handling of reserve1 as in the history mapping.
        if (cursor.getColumnIndex("reserve1") != -1) {
            String s = cursor.getString(cursor.getColumnIndex("reserve1"));
            try {
                program.chargeType = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                Log.e(TAG, "parse old db column reserve1 to int error.");
                program.chargeType = 0;
            }
        }
        if (cursor.getColumnIndex("reserve2") != -1) {
            program.promoType = cursor.getString(cursor.getColumnIndex("reserve2"));
        }
        if (cursor.getColumnIndex("reserve3") != -1) {
            program.mark = cursor.getString(cursor.getColumnIndex("reserve3"));
        }
        if (cursor.getColumnIndex("reserve4") != -1) {
            program.score = cursor.getString(cursor.getColumnIndex("reserve4"));
        }
        if (cursor.getColumnIndex("duration") != -1) {
            program.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        }
        if (cursor.getColumnIndex("isShow") != -1) {
            program.isShow = cursor.getInt(cursor.getColumnIndex("isShow")) == 1;
        }
        if (cursor.getColumnIndex("date") != -1) {
            program.dbDate = cursor.getLong(cursor.getColumnIndex("date"));
        }
        progs.add(program);
    }

    /**
     * Builds a Channel only when id, name and serialNumber are all non-empty. picUrl may stay
     * null, and date stays -1 when its column is absent.
     */
    private void convertLunboDataToChannel(Cursor cursor, ArrayList<Channel> progs) {
        String id = null;
        String name = null;
        String serial = null;
        String picUrl = null;
        long date = -1;

        if (cursor.getColumnIndex("id") != -1) {
            id = cursor.getString(cursor.getColumnIndex("id"));
        }
        if (cursor.getColumnIndex("name") != -1) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor.getColumnIndex("serialNumber") != -1) {
            serial = cursor.getString(cursor.getColumnIndex("serialNumber"));
        }
        if (cursor.getColumnIndex("picUrl") != -1) {
            picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
        }
        if (cursor.getColumnIndex("date") != -1) {
            date = cursor.getLong(cursor.getColumnIndex("date"));
        }
        // TextUtils.isEmpty treats both null and "" as empty, so an absent column and a blank
        // value both drop the row.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(serial)) {
            return;
        }
        Channel ch = new Channel();
        ch.id = id;
        ch.name = name;
        ch.serialNumber = serial;
        ch.picUrl = picUrl;
        ch.date = date;
        progs.add(ch);
    }

    /**
     * Reads DB_ALL_RECOVE from the preferences file named after mApp's package. It returns false
     * when no preferences object comes back, so recovery is then attempted.
     */
    private boolean hasTitanBackupDatacenter() {
        SharedPreferences configSP = mApp.getSharedPreferences(mApp.getPackageName(),
                Context.MODE_PRIVATE);
        if (configSP != null) {
            return configSP.getBoolean(DB_ALL_RECOVE, false);
        }
        return false;
    }

    /**
     * Reads a boolean recovery flag by key from the package-named preferences, defaulting to false
     * when the key was never written.
     */
    private boolean isRecoveryData (String key) {
        SharedPreferences configSP = OneService.getApplication().getSharedPreferences(
                OneService.getApplication().getPackageName(),
                Context.MODE_PRIVATE);
        if (configSP != null) {
            return configSP.getBoolean(key, false);
        }
        return false;
    }

    /**
     * commit writes synchronously, so the flag is on disk before the caller continues, for example
     * before afterYingShiAllTask deletes the database file.
     */
    private void setRecoveryData (boolean flag, String key) {
        SharedPreferences configSP = OneService.getApplication().getSharedPreferences(
                OneService.getApplication().getPackageName(),
                Context.MODE_PRIVATE);
        if (configSP != null) {
            configSP.edit().putBoolean(key, flag).commit();
        } else {
            Log.d(TAG, "cannot find the share!");
        }
    }

    /**
     * Sends an intent carrying only the DATA_USER_TITAN action and no extras, so receivers learn
     * only that video recovery finished.
     */
    private void sendBroadcast() {
        Log.d(TAG, "sendBroadcast:titan database complete");
        Intent intent = new Intent();
        intent.setAction(DATA_USER_TITAN);
        OneService.getAppCxt().sendBroadcast(intent);
    }


    /**
     * Copies the old player settings XML byte for byte into a fixed shared_prefs directory,
     * creating that directory if needed, then deletes the source so the copy happens once.
     */
    private void recoveryPlayerConfig() {
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            String oldPath = Environment.getDataDirectory() + File.separator + "misc"
                    + File.separator + "system" + File.separator + "shared_prefs" + File.separator + "MalvUtils.xml";
            Log.d(TAG, "dbg-oldPath:" + oldPath);

            File oldFile = new File(oldPath);

            if(oldFile.exists()) {
                is=new FileInputStream(oldPath);
                File newFile = new File("/data/data/com.youku.taitan.tv/shared_prefs/" + "MalvUtils.xml");

                if(!newFile.exists()) {
                    new File("/data/data/com.youku.taitan.tv/shared_prefs/").mkdirs();
                    newFile.createNewFile();
                }
                // FileOutputStream truncates any existing target, so the old contents replace the
                // current file rather than merging into it.
                os = new FileOutputStream(newFile);
                byte[] buf = new byte[2048];
                int len = 0;
                // read returns -1 at end of stream, and each pass writes exactly the len bytes
                // read, so a short final read of 700 bytes writes 700, not 2048.
                while ((len = is.read(buf)) != -1) {
                    os.write(buf,0,len);
                }
                // The source is deleted only after the whole copy; an exception during the copy
                // skips this line and leaves the source for the next boot.
                oldFile.delete();
                Log.i(TAG, "dbg-delete back file");
            }else {
                Log.w(TAG, "dbg-not exists");
            }
        }catch (Exception e) {
            Log.e(TAG, "dbg-copy error");
            e.printStackTrace();
        }finally {
            try {
                if(is != null) {
                    is.close();
                }
                if(os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads a single lastDefinationIndex value from an old settings XML into this app's
     * preferences, guarded by the isRecovery flag so a completed run is not repeated.
     */
    private void recoveryLunboConfig() {
        SharedPreferences config = HECinemaApplication.getAppContext().getSharedPreferences(
                HECinemaApplication.getAppPackage(), Context.MODE_PRIVATE);
        boolean isRecoveryData = config.getBoolean("isRecovery", false);
        if(isRecoveryData){
            return;
        }
        BufferedReader reader = null;
        File file = null;
        try {
            String oldPath = Environment.getDataDirectory() + File.separator + "misc"
                    + File.separator + "system" + File.separator + "shared_prefs" + File.separator
                    + "com.yunos.tv.homeshell.xml";
            Log.d(TAG, "dbg-oldPath:" + oldPath);
            file = new File(oldPath);
            if(file.exists()){
                // Default stored when no line mentions lastDefinationIndex, so the saved value is
                // then 0.
                String lastDefinationIndex = "0";
                reader = new BufferedReader(new FileReader(file));
                String str;
                while ( (str = reader.readLine())!=null ){
                    if(str.contains("lastDefinationIndex")){
                        // Takes the one character two places past the last '='. For a preferences
                        // line such as <int name="lastDefinationIndex" value="2" />, this skips
                        // the '=' and the opening quote and yields "2". Only a single character is
                        // captured.
                        int index = str.lastIndexOf("=");
                        lastDefinationIndex= str.substring(index+2, index+3);
                        System.out.println("dbg-lastDefinationIndex:"+lastDefinationIndex);
                        break;
                    }
                }
                reader.close();
                SharedPreferences.Editor editor = config.edit();
                // Integer.valueOf throws on a non-digit character; the catch below logs it, and
                // isRecovery stays unset.
                editor.putInt("lastDefinationIndex", Integer.valueOf(lastDefinationIndex));
                editor.putBoolean("isRecovery", true);
                editor.apply();
            }else {
                Log.w(TAG, "dbg-not exists");
            }
        } catch (Exception e) {
            Log.e(TAG, "dbg-copy error");
            e.printStackTrace();
        } finally {
            try {
                if(reader != null){
                    reader.close();
                }
                // The finally block deletes the old file whenever a File object was created,
                // whether it was parsed, failed to parse, or did not exist.
                if(file != null){
                    Log.i(TAG, "dbg-delete file :" + file.delete());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
