/*
 * Fetches the ad page list synchronously and passes each page to AdCache.savePage. A null or empty
 * list changes nothing, so pages stay as last stored; an MtopException goes to ExceptionHandler,
 * other exceptions are not caught.
 */
package app.ad.welcome;

import com.youku.child.tv.app.ad.AdPageInfoDto;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.ChildMtopApi;
import app.exception.ExceptionHandler;

import java.util.List;

public class PageLoadTask implements Runnable {

    public final AdCache cache;

    public PageLoadTask(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        try {
            List<AdPageInfoDto> pages = ChildMtopApi.adList().executeSync();

            if (pages != null && !pages.isEmpty()) {
                for (AdPageInfoDto page : pages) {
                    cache.savePage(page);
                }
            }

        } catch (MtopException e) {
            ExceptionHandler.handle(e);
        }
    }
}
