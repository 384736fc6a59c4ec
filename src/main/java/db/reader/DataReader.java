/*
 * Holds content URIs for history and favourite tables, together with one shared instance that
 * carries a context and four count and retry settings.
 */
package db.reader;

import android.content.Context;
import android.net.Uri;

import java.util.HashSet;

public class DataReader {
    public static final String TAG = "DataReader";
    public static final Uri appHistoryUri = Uri.parse("content://com.yunos.datacenter.data/app_history");
    public static final Uri gameHistoryUri = Uri.parse("content://com.yunos.datacenter.data/game_history");
    public static final Uri databaseUri = Uri.parse("content://com.yunos.datacenter.data/database");
    public static final Uri videoHistoryTableUri = Uri.parse("content://com.yunos.datacenter.data/database/table_video_history");
    public static final Uri appHistoryTableUri = Uri.parse("content://com.yunos.datacenter.data/database/table_app_history");
    public static final Uri videoFavorTableUri = Uri.parse("content://com.yunos.datacenter.data/database/table_video_favor");

    /**
     * Created when the class loads, so getInstance always returns this same object. Nothing here
     * assigns context, so getContext returns null until the public field is set.
     */
    public static final DataReader instance = new DataReader();
    public HashSet<Object> objectSet = new HashSet<Object>();

    /**
     * The initial and minimum counts and retries each start at 3 and 1. All four are public and
     * can be changed.
     */
    public int initialCount = 3;
    public int initialRetry = 3;
    public int minCount = 1;
    public int minRetry = 1;

    public Context context;

    public static DataReader getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
