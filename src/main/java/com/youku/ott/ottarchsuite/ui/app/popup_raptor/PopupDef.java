/*
 * Defines the popup state enum and the dismiss-reason enum, each of which has a single value here:
 * READY and CANCELLED.
 */
package com.youku.ott.ottarchsuite.ui.app.popup_raptor;

/** The states of a popup and the reasons why it goes away. */
public final class PopupDef {
    /**
     * Why a popup went away; CANCELLED when the user left it (a click outside, back) or no reason was
     * recorded.
     */
    public enum PopupDismissReason {
        CANCELLED
    }

    /**
     * The state of a popup; it is back at READY once it has been dismissed.
     */
    public enum PopupStat {
        READY
    }
}
