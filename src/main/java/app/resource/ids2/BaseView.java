/*
 * View side of the MVP pairing: it receives its presenter and may clear what it shows.
 */
package app.resource.ids2;

/**
 * The view of a presenter (MVP): the presenter gives itself to the view when it is built.
 */
public interface BaseView {

    void setPresenter(BasePresenter presenter);

    /**
     * What the view shows is dropped; a view with nothing to drop keeps this.
     */
    default void onClear() {
    }
}
