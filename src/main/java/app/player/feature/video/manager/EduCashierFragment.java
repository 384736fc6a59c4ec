/*
 * One shared instance holds a counter that onVideoInfoChanged raises by one each time the video
 * info changes.
 */
package app.player.feature.video.manager;

/**
 * Follows which video the education cashier is opened for: each change of the playing video's
 * info is counted, so a cashier opened for an earlier video can tell that it is out of date.
 */
public class EduCashierFragment {
    private static final EduCashierFragment sInstance = new EduCashierFragment();

    /**
     * volatile makes the latest count visible across threads.
     */
    private volatile int mVideoInfoVersion;

    public static EduCashierFragment getInstance() {
        return sInstance;
    }

    public void onVideoInfoChanged() {
        mVideoInfoVersion++;
    }

}
