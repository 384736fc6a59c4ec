/*
 * Turns links into QR-code bitmaps for a QrCodeView. A single link goes through ShortLinkTask,
 * which may shorten it via ShortLinkApi, draws the bitmap and hands it to the view. These tasks
 * run one at a time on a SerialExecutor. A list of links goes through ShotLinksTask on the shared
 * thread pool, which fetches short links in one batch into shortLinkCache, keyed by transformed
 * URL. shortLinkMap records which transformed URL each original link became, so loadLink can reuse
 * a cached short link without drawing through a new shortening task. reloadLinks reruns both paths
 * with the last list and link.
 */
package login.qrcode;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.resource.ids2.data.ContentValuesUtil;
import app.resource.ids2.data.ShortLinkApi;
import app.resource.ids2.util.QrCodeGenerator;
import app.report.ErrorReporter;

import com.yunos.tv.common.common.WorkAsyncTask;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.vip.ottsdk.entity.ShotLinksInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class QrcodePresenter implements CashierDataParser {
    /**
     * A SerialExecutor, so single-link tasks run in the order they are submitted, one at a time.
     */
    public Executor executor;
    /**
     * Held weakly, so a view that has gone away is not retained; the tasks check get() before
     * calling it.
     */
    public WeakReference<QrCodeView> view;
    public Context context;
    public WorkAsyncTask<Bitmap> qrCodeTask;
    public WorkAsyncTask<ShotLinksInfo> shotLinksTask;
    /**
     * Maps transformed URL to short URL. It is filled by ShotLinksTask.onPost, read by
     * ShortLinkTask.fetchShortUrl in the background, and emptied on every new list.
     */
    public ConcurrentHashMap<String, String> shortLinkCache = new ConcurrentHashMap<>();
    /**
     * Maps original link to transformed URL for the current list. It is accessed only while
     * synchronized on itself, since shortenLinks writes it from a background task.
     */
    public HashMap<String, String> shortLinkMap = new HashMap<>();
    public ContentValues linkValues;
    /**
     * Selects the path reloadLinks uses for currentLink: loadShortLink when true, or loadLink with
     * the saved linkValues when false.
     */
    public boolean useBatchLoad;
    public List<String> linkList;

    /**
     * Short URL of the link last drawn. ShortLinkTask.onUpdate sets it, and loading a new link
     * resets it to null.
     */
    public String shortUrl;
    /**
     * Last link loaded; loading the same link again without forceReload is skipped.
     */
    public String currentLink;
    public boolean ended = false;


    /**
     * Width written into each task's values; the int that putInt returns is the size the bitmap is
     * generated at.
     */
    public int width = 546;

    public QrcodePresenter(@NonNull QrCodeView view, @NonNull Context context, boolean useBatchLoad) {
        this.view = new WeakReference<>(view);
        // Keeping the application context means a short-lived context such as an Activity is not
        // retained by the presenter or its tasks.
        this.context = context.getApplicationContext();
        this.useBatchLoad = useBatchLoad;
        executor = new SerialExecutor();
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {
        // Once set, isEnded is true and subclass callbacks return early.
        this.ended = true;
        // cancel(true) may interrupt running tasks, unlike the cancel(false) used when a task is
        // replaced.
        if (shotLinksTask != null) shotLinksTask.cancel(true);
        if (qrCodeTask != null) qrCodeTask.cancel(true);
        if (executor != null) {
            Log.i("QrCodePresenterImpl", "shutdown executors");
        }
    }

    public void reloadLinks() {
        // The list is refetched first, then the current link is redrawn; both are forced.
        loadLinkList(linkList, true);
        if (useBatchLoad)
            loadShortLink(currentLink, true);
        else
            loadLink(currentLink, linkValues, true);
    }


    @Override
    public void showLink(@NonNull String link, ContentValues values) {
        Log.i("QrCodePresenterImpl", "showLink" + link);
        loadLink(link, values, false);
    }

    /**
     * Builds transformed URLs in input order and replaces the previous mapping. Duplicate input
     * URLs give duplicate list entries but only one map entry.
     */
    public List<String> shortenLinks(List<String> urls) {
        List<String> shortLinks = new ArrayList<>();
        synchronized (shortLinkMap) {
            shortLinkMap.clear();
            for (String url : urls) {
                String transformedUrl = transformLink(url);
                shortLinkMap.put(url, transformedUrl);
                shortLinks.add(transformedUrl);
            }
        }
        return shortLinks;
    }

    /**
     * Identity hook; QrCodePresenterImpl overrides it to embed links in the QR login URL.
     */
    public String transformLink(String url) {
        return url;
    }


    public void loadLink(@NonNull String link, ContentValues values, boolean forceReload) {
        if (TextUtils.isEmpty(link)) return;
        // Without forceReload, a repeat of the current link is skipped; values that differ are
        // ignored in that case.
        if (link.equals(currentLink) && !forceReload) return;
        shortUrl = null;
        String tempUrl;
        // Two-step lookup: original link to transformed URL through shortLinkMap, then transformed
        // URL to short URL through shortLinkCache. A miss at either step leaves the local
        // shortUrl, which shadows the field cleared above, empty.
        synchronized (shortLinkMap) {
            tempUrl = shortLinkMap.get(link);
        }
        String shortUrl = "";
        if (!TextUtils.isEmpty(tempUrl)) {
            shortUrl = shortLinkCache.get(tempUrl);
        }
        // A forced reload or a cache miss starts a task that shortens and draws. A hit goes
        // through showShortLink, which draws the short URL as is. That call sets currentLink to
        // the short URL, but the assignment below then replaces it with the original link.
        if (forceReload || TextUtils.isEmpty(shortUrl)) {
            // cancel(false) lets a running task finish but stops a queued one from starting.
            if (qrCodeTask != null)
                qrCodeTask.cancel(false);
            qrCodeTask = new ShortLinkTask(context, values, link, true, view);
            if (executor != null)
                qrCodeTask.executeOnExecutor(executor);
        } else {
            showShortLink(shortUrl);
        }
        currentLink = link;
        linkValues = values;
    }

    @Override
    public void showShortLink(@NonNull String link) {
        Log.i("QrCodePresenterImpl", "shortLink" + link);
        loadShortLink(link, false);
    }

    /**
     * The link is drawn as is, since shortenNeeded is false, and no loading state is shown. The
     * null values become an empty ContentValues in the task.
     */
    public void loadShortLink(@NonNull String link, boolean forceReload) {
        if (link.equals(currentLink) && !forceReload) return;
        shortUrl = null;
        if (qrCodeTask != null)
            qrCodeTask.cancel(false);
        qrCodeTask = new ShortLinkTask(context, null, link, false, view);
        if (executor != null)
            qrCodeTask.executeOnExecutor(executor);
        currentLink = link;
    }

    @Override
    public void showLinkList(List<String> list) {
        loadLinkList(list, false);
    }

    public void loadLinkList(List<String> list, boolean forceReload) {
        // Identity comparison: the same List instance is skipped even if its contents changed,
        // unless the call is forced.
        if (list == linkList && !forceReload) return;
        linkList = list;
        // The cache is emptied first, so loadLink misses until the new batch arrives.
        shortLinkCache.clear();

        if (shotLinksTask != null) shotLinksTask.cancel(false);
        shotLinksTask = new ShotLinksTask(context, linkList);
        // The batch runs on the shared pool, not the serial executor, so it does not queue behind
        // bitmap tasks.
        shotLinksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isEnded() {
        return ended;
    }

    @SuppressLint("StaticFieldLeak")
    public class ShortLinkTask extends WorkAsyncTask<Bitmap> {

        public ContentValues values;
        public String link;
        public boolean shortenNeeded;
        public WeakReference<QrCodeView> viewRef;

        public ShortLinkTask(Context context, @NonNull ContentValues values, String link, boolean shortLink, WeakReference<QrCodeView> view) {
            super(context);
            // A null values argument, as loadShortLink passes, becomes an empty ContentValues.
            this.values = values != null ? values : new ContentValues();
            this.link = link;
            this.shortenNeeded = shortLink;
            this.viewRef = view;
        }

        @Override
        public void onPre() throws Exception {
            super.onPre();
            // Loading is shown only for tasks that will shorten the link.
            if (!shortenNeeded) {
                return;
            }
            if (viewRef != null)
                if (viewRef.get() != null) {
                    viewRef.get().showLoading();
                }
        }

        @Override
        public Bitmap doProgress() throws Exception {
            // Any exception yields a null bitmap, which onPost still passes to the view.
            try {
                int width = ContentValuesUtil.putInt(values, "width", QrcodePresenter.this.width);
                String shortUrl;
                if (shortenNeeded)
                    shortUrl = fetchShortUrl(link);
                else
                    shortUrl = link;
                // Hands the (link, shortUrl) pair to onUpdate, which records the short URL on the
                // presenter.
                publishProgress(new Pair<>(link, shortUrl));
                // An empty short URL, as a failed fetch returns, falls back to the original link,
                // so a code is still drawn.
                String url = TextUtils.isEmpty(shortUrl) ? link : shortUrl;
                return QrCodeGenerator.generateBitmap(url, width);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public final String fetchShortUrl(String url) throws Exception {
            String errorStr = "1001";
            // Looked up with the link as passed, while ShotLinksTask keys entries by transformed
            // URL; with the identity transformLink the two keys are the same.
            String result = shortLinkCache.get(url);
            if (!TextUtils.isEmpty(result)) return result;
            ContentValuesUtil.put(values, "isYouku", true);
            ContentValuesUtil.putInt(values, "width", width);

            // The link is transformed before the request, so in QrCodePresenterImpl the short link
            // points at the wrapped login URL.
            JSONObject jsonObject = ShortLinkApi.fetchShortLink(transformLink(url));
            result = "";
            if (jsonObject != null)
                result = jsonObject.optString("shortUrl");
            // A failure is reported under error code "1001", but an empty string is still returned
            // rather than an exception thrown.
            if (TextUtils.isEmpty(result)) {
                ErrorReporter.report("viptv-common-shortlink", errorStr, "get shortlink failed :" + url);
            }
            LogProviderProxy.d("WorkAsyncTask", "mGetShortUrlTask shortUrl = " + result);
            return result;
        }


        @Override
        public void onUpdate(Object... values) throws Exception {
            super.onUpdate(values);
            if (values == null || values.length == 0) {
                return;
            }
            // Only the first progress value is read; it is the pair published in doProgress.
            Pair<String, String> pair = (Pair<String, String>) values[0];
            shortUrl = pair.second;
        }

        @Override
        public void onPost(boolean b, Bitmap bitmap) throws Exception {
            super.onPost(b, bitmap);
            // Also runs when the bitmap is null.
            if (viewRef != null)
                if (viewRef.get() != null) {
                    viewRef.get().showQrCode(bitmap);
                }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ShotLinksTask extends WorkAsyncTask<ShotLinksInfo> {

        public List<String> links;

        public ShotLinksTask(Context context, List<String> linkList) {
            super(context);
            this.links = linkList;
        }


        @Override
        public ShotLinksInfo doProgress() throws Exception {
            // A null or empty list yields null, which onPost ignores.
            if (links == null || links.isEmpty()) return null;
            // shortenLinks also rebuilds shortLinkMap, so loadLink can map original links to the
            // URLs sent here.
            List<String> linkList = shortenLinks(links);
            return ShortLinkApi.fetchShortLinks(linkList);
        }

        @Override
        public void onPost(boolean b, ShotLinksInfo shotLinksInfo) throws Exception {
            super.onPost(b, shotLinksInfo);
            // Each returned entry is cached under its own URL; loadLink reaches it through the
            // transformed URL in shortLinkMap.
            if (shotLinksInfo == null || shotLinksInfo.getCodes() == null) return;
            for (ShotLinksInfo.CodesBean bean : shotLinksInfo.getCodes()) {
                shortLinkCache.put(bean.getUrl(), bean.getShortUrl());
            }
        }
    }

    /**
     * Queues runnables and passes them to the thread pool one at a time. Each is wrapped in a
     * SerialRunnable that schedules the next when it finishes, so at most one runs at once.
     */
    static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public Runnable active;

        public synchronized void scheduleNext() {
            // active becomes null when the queue is empty, so the next execute call starts the
            // chain again.
            if ((active = tasks.poll()) != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
            }
        }

        @Override
        public synchronized void execute(Runnable r) {
            tasks.offer(new SerialRunnable(this, r));
            if (active == null) {
                scheduleNext();
            }
        }
    }

}
