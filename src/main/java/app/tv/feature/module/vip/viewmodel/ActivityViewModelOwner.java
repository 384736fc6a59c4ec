/*
 * Adds a factory to the holder owner; ViewModelProviderWrapper needs both to build its provider.
 */
package app.tv.feature.module.vip.viewmodel;

/**
 * An activity whose view models its fragments share: it holds them and gives the factory that
 * creates them.
 */
public interface ActivityViewModelOwner extends ViewModelStoreOwner {
    ViewModelProviderWrapper.ViewModelFactoryProvider getViewModelFactory();
}
