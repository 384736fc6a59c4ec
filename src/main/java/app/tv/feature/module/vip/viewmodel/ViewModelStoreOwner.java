/*
 * Gives the holder that stores its scope's view models.
 */
package app.tv.feature.module.vip.viewmodel;

/**
 * Holds the view models of its scope.
 */
public interface ViewModelStoreOwner {
    ViewModelHolder getViewModelHolder();
}
