/*
 * Listens for the target view's size and writes it as the request's max width and height. It then
 * submits itself to WorkDispatcher on the request's work type, where run executes the request.
 */
package image.loader2;

import image.util.ViewImageLoader;

/**
 * Runs a request once the ImageView the image goes into is measured: its size becomes the request's size limit.
 */
public class ViewLoadTask implements ViewImageLoader.OnMeasuredListener, Runnable {
    public final BitmapRequest request;

    public ViewLoadTask(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onMeasured(int width, int height) {
        BitmapRequest.setMaxWidth(request, width);
        BitmapRequest.setMaxHeight(request, height);
        // Unlike AnchorLoadTask, this leaves the request's anchor view untouched.
        WorkDispatcher.submit(this, BitmapRequest.getWorkType(request));
    }

    @Override
    public void run() {
        BitmapRequest.runRequest(request);
    }
}
