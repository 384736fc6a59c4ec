/*
 * Copies the device log stream line by line into TLog between start and end marker lines, closes
 * the stream, then asks YLog to upload with the given app id, key and extras. The upload starts
 * only after the copy loop ends, so it comes after every copied line. Read errors are printed and
 * the upload still happens.
 */
package app.feedback;

import android.content.Context;

import app.startup.firebrick.util.DaemonUtils;

import com.taobao.tao.log.TLog;
import com.yunos.tv.common.common.YLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public final class LogcatUploadTask implements Runnable {

    public final Context context;
    public final Map extras;
    public final String appId;
    public final String uploadKey;

    public LogcatUploadTask(Context context, String appId, String uploadKey, Map map) {
        this.context = context;
        this.appId = appId;
        this.uploadKey = uploadKey;
        this.extras = map;
    }

    @Override
    public void run() {
        // If this returns null, building the reader throws NullPointerException, which the inner
        // catch prints, and the method still goes on to upload.
        InputStream start = DaemonUtils.openLogcat(this.context);
        try {
            try {
                TLog.loge("Firebrick", "--- --- --- --- Abnormal Exit Logcat --- --- --- ---");
                BufferedReader br = new BufferedReader(new InputStreamReader(start));
                // Ends only when readLine returns null at the end of the stream; until then this
                // thread blocks on the log source.
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        TLog.loge("Firebrick", line);
                    } else {
                        TLog.loge("Firebrick", "--- --- --- --- Logcat End --- --- --- ---");
                        break;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th2) {
            if (start != null) {
                try {
                    start.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th2;
        }
        // 读取结束或出错后都关闭日志流
        if (start != null) {
            try {
                start.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        YLog.upload(this.context, this.appId, this.uploadKey, this.extras);
    }
}
