package app.tv.feature.module.vip.viewmodel;

import android.arch.lifecycle.ViewModelStore;

/**
 * The view models of one activity. It outlives a configuration change (the activity hands it on as
 * its non-configuration instance) and is cleared when the activity finishes.
 */
public class ViewModelHolder extends ViewModelStore {
}
