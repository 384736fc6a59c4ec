/*
 * Loads page thumbnails off the main thread and applies them on it. loadInto cancels any pending
 * load for the position, shows the placeholder, submits a LoadTask to a two-thread pool and
 * records its Future by position. The task decodes through PreRenderPageCache, posts a
 * BitmapApplyTask to the main-thread handler, and then removes its map entry. cancelLoad and
 * release work on the same map under the loader's monitor.
 */
package pb.thumb;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import app.reader.cache.PreRenderPageCache;
import app.util3.Logger2;
import app.res.DrawableRes2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThumbImageLoader {
    /**
     * Pixel size requested from the decoder for every thumbnail.
     */
    public int width;
    public int height;
    public PreRenderPageCache decoder;
    /**
     * Keyed by page position; guarded by this loader's monitor in loadInto, cancelLoad and
     * LoadTask.run.
     */
    public Map<Integer, Future> futures = new HashMap<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    @DrawableRes
    public int placeholderRes = DrawableRes2.child_pic_book_thumb_default;
    public ExecutorService executor = new LoaderExecutor(2);
    /**
     * Copied into each LoadTask when it is created, so setScale affects only loads started
     * afterwards.
     */
    public int scale;

    public ThumbImageLoader(PreRenderPageCache decoder, int width, int height) {
        this.decoder = decoder;
        this.width = width;
        this.height = height;
    }

    class LoadTask implements Runnable {
        /**
         * Held weakly so that a queued task does not keep a detached view alive.
         */
        public WeakReference<ImageView> viewRef;
        public int position;
        public int scale;

        public LoadTask(ImageView view, int position, int scale) {
            viewRef = new WeakReference<>(view);
            this.position = position;
            this.scale = scale;
        }

        public int getPosition() {
            return position;
        }

        public int getScale() {
            return scale;
        }

        @Override
        public void run() {
            // Skips the decode entirely if the view is already gone.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            Bitmap bitmap = decoder.getBitmap(position, width, height, false);

            ImageView view = viewRef.get();
            if (view == null) {
                return;
            }

            // The tag is read as an Integer and compared with the position, so a view rebound to
            // another page during the decode is left alone. BitmapApplyTask checks again on the
            // main thread, because the view can be rebound before the posted task runs.
            if ((int) view.getTag() == position && bitmap != null) {
                handler.post(new BitmapApplyTask(this, view, bitmap));
            }

            // Takes the loader's monitor explicitly because this runs on a worker thread.
            synchronized (ThumbImageLoader.this) {
                futures.remove(position);
            }
        }

    }


    public synchronized void loadInto(final int position, final ImageView view) {
        // Drops any earlier request for the same page before the placeholder is shown and a new
        // task is queued.
        cancelLoad(position);
        view.setImageResource(placeholderRes);
        final LoadTask task = new LoadTask(view, position, scale);
        Future future = executor.submit(task);
        futures.put(position, future);
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public synchronized void cancelLoad(int index) {
        if (futures.containsKey(index)) {
            Future future = futures.get(index);
            // Passing false does not interrupt a decode that is already running; it only keeps a
            // queued task from starting. An absent index is a no-op.
            future.cancel(false);
            futures.remove(index);
        }
    }

    public synchronized void release() {
        // Stops new submissions. Tasks already queued may still run and post results.
        executor.shutdown();
        futures.clear();
    }

    class LoaderExecutor extends ThreadPoolExecutor {

        public LoaderExecutor(int maxThreads) {
            // Fixed pool with equal core and maximum sizes and an unbounded queue, so tasks are
            // rejected only after shutdown.
            super(maxThreads, maxThreads,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new LoaderRejectHandler(ThumbImageLoader.this));
        }

        @SuppressWarnings("unchecked")
        public void checkException(final Runnable r, final Throwable t) {
            Throwable throwable = t;

            // Tasks arrive through submit, so they run wrapped in a Future that captures any
            // exception and leaves t null. Calling get on a finished Future rethrows the failure
            // as an ExecutionException.
            if (throwable == null && r instanceof Future<?>) {
                try {
                    Future<Object> future = (Future<Object>) r;
                    if (future.isDone()) {
                        future.get();
                    }
                } catch (final Throwable e) {
                    throwable = e;
                }
            }

            // A cancelled load surfaces as CancellationException and is ignored. Any other failure
            // is logged and rethrown as a RuntimeException on the worker thread.
            if (throwable != null && !(throwable instanceof CancellationException)) {
                Logger2.debug("ThumbImageLoader", "throwException :" + throwable.getMessage());
                throwable.printStackTrace();
                throw new RuntimeException(throwable);

            }
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            checkException(r, t);
        }

    }
}
