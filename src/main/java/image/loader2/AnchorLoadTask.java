/*
 * Used first as a measure listener, then as a work item. When the anchor's size arrives it becomes
 * the request's max width and height, and the task submits itself to WorkDispatcher on the
 * request's work type. Its run method then executes the request.
 */
package image.loader2;

import image.util.ViewImageLoader;

/**
 * Runs a request once the anchor view given by limitSize(View) is measured: its size becomes the request's size limit.
 */
public class AnchorLoadTask implements ViewImageLoader.OnMeasuredListener, Runnable {
    public final BitmapRequest request;

    public AnchorLoadTask(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onMeasured(int width, int height) {
        BitmapRequest.setMaxWidth(request, width);
        BitmapRequest.setMaxHeight(request, height);
        // The anchor is dropped from the request once its size has been taken.
        BitmapRequest.setAnchorView(request, null);
        WorkDispatcher.submit(this, BitmapRequest.getWorkType(request));
    }

    @Override
    public void run() {
        BitmapRequest.runRequest(request);
    }
}
