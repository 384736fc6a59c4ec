/*
 * Looks up the image stage dispatcher once, at construction, under a fixed key. If the lookup
 * gives anything other than an ImageStageDispatcher, including null, imageDispatcher stays null.
 */
package app.image;

import app.perf.monitor.stage.dispatcher.DispatcherUtils;
import app.perf.monitor.stage.dispatcher.ImageStageDispatcher;
import app.perf.monitor.stage.dispatcher.StageDispatcher;
import app.perf.image.listener.ImageEventListener;

public class ImageStageTracker implements ImageEventListener {

  public ImageStageDispatcher imageDispatcher = null;

  public ImageStageTracker() {
    loadDispatcher();
  }

  public final void loadDispatcher() {
    StageDispatcher temp = DispatcherUtils.getDispatcher("IMAGE_STAGE_DISPATCHER");
    if (temp instanceof ImageStageDispatcher) {
      this.imageDispatcher = (ImageStageDispatcher) temp;
    }
  }
}
