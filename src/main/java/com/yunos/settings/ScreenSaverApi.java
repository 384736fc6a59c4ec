/*
 * Provides screen-saver settings: the wait time, the list of allowed wait times, the saver
 * category, and a deprecated folder of saver images. When the constructor obtains a delegate
 * object in obj through ReadJarClass, the time methods call same-named methods on it by
 * reflection; otherwise they read and write Settings.System directly. The time methods lean on
 * each other: setWaitTime validates against getDefaultTimeList, getWaitTime falls back by calling
 * setWaitTime, and both time-list paths call InitDefaultTimeList. Wait times pass through the API
 * in seconds but are stored in milliseconds.
 */
package com.yunos.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.yunos.settings.intf.IScreenSaverApiSetting;
import com.yunos.settings.utils.BaseClass;
import com.yunos.settings.utils.ReadJarClass;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Screen Saver Api
 */
public class ScreenSaverApi extends BaseClass implements IScreenSaverApiSetting {
    public static final String TAG = "ScreenSaverApi";

    /**
     * Delegate for the reflective calls; it stays null after the no-arg constructor or when
     * readClass yields null, and that null selects every Settings.System fallback branch.
     */
    public Object obj = null;
    public static final String ssi = "com.yunos.setting.impl.ScreenSaverApiSettingImpl";

    /** Time settings */
    public static final int TIME_MIN_1 = 60;

    public static final int TIME_MIN_2 = 2 * TIME_MIN_1;

    public static final int TIME_MIN_5 = 5 * TIME_MIN_1;

    public static final int TIME_MIN_15 = 15 * TIME_MIN_1;

    public static final int TIME_MIN_30 = 30 * TIME_MIN_1;

    /**
     * 864000 seconds is ten days, the value this class uses for "never".
     */
    public static final int TIME_NEVER = 864000;

    public static final int DEFAULT_TIME = TIME_MIN_2;

    /** Saving image path. */
    public final String SCREEN_SAVER_IMAGES_PATH = hasSdcard() ? "/sdcard/.ScreenSaver/" : "";

    /** Screen saver category. */
    public static final String SCREENSAVER_CATEGORY = "screensaver_category";

    /** Screen saver wait time. */
    public static final String SCREENSAVER_STARTTIME = "screensaver_starttime";

    /**
     * Key under which InitDefaultTimeList writes the comma-separated seconds list; nothing in this
     * class reads it back.
     */
    public static final String SCREENSAVER_TTIMELIST = "ro.screensaver.timelist";

    public Context mContext = null;

    public ScreenSaverApi(Context context) {
        mContext = context;
        // Whatever readClass returns for the name in ssi becomes the delegate; a null result sends
        // all methods down their local fallback branches.
        obj = ReadJarClass.getInstance(mContext).readClass(ssi, mContext);
        log(TAG, "obj " + obj);
    }

    /**
     * Leaves mContext and obj null; the fallback branches dereference mContext, so setContext must
     * run before any of them.
     */
    public ScreenSaverApi() {
    }

