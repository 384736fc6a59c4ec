/*
 * Wraps an architecture-components ViewModelProvider built from the owner's holder and factory.
 * get() returns the instance stored in the holder for that class and creates it through the
 * factory only on the first request.
 */
package app.tv.feature.module.vip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

/**
 * Gives the view model of a class from the owner's holder, creating it with the owner's factory
 * the first time, so that an activity and its fragments get the same instance.
 */
public class ViewModelProviderWrapper {

    /** Creates the view models of an owner. */
    public interface ViewModelFactoryProvider extends ViewModelProvider.Factory {
    }

    /** Creates view models with their no-argument constructor, or with the Application for an AndroidViewModel. */
    public static class DefaultViewModelFactory extends ViewModelProvider.AndroidViewModelFactory implements ViewModelFactoryProvider {
        public DefaultViewModelFactory(Application application) {
            super(application);
        }
    }

    /**
     * Separate wrappers over the same owner still share instances, because storage lives in the
     * owner's holder.
     */
    private final ViewModelProvider mProvider;

    public ViewModelProviderWrapper(ActivityViewModelOwner owner) {
        // Both owner getters are called here, so the owner's holder and factory must already be
        // available when the wrapper is created.
        mProvider = new ViewModelProvider(owner.getViewModelHolder(), owner.getViewModelFactory());
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        return mProvider.get(modelClass);
    }
}
