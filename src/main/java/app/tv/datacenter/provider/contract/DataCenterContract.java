/*
 * Constants for the data centre content provider; the content URI is built from the authority and
 * the shared database path, so changing either constant changes it.
 */
package app.tv.datacenter.provider.contract;

import android.net.Uri;

/**
 * The shared data centre's provider: its tables are under the shared database path.
 */
public class DataCenterContract {
    public static final String AUTHORITY = "com.yunos.datacenter";
    public static final String PATH_SHARED_DB = "yunostv_shared_db";
    public static final Uri CONTENT_URI_DB = Uri.parse("content://" + AUTHORITY + "/" + PATH_SHARED_DB);
}
