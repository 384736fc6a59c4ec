/*
 * Runnable that asks its KImageView to load an image if the view needs one, so the load can be
 * posted or scheduled.
 */
package image.loader;

import com.youku.child.tv.app.image.KImageView;

public class ImageViewLoadTask implements Runnable {
    
    public final KImageView view;
    
    public ImageViewLoadTask(KImageView view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        view.loadImageIfNecessary();
    }
}
