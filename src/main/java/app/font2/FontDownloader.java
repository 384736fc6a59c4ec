/*
 * Turns a list of font models into one downloader request, with one item per font carrying its
 * url, file name, md5 and size. It hands that request to the shared downloader proxy together with
 * the given listener.
 */
package app.font2;

import com.youku.android.mws.provider.downloader.DItem;
import com.youku.android.mws.provider.downloader.DListener;
import com.youku.android.mws.provider.downloader.DParam;
import com.youku.android.mws.provider.downloader.DRequest;
import com.youku.android.mws.provider.downloader.DownloaderProxy;

import java.util.ArrayList;
import java.util.List;

public class FontDownloader {
    public void download(List<FontModel2> list, DListener dListener) {
        // A null or empty list returns without ever calling the listener. FontsManager.loadFonts
        // only schedules a task when it has at least one font to fetch.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Items keep the order of the input list.
        List arrayList = new ArrayList();
        for (FontModel2 fontModel2 : list) {
            DItem dItem = new DItem();
            dItem.url = fontModel2.url;
            dItem.name = fontModel2.fileName;
            dItem.md5 = fontModel2.md5;
            dItem.size = fontModel2.size;
            arrayList.add(dItem);
        }
        DRequest dRequest = new DRequest();
        dRequest.downloadList = arrayList;
        DParam dParam = new DParam();
        // all fonts of one request are stored in the directory of the first one
        dParam.fileStorePath = list.get(0).storeDir;
        dRequest.downloadParam = dParam;
        dParam.bizId = "FontsDownLoader";
        DownloaderProxy.getProxy().download(dRequest, dListener);
    }
}
