/*
 * Collects disk usage at most once per calendar day after the app comes to the foreground, and
 * posts the results and any abnormal findings through UXMonitor. variable() overrides the
 * thresholds and adds extra directories. open() must have been called first, because
 * onAppForeground does nothing while mIsOpen is false. A foreground event schedules a
 * GetDiskInfoRunnable with a delay of TIMEDELAY. When it runs, it checks the device totals, then
 * starts a TraverseDirTask over the app directories, and the task's big-file and app-size
 * callbacks raise the reports. The app-size callback records the day in SharedPreferences, which
 * blocks further runs that day.
 */
package com.youku.tv.ux.monitor.disk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.youku.tv.ux.monitor.AppLifecycleCallback;
import com.youku.tv.ux.monitor.IUXMonitor;
import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.monitor.disk.databean.AllDiskState;
import com.youku.tv.ux.monitor.disk.databean.AppDiskInfo;
import com.youku.tv.ux.monitor.disk.databean.BigFileInfo;
import com.youku.tv.ux.monitor.disk.databean.DiskInfoState;
import com.youku.tv.ux.monitor.disk.databean.NotifyListener;
import com.youku.tv.ux.monitor.disk.databean.TotalDiskInfo;
import com.youku.tv.ux.monitor.disk.task.TaskFunction;
import com.youku.tv.ux.monitor.disk.task.TraverseDirTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 监控磁盘的变化。
 *    外置内置使用情况。
 *    data分区上app已使用空间
 *    大文件
 */
public class DiskMonitor implements IUXMonitor, AppLifecycleCallback {

    public static final String TAG = "UXMonitor[Disk]";

    public Context mContext;

    /**
     * 构造函数中传入通用对象
     * @param context
     */
    public DiskMonitor(Context context){
        this.mContext = context;
    }

    // 通过variable()配置的参数名和默认值
    public static final long TIMEDELAY = 60 * 1000; // 60s
    /**
     * Sentinel value that means "keep the current value". It is compared after unboxing, so a Long
     * of -1 and a Float of -1.0 both match it.
     */
    public static final int UNDEFINE_VALUE = -1;
    public static final String DISK_MONITOR_ENABLE = "disk_monitor_enable";
    public static final String DISK_MONITOR_SAMPLING_RATE = "disk_monitor_sampling_rate";
    public static final String MIN_AVAILABLE_DISKSPACE_LENGTH = "min_available_space";//内置剩余空间,磁盘
    public static final String MIN_AVAILABLE_DISKSPACE_THRESHOLD = "min_available_space_threshold";
    public static final String MAX_APP_DISKSPACE_LENGTH = "max_app_data_space";        //data/data
    public static final String MAX_APP_STORAGE_LENGTH = "max_app_storage_space"; //SD卡占用空间
    public static final String MAX_APP_DISKSPACE_THRESHOLD = "max_app_space_threshold"; // APP占用空间比例
    public static final String BIG_FILESIZE = "big_file_size"; // 大文件大小
    public static final String MIN_REPORT_FILESIZE = "min_report_file_size";
    public static final String DEBUG_MODE = "DEBUG_MODE";
    public static final String ADD_FILE = "add_file"; // 监控的文件夹
    public static final String ADD_FILES = "add_files"; // 监控的多个文件夹

    /**
     * SharedPreferences file that holds one boolean per day, keyed by the formatted date string.
     */
    public static final String DISKMONITOR_SP_NAMR = "diskmonitor_sp";

    /**
     * 默认值，通过variable()配置替换
     */
    public long mMinAvailableDiskSpace = 200 * 1024 * 1024L;
    /**
     * Ratio of available space to total space. The device counts as abnormal when available/total
     * drops below it; for example, 0.1 of an 8 GB disk is about 819 MB.
     */
    public float mMinAvailableDiskSpaceThreshold = 0.1f;
    public long mMaxDataAppDiskSpace = 400 * 1024 * 1024L; // data分区app最大占用空间
    public long mMaxStorageAppDiskSpace = 500 * 1024 * 1024L; // SD卡app最大占用空间
    /**
     * Limit on app bytes divided by the matching disk total. It is checked alongside the byte caps
     * above, and either one alone marks a side as over size.
     */
    public float mMaxAppDiskSpaceThreshold = 0.3f;

    public boolean mIsOpen = false;
    public boolean mIsDebug = false;
    /**
     * Static, so a value set through variable() on any instance replaces it for every instance.
     */
    public static long mBigFileSize = 50 * 1024 * 1024L;
    /**
     * Passed to the traversal as its minimum file length; the default is 1 MB.
     */
    public static long mMinFileLength = 1 * 1024 * 1024L;

