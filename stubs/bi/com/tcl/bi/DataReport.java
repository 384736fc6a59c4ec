package bi.com.tcl.bi;

import android.content.Context;

/**
 * Stand-in for the TCL TV maker's BI (data report) SDK, which exists only on TCL devices: it keeps
 * the context and whether init ran; nothing is reported.
 */
public final class DataReport {
    private static final DataReport INSTANCE = new DataReport();
    private Context mContext;
    private boolean mInited;

    private DataReport() {
    }

    public static DataReport setContext(Context context) {
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    public void init() {
        mInited = mContext != null;
    }

    public boolean isInited() {
        return mInited;
    }
}
