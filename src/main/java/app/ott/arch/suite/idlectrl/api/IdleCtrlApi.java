/*
 * Access point that hands out an idle controller.
 */
package app.ott.arch.suite.idlectrl.api;

/**
 * Gives the idle controller.
 */
public interface IdleCtrlApi {
    IdleCtrl ctrl();
}
