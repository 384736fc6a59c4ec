/*
 * Downloads a zip asset into a folder named after the asset and unpacks it off the calling thread.
 * The constructor registers this object as the download listener, and startDownload begins the
 * transfer. A successful onFinish hands the file to an UnzipTask on the thread pool. That task
 * extracts into downloadedPath or a path built from the asset name and URL file name, deletes the
 * zip, records extractedPath and notifies the listener. Progress events report onAssetStarted, and
 * cancel and error report onAssetError.
 */
package com.yunos.tv.common.assets;

import android.net.Uri;
import android.text.TextUtils;

import lib.platform.tv.utils.ZipUtils;

import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.utils.download.OTTDownload;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * asset资源文件下载辅助类，其中分为两步<br>
 * <li>下载asset资源文件，
 * 可以使用{@link OTTDownload#setListener(OTTDownload.DownloadListener2)}监听</li><br>
 * <li>解压资源文件，该步操作耗时，因而采用了线程池{@link ThreadPool},
 * 可以使用{@link OTTAssetsManager#setListener(AssetListener)}监听。</li><br>
 */
@Deprecated
public class OTTAssetsManager implements OTTDownload.DownloadListener2 {

    public Uri assetUri;
    public OTTDownload downloader = new OTTDownload();
    public String extractedPath;// 一般asset文件多是压缩文件，这个是解压之后的路径
    public String downloadedPath;// 指定的解压路径，为空时按资源名生成
    public String assetName;

    public static interface AssetListener {
        public void onAssetStarted();
        public void onAssetFinished();
        public void onAssetError();
    }

    public AssetListener listener;

    public void setListener(AssetListener listener) {
        this.listener = listener;
    }

    public void stopDownload() {
        downloader.stop();
    }

    /**
     * 开启下载
     */
    public void startDownload() {
        downloader.start();
    }

    /**
     * 资源管理
     *
     * @param assetName
     *            资源名称，同时用作保存目录
     * @param assetUrl
     *            下载资源地址，需为zip
     */
    public OTTAssetsManager(String assetName, String assetUrl) {
        this.assetName = assetName;
        // The parsed URI is kept so the unzip step can name its target folder from the last path
        // segment.
        this.assetUri = Uri.parse(assetUrl);
        downloader.setListener(this);
        downloader.setSaveFolder(this.assetName);
        downloader.setUrl(assetUrl);
    }

    /**
     * Cuts the file name at its first dot: asset "skin" and file "theme.v2.zip" give "skin/theme".
     * A name without a dot makes indexOf return -1, so substring throws.
     */
    public static String buildTargetPath(String assetName, String zipFile) {
        return assetName + File.separator + zipFile.substring(0, zipFile.indexOf("."));
    }

    @Override
    public void onProgressWithTotal(int progress, int total) {
    }

    @Override
    public void onProgress(final int progress) {
        if (listener != null) {
            listener.onAssetStarted();
        }
    }

    @Override
    public void onFinish(boolean isSucess) {
        // A failed download, or an empty file path, ends here without any listener callback.
        if (isSucess) {
            String filePath = downloader.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                // 启动解压
                ThreadPool.execute(new UnzipTask(filePath));
            }
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onAssetError();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onError(OTTDownload.ERROR e) {
        if (listener != null) {
            listener.onAssetError();
        }
    }

    private class UnzipTask implements Runnable {

        public String filePath;

        public UnzipTask(String path) {
            filePath = path;
        }

        @Override
        public void run() {
            try {
                String targetPath;
                // A non-empty downloadedPath overrides the generated target.
                if (TextUtils.isEmpty(downloadedPath)) {
                    targetPath = buildTargetPath(assetName, assetUri.getLastPathSegment());
                } else {
                    targetPath = downloadedPath;
                }
                // 1.unzip file
                ZipUtils.unzip(filePath, targetPath);
                // 2.delete downloaded file
                File file = new File(filePath);
                // The zip is deleted only after extraction succeeds, because an exception from
                // unzip skips this step.
                if (file.exists()) {
                    file.delete();
                }
                // Set only on success, so it keeps its earlier value, initially null, after a
                // failed extraction.
                extractedPath = targetPath;
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                // Runs whether extraction succeeded or failed, so this callback alone does not
                // signal success.
                if (listener != null) {
                    listener.onAssetFinished();
                }
            }
        }

    }
}
