/*
 * Receives the downloader's events for one FontLoadTask and turns them into that task's callback.
 * Errors are logged and passed on with the url, error code and message. On the final finish event,
 * each font whose file now exists in its store directory gets a typeface built from that file, and
 * then onSuccess is called.
 */
package app.font2;

import android.graphics.Typeface;
import android.util.Log;

import com.youku.android.mws.provider.downloader.DListener;

import java.io.File;
import java.util.List;

public class FontDownloadListener implements DListener {
    public final FontLoadTask task;

    public FontDownloadListener(final FontLoadTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadError(String url, int errorCode, String message) {
        Log.e("FontsManager", "download error: s = " + url + ", errorCode = " + errorCode + ", msg = " + message);
        this.task.callback.onError(new Exception("download error: s = " + url + ", errorCode = " + errorCode + ", msg = " + message));
    }

    @Override
    public void onDownloadProgress(int percent) {
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
    }

    @Override
    public void onDownloadStateChange(String url, boolean downloading) {
    }

    @Override
    public void onFinish(boolean allSuccess) {
        try {
            // The allSuccess flag is not read. A font whose file is still missing keeps a null
            // typeface, and onSuccess is called all the same.
            for (FontModel2 fontModel2 : (List<FontModel2>) this.task.fontList) {
                if (fontModel2.storeDir != null) {
                    File file = new File(fontModel2.storeDir + "/" + fontModel2.fileName);
                    if (file.exists()) {
                        fontModel2.typeface = Typeface.createFromFile(file);
                        Log.e("FontsManager", "create typeface success: " + file.getAbsolutePath());
                    }
                }
            }
            this.task.callback.onSuccess();
        } catch (Exception e) {
            this.task.callback.onError(e);
            e.printStackTrace();
        }
    }
}