    /**
     * Extra directories from ADD_FILE, appended one at a time with duplicates kept. mFilesArray is
     * replaced whole by ADD_FILES. Both are added to the traversal roots on each run.
     */
    public List<File> mFilesList = new ArrayList<>();
    public File[] mFilesArray =  new File[]{};
    /**
     * 开关
     */
    @Override
    public void open() {
        mIsOpen = true;
    }

    @Override
    public void close() {
        mIsOpen = false;
    }

    @Override
    public IUXMonitor variable(String key, Object value) {
        Log.e(TAG, "variable key: " + key + "value: " + value);

        // An empty key, a null value or a key without a case leaves every setting unchanged. Each
        // cast needs the exact boxed type (Long for lengths, Float for thresholds, Boolean, File[]
        // or String), or it throws ClassCastException. The method returns this so calls can be
        // chained.
        if (!TextUtils.isEmpty(key) && value != null) {
            switch (key) {
                case MIN_AVAILABLE_DISKSPACE_LENGTH: {
                    Long len = (Long) value;
                    // UNDEFINE_VALUE keeps the current value, so
                    // variable(MAX_APP_DISKSPACE_LENGTH, -1L) leaves 400 MB in place.
                    if(len != UNDEFINE_VALUE)
                        mMinAvailableDiskSpace = len;
                    break;
                }
                case MIN_AVAILABLE_DISKSPACE_THRESHOLD: {
                    Float threshold = (Float) value;
                    if(threshold != UNDEFINE_VALUE)
                        mMinAvailableDiskSpaceThreshold = threshold;
                    break;
                }
                case MAX_APP_DISKSPACE_LENGTH: {
                    Long len = (Long) value;
                    if(len != UNDEFINE_VALUE)
                        mMaxDataAppDiskSpace = len;
                    break;
                }
                case MAX_APP_STORAGE_LENGTH: {
                    Long len = (Long) value;
                    if(len != UNDEFINE_VALUE)
                        mMaxStorageAppDiskSpace = len;
                    break;
                }
                case MAX_APP_DISKSPACE_THRESHOLD: {
                    Float threshold = (Float) value;
                    if(threshold != UNDEFINE_VALUE)
                        mMaxAppDiskSpaceThreshold = threshold;
                    break;
                }
                case BIG_FILESIZE: {
                    Long len = (Long) value;
                    if(len != UNDEFINE_VALUE)
                        mBigFileSize = len;
                    break;
                }
                case MIN_REPORT_FILESIZE: {
                    Long len = (Long) value;
                    if(len != UNDEFINE_VALUE)
                        mMinFileLength = len;
                    break;
                }
                case DEBUG_MODE: {
                    mIsDebug = (boolean)value;
                    break;
                }
                case ADD_FILES: {
                    // Replaces any earlier array instead of merging with it.
                    mFilesArray = (File[]) value;
                    break;
                }
                case ADD_FILE: {
                    File file =  new File ((String)value);
                    mFilesList.add(file);
                    break;
                }
            }
        }

        return this;
    }

    /**
     * Reads the flag stored under today's date, formatted yyyy-MM-dd in the device's default time
     * zone. Returns false for a day with no entry yet.
     */
    public boolean isToadyUploaded(){
        SharedPreferences settings = mContext.getSharedPreferences(
                DISKMONITOR_SP_NAMR, mContext.MODE_PRIVATE);
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return settings.getBoolean(dateString,false);
    }
    /**
     * Writes true under today's key with apply(). apply() updates the in-memory copy at once and
     * writes to disk in the background, so an isToadyUploaded() call right after already sees the
     * new value.
     */
    public void markToadyUploaded(){
        SharedPreferences settings =  mContext.getSharedPreferences(
                DISKMONITOR_SP_NAMR, mContext.MODE_PRIVATE);
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        String dateString = formatter.format(date);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(dateString, true);
        editor.apply();
    }

    @Override
    public void onAppStart(Application application) {}

    /**
     * 进入前台时，若当天尚未上报，则延迟启动磁盘信息采集。
     */
    @Override
    public void onAppForeground(Activity activity) {
        Log.e(TAG,"onAppForeground");
        // Both conditions are checked only at scheduling time. run() checks neither, so closing
        // the monitor afterwards does not stop a run that is already scheduled.
        if(mIsOpen && !isToadyUploaded())
            postDelayRunnable(createGetDiskInfoRunnable(activity), TIMEDELAY);
    }

    @Override
    public void onAppBackground(Activity activity) {}

    @Override
    public void onAppPageChange(Activity from, Activity to) {
    }


