package app.tv.video.play.control;

/**
 * The control of a playback that a manager may be given from outside (kept by the manager; the
 * manager drives its video view itself).
 */
public class PlayController {
}