    @Override
    /** {@inheritDoc} */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    @Deprecated
    /** {@inheritDoc} */
    public void showScreenSave() {
        log(TAG, "call showScreenSave");
        if (obj != null) {
            try {
                // getMethod throws NoSuchMethodException rather than returning null, so a delegate
                // without this method ends in the catch below and nothing is shown.
                Method method = obj.getClass().getMethod("showScreenSave");
                Object mObj = null;
                if (method != null) {
                    mObj = method.invoke(obj);
                }
                if (mObj != null) {
                    log(TAG, "Obj is" + mObj);
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        } else {
            deprecatedWarning();
            Intent screenSaverIntent = new Intent();
            screenSaverIntent.setComponent(new ComponentName("com.yunos.screensaver",
                    "com.yunos.screensaver.Preview"));
            screenSaverIntent.setAction(Intent.ACTION_VIEW);
            mContext.startActivity(screenSaverIntent);
        }
    }

    @Override
    /** {@inheritDoc} */
    public List<Integer> getDefaultTimeList() {
        if (obj != null) {
            List<Integer> defaultTimeList = null;
            try {
                Method method = obj.getClass().getMethod("getDefaultTimeList");
                if (method != null) {
                    // Unchecked cast of the delegate's result; when the delegate throws or returns
                    // null, this method returns null rather than the local default list.
                    defaultTimeList = (List<Integer>) method.invoke(obj);
                }
                if (defaultTimeList != null) {
                    log(TAG, "Obj is " + defaultTimeList);
                    return defaultTimeList;
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
            return null;
        } else {
            // Fixed fallback list of 120, 300, 900 and 864000 seconds; TIME_MIN_1 and TIME_MIN_30
            // are not members, so setWaitTime rejects them on this path.
            ArrayList<Integer> defaultTimeList = new ArrayList<Integer>();
            final Integer times[] = {
                    TIME_MIN_2, TIME_MIN_5, TIME_MIN_15, TIME_NEVER
            };

            for (Integer time : times) {
                defaultTimeList.add(time);
            }

            // Called each time the list is read so the settings string is written if it is still
            // absent.
            InitDefaultTimeList();
            return defaultTimeList;
        }
    }

    @Override
    /** {@inheritDoc} */
    public int getWaitTime() {
        if (obj != null) {
            Integer waitTime = TIME_NEVER;
            try {
                Method method = obj.getClass().getMethod("getWaitTime");
                if (method != null) {
                    waitTime = (Integer) method.invoke(obj);
                }
                if (waitTime != null) {
                    log(TAG, "Obj is" + waitTime);
                    return waitTime;
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
            // Reached when the delegate throws or returns null; 120 equals DEFAULT_TIME in
            // seconds.
            return 120;
        } else {
            try {
                int ts = Settings.System.getInt(mContext.getContentResolver(), SCREENSAVER_STARTTIME);
                // Stored in milliseconds, so 300000 becomes 300.
                ts = ts / 1000;
                // A stored minute is treated as unusable: 60000 ms gives 60, which equals
                // TIME_MIN_1, so the value is rewritten to the default. Any other value, even one
                // outside the time list, is returned unchanged.
                if (TIME_MIN_1 != ts) {
                    return ts;
                } else {
                    log(TAG, "getWaitTime force to DEFAULT_TIME");
                }
            } catch (Settings.SettingNotFoundException e) {
                log(TAG, SCREENSAVER_STARTTIME + " settings error " + e.toString());
                /* set the default value */
            }
            InitDefaultTimeList();
            // Runs when the key is missing or held one minute; it stores 120000 ms so the next
            // read returns 120 directly.
            setWaitTime(DEFAULT_TIME);
            return DEFAULT_TIME;
        }
    }

    @Override
    /** {@inheritDoc} */
    public boolean setWaitTime(Integer waitTime) {
        // Fetched on both paths, so the delegate path also triggers the delegate's
        // getDefaultTimeList, though only the fallback branch uses the list.
        List<Integer> timelist = getDefaultTimeList();
        if (obj != null) {
            Boolean valueSetted = true;
            try {
                Method method = obj.getClass().getMethod("setWaitTime", int.class);
                if (method != null) {
                    // intValue() matches the int.class lookup; a null waitTime throws
                    // NullPointerException here, which the catch absorbs before the method returns
                    // true.
                    valueSetted = (Boolean) method.invoke(obj, waitTime.intValue());
                }
                if (valueSetted != null) {
                    log(TAG, "Obj is" + valueSetted);
                    return valueSetted;
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        } else {
            // Only exact members are stored: 300 is written as 300000 and returns true, while 600
            // returns false and writes nothing.
            if (timelist.contains(waitTime)) {
                Settings.System.putInt(mContext.getContentResolver(), SCREENSAVER_STARTTIME,
                        waitTime * 1000);
                return true;
            }
            return false;
        }
        // Reached only on the delegate path after an exception or a null result, which therefore
        // still reports true.
        return true;
    }

    /** Filter for getImagesList. */
    private static class SuffixAccpetFilter implements FileFilter {
        public final String[] mSuffixs;

        public SuffixAccpetFilter(String[] suffixs) {
            mSuffixs = suffixs;
        }

        @Override
        /** {@inheritDoc} */
        public boolean accept(File pathname) {
            // Lowercased with an English locale, so "a.PNG" matches ".png"; the suffixes given
            // must be lowercase.
            String filename = pathname.getName().toLowerCase(Locale.ENGLISH);
            for (String suffix : mSuffixs) {
                if (filename.endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Deprecated
    /** add image. */
    public boolean addImage(String filePath) throws IOException {
        log(TAG, "call addImage");
        deprecatedWarning();
        File imageFile = new File(filePath);
        if (imageFile.isFile() && imageFile.exists()) {
            // Case-sensitive and without a dot, so "photo.PNG" is refused here although
            // getImagesList would list it.
            if (imageFile.getName().endsWith("png") || imageFile.getName().endsWith("jpg")) {
                // An empty path means external storage was not mounted when this instance was
                // built.
                if ("".equals(SCREEN_SAVER_IMAGES_PATH)) {
                    throw new IOException("SDCard Error!");
                }
                // Creates the folder if needed; its boolean result is ignored and copyFile reports
                // any failure.
                ssipCheck();
                String newImagePath = SCREEN_SAVER_IMAGES_PATH + imageFile.getName();
                // Any existing file with the same name in the folder is overwritten.
                copyFile(imageFile, new File(newImagePath));
                return true;
            }
        }
        return false;
    }

    @Deprecated
    /** remove image. */
    public boolean removeImage(String fileName) {
        log(TAG, "call removeImage " + fileName);
        deprecatedWarning();
        // fileName is appended to the folder path as given; deleteFile then applies the png/jpg
        // name check.
        File imageFile = new File(SCREEN_SAVER_IMAGES_PATH + fileName);
        return deleteFile(imageFile);
    }

    @Deprecated
    /** get image list. */
    public List<String> getImagesList() {
        log(TAG, "call getImageList");
        deprecatedWarning();
        List<String> list = new ArrayList<String>();
        String dstPath = SCREEN_SAVER_IMAGES_PATH;
        File ssDir = new File(dstPath);
        // listFiles returns null when the path is not a readable directory, which yields an empty
        // list.
        File[] dirs = ssDir.listFiles(new SuffixAccpetFilter(new String[] {
                ".png", ".jpg"
        }));
        if (dirs != null) {
            for (File dir : dirs) {
                list.add(dir.getName());
            }
        }
        return list;
    }

    @Override
    @Deprecated
    /** {@inheritDoc} */
    public int getScreenSaverCategory() {
        log(TAG, "call getScreenSaverCategory ");
        int category = 0;
        try {
            category = Settings.System.getInt(mContext.getContentResolver(), SCREENSAVER_CATEGORY);
            log(TAG, "screen saver category return " + category);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A missing setting leaves 0, and any stored value other than 1 is reported as 0.
        return category == 1 ? 1 : 0;
    }

    @Override
    @Deprecated
    /** {@inheritDoc} */
    public boolean setScreenSaverCategory(int category) {
        deprecatedWarning();
        log(TAG, "call setScreenSaverCategory " + category);
        // Only 0 and 1 are accepted; anything else is logged and rejected without writing.
        if (category != 0 && category != 1) {
            loge(TAG, "wrong category " + category);
            return false;
        }
        return Settings.System.putInt(mContext.getContentResolver(), SCREENSAVER_CATEGORY,
                category);
    }

    /** Writes the default time list to the settings if it is not present yet. */
    public boolean InitDefaultTimeList() {
        if (obj != null) {
            Boolean InitDefaultTimeListResult = false;
            try {
                Method method = obj.getClass().getMethod("InitDefaultTimeList");
                if (method != null) {
                    InitDefaultTimeListResult = (Boolean) method.invoke(obj);
                }
                if (InitDefaultTimeListResult != null) {
                    log(TAG, "Obj is" + InitDefaultTimeListResult);
                    return InitDefaultTimeListResult;
                }
            } catch (Exception e) {
                log(TAG, "e" + e.getMessage());
            }
        } else {
            try {
                String mTTimelist = Settings.System.getString(mContext.getContentResolver(), SCREENSAVER_TTIMELIST);
                log(TAG, "got DefaultTimeList: " + mTTimelist);
                // The literal text "null" is handled like a missing value and triggers the write.
                if (mTTimelist == null || mTTimelist.equals("null")) {
                    final Integer times[] = {
                            TIME_MIN_2, TIME_MIN_5, TIME_MIN_15, TIME_NEVER
                    };
                    // Builds "120,300,900,864000" from the same four constants as
                    // getDefaultTimeList.
                    String timeslist = times[0] + "," + times[1] + "," + times[2] + "," + times[3];
                    log(TAG, "InitDefaultTimeList dont find so  init it: " + timeslist);
                    Settings.System.
                            putString(mContext.getContentResolver(), SCREENSAVER_TTIMELIST, timeslist);
                }
            } catch (Exception e) {
                log(TAG, "InitDefaultTimeList error: " + e.toString());
            }
        }
        // The fallback path always returns true, even after a caught error; the delegate path also
        // lands here when the delegate throws or returns null.
        return true;
    }

    @Deprecated
    private boolean ssipCheck() {
        deprecatedWarning();
        File ssDir = new File(SCREEN_SAVER_IMAGES_PATH);
        if (!ssDir.exists()) {
            // mkdir creates only the last directory level, so a missing parent makes this return
            // false.
            return ssDir.mkdir();
        }
        return true;
    }

    @Deprecated
    private boolean deleteFile(File file) {
        deprecatedWarning();
        boolean result = false;
        if (file.isFile() && file.exists()) {
            if (file.getName().endsWith("png") || file.getName().endsWith("jpg")) {
                // The result of delete is ignored; true means only that the name passed the
                // checks.
                file.delete();
                result = true;
            }
        }
        return result;
    }

    @Deprecated
    /** check sdcard. */
    private boolean hasSdcard() {
        deprecatedWarning();
        // Called once per instance during field initialisation, so a later mount or unmount does
        // not change SCREEN_SAVER_IMAGES_PATH.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Deprecated
    /** Copy file. */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        deprecatedWarning();
        FileInputStream in = null;
        BufferedInputStream bin = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            in = new FileInputStream(srcFile);
            bin = new BufferedInputStream(in);
            fos = new FileOutputStream(destFile);
            bos = new BufferedOutputStream(fos);
            // Copies in 5120-byte chunks until read returns -1 at end of stream.
            byte[] data = new byte[5120];
            int length = 0;
            while ((length = bin.read(data)) != -1) {
                bos.write(data, 0, length);
            }
            // Pushes buffered bytes to the file before the finally block closes the streams.
            bos.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (bin != null) {
                bin.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }
}
