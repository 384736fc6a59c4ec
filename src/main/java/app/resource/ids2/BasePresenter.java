/*
 * Presenter side of the MVP pairing, with start to begin its work and end to stop it, callable
 * again after end.
 */
package app.resource.ids2;

/**
 * The presenter of a view (MVP): the view hands its user actions to it, and it drives the view.
 * start begins its work (loads, polling, listeners), end stops it; a presenter may be started
 * again after it ended.
 */
public interface BasePresenter {

    void start();

    void end();
}
