package app.res.ids;

import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

/**
 * A view that implement this interface will receive fragment state event.
 *
 * 实现此接口生命周期变化通知
 * 暂停，停止等
 */
public interface FragmentLifecycleListener {
    /**
     * Called with the fragment whose state changed, so one view can tell apart several fragments
     * it listens to.
     */
    void onFragmentResume(BaseFragment fragment);
    void onFragmentPause(BaseFragment fragment);
    void onFragmentStop(BaseFragment fragment);
    void onFragmentDestroy(BaseFragment fragment);
}
