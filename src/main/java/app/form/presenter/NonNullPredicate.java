/*
 * Passes only non-null items; in hideTab it comes before firstElement, so the first non-null
 * filter list is the one delivered.
 */
package app.form.presenter;

import io.reactivex.functions.Predicate;

public class NonNullPredicate implements Predicate<Object> {
    public final TabListPresenterImpl presenter;

    public NonNullPredicate(TabListPresenterImpl tabListPresenterImpl) {
        this.presenter = tabListPresenterImpl;
    }

    @Override
    public boolean test(Object t) {
        return t != null;
    }
}
