/*
 * Declares the callbacks a fragment listener gets for configuration changes and restored state, on
 * top of the resume, pause, stop and destroy callbacks it inherits.
 */
package app.res.ids;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

/**
 * 配置变化+状态恢复通知
 */
public interface FragmentConfigListener extends FragmentLifecycleListener {
    void onFragmentConfigChanged(BaseFragment fragment, Configuration newConfig);
    void onFragmentRestoreState(BaseFragment fragment, @NonNull Bundle state);
}
