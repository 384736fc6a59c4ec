/*
 * Holds one process-wide config, read once from a JSON file when the instance is built. createInst
 * supplies the file path, and getInst falls back to an empty config when nothing has been built
 * yet. forceDevMode turns dev mode on at run time whatever the file says.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.appcfgs;

import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The app's local config: a JSON file a developer may put on the box (its "dev_mode" key turns
 * the developer mode on). Without the file every value is its default.
 */
public class Appcfgs {
    private static final String TAG = "Appcfgs";

    private static Appcfgs sInst;

    /**
     * Only the first of createInst and getInst builds the instance, and a later createInst is
     * ignored. createInst must therefore run before any getInst for the file to be read at all.
     */
    public static synchronized void createInst(AppcfgsBuilder builder) {
        if (sInst == null) {
            sInst = new Appcfgs(builder != null ? builder.mFilePath : null);
        }
    }

    /**
     * The config; an empty one before createInst.
     */
    public static synchronized Appcfgs getInst() {
        if (sInst == null) {
            sInst = new Appcfgs(null);
        }
        return sInst;
    }

    private final JSONObject mCfg;
    private boolean mForceDevMode;

    private Appcfgs(String filePath) {
        JSONObject cfg = new JSONObject();
        if (filePath != null) {
            File file = new File(filePath);
            // A null path, a missing file or a directory leaves the config empty.
            if (file.isFile()) {
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        // The buffer is sized from the file length. The loop is needed because one
                        // read may return fewer bytes than asked; it stops early at end of file,
                        // and only the bytes actually read are parsed.
                        byte[] bytes = new byte[(int) file.length()];
                        int read = 0;
                        while (read < bytes.length) {
                            int n = in.read(bytes, read, bytes.length - read);
                            if (n < 0) {
                                break;
                            }
                            read += n;
                        }
                        cfg = new JSONObject(new String(bytes, 0, read, "UTF-8"));
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "can't read " + filePath, e);
                }
            }
        }
        mCfg = cfg;
    }

    public void forceDevMode() {
        mForceDevMode = true;
    }

    public boolean isDevMode() {
        // Example: a file holding {"dev_mode":true} gives true; optBoolean also accepts the string
        // "true", and any other value gives false.
        return mForceDevMode || mCfg.optBoolean("dev_mode", false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mCfg.optBoolean(key, defaultValue);
    }
}
