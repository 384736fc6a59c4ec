package kids.ott.client.app.player.detail;

import app.detail.listener.DetailAttachListener;

/**
 * The detail-attached callback under the name the detail page's listeners implement; the video
 * view takes any DetailAttachListener.
 */
public interface NewDetailAttachListener extends DetailAttachListener {
}