    /**
     * Before building a new instance, passes the previous one to removeRunnable and posts a task
     * that calls getDiskInfoEnd. Each call leaves a single current instance in the field.
     */
    private Runnable createGetDiskInfoRunnable(Activity activity) {

        if (getDiskInfoRunnable != null) {
            removeRunnable(getDiskInfoRunnable);
            UXMonitor.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    getDiskInfoRunnable.getDiskInfoEnd();
                }
            });
        }

        getDiskInfoRunnable = new GetDiskInfoRunnable();

        return getDiskInfoRunnable;
    }

    /**
     * Latest runnable built by createGetDiskInfoRunnable. It stays null until the first foreground
     * event while the monitor is open.
     */
    public GetDiskInfoRunnable getDiskInfoRunnable = null;

    /**
     * Performs one full collection when executed. It does not consult mIsOpen or the daily flag
     * itself.
     */
    class GetDiskInfoRunnable implements Runnable {

        public GetDiskInfoRunnable() {
        }

        @Override
        public void run() {
            Log.e(TAG, Environment.getExternalStorageDirectory().getAbsolutePath());

            // Device totals are read first because the app-size callback later takes the disk
            // totals from this same object.
            TotalDiskInfo totalDiskInfo = new TotalDiskInfo();

            if(totalDiskInfo.judgeIsAbnormal(mMinAvailableDiskSpaceThreshold,mMinAvailableDiskSpace)){
                totalDiskInfo.handleAbnormal(null, new NotifyListener<DiskInfoState>() {
                    @Override
                    public void notify(boolean isAbnormal, DiskInfoState bean) {
                        UXMonitor.getInstance().postUXMessage(bean);
                    }
                });
            }

            // This value can be null, so its parent directory is added to the roots only when it
            // exists.
            File externalFilesDir = mContext.getExternalFilesDir(null);
            new TraverseDirTask.Builder()
                    .addFunctions(new TaskFunction<BigFileInfo>(TaskFunction.FunctionName.FUNCTION_BIGFILE, new NotifyListener<BigFileInfo>() {
                        @Override
                        public void notify(boolean isAbnormal, BigFileInfo data) {
                            Log.e(TAG, data.toString());
                            // BigFileInfo ignores both arguments and only tests whether any big
                            // file was found, so the zeros have no effect.
                            if(data.judgeIsAbnormal(0.0f,0L)){
                                data.handleAbnormal("", new NotifyListener<DiskInfoState>() {
                                    @Override
                                    public void notify(boolean isAbnormal, DiskInfoState bean) {
                                        UXMonitor.getInstance().postUXMessage(bean);
                                    }
                                });
                            }
                        }
                    }))
                    .addFunctions(new TaskFunction<AppDiskInfo>(TaskFunction.FunctionName.FUNCTION_APP_SIZE, new NotifyListener<AppDiskInfo>() {
                        @Override
                        public void notify(boolean isAbnormal, AppDiskInfo data) {
                            // Both totals come from getInternalTotalDiskSpace on the external and
                            // internal parts of TotalDiskInfo. The totals and the maxima must be
                            // set before judgeIsAbnormal, which compares against them.
                            data.setExternalTotalDiskSpace(totalDiskInfo.getExternalDiskInfo().getInternalTotalDiskSpace());
                            data.setInternalTotalDiskSpace(totalDiskInfo.getInternalDiskInfo().getInternalTotalDiskSpace());
                            data.setMaxExternalBytes(mMaxStorageAppDiskSpace);
                            data.setMaxInternalBytes(mMaxDataAppDiskSpace);

                            final AllDiskState allDiskState = new AllDiskState(totalDiskInfo,data);

                            Log.e(TAG,allDiskState.toString());

                            // The combined state is posted on every run, whether or not the app is
                            // over its limits.
                            allDiskState.uploadState();
                            // AppDiskInfo compares the bytes against the max fields set above and
                            // against the ratio given here.
                            if(data.judgeIsAbnormal(mMaxAppDiskSpaceThreshold,mMaxDataAppDiskSpace)){
                                data.handleAbnormal("", new NotifyListener<DiskInfoState>() {
                                    @Override
                                    public void notify(boolean isAbnormal, DiskInfoState bean) {
                                        UXMonitor.getInstance().postUXMessage(bean);
                                    }
                                });
                            }

                            // The day is marked only here, after the app-size report. If the
                            // traversal never delivers this callback, the next foreground event
                            // schedules another run.
                            markToadyUploaded();
                        }
                    }))
                    .addFile(new File(mContext.getFilesDir().getParent()))
                    .addFiles(externalFilesDir != null
                            ? new File[]{new File(externalFilesDir.getParent())} : new File[]{})
                    .addFiles(mFilesList)
                    .addFiles(mFilesArray)
                    .setMinFileLength(mMinFileLength)
                    .start();
        }

        public void getDiskInfoEnd() {
        }
    }

    private void postDelayRunnable(Runnable runnable, long timeDelay) {
        UXMonitor.getInstance().postDelayRunnable(runnable, timeDelay);
    }

    private void removeRunnable(Runnable runnable) {
        UXMonitor.getInstance().removeRunnable(runnable);
    }
}
