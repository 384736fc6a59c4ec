/*
 * Wraps a caller's upload callback so the manager commits the info locally only after the server
 * accepts it, then forwards the original success flag, result and message unchanged.
 */
package app.babyinfo;

import com.youku.child.tv.babyinfo.BabyInfo;

import c.o.e.a.callback.ResultCallback;

/**
 * The callback for upload baby info
 *
 */
public class UploadCallback implements ResultCallback<String> {

    public final BabyInfoManager manager;
    public final BabyInfo info;
    public final ResultCallback callback;

    public UploadCallback(BabyInfoManager manager, BabyInfo info, ResultCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String result, String errMsg) {
        // On failure the manager keeps its previous info.
        if (success) {
            BabyInfoManager.setBabyInfoOf(manager, info);
        }
        if (callback != null) {
            callback.onResult(success, result, errMsg);
        }
    }
}
