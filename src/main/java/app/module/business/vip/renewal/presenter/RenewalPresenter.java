/*
 * Builds a RenewalLoader for a view and registers it with that view. The loader is returned so the
 * caller can start it.
 */
package app.module.business.vip.renewal.presenter;

import app.module.business.vip.renewal.RenewalLoader;
import app.module.business.vip.renewal.RenewalView;

/**
 * Joins the renewal page to its loader.
 */
public class RenewalPresenter {

    public RenewalLoader bindView(RenewalView view) {
        RenewalLoader loader = new RenewalLoader(view);
        view.setLoader(loader);
        return loader;
    }
}
