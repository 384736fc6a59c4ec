package com.youku.ott.ottarchsuite.ui.app.popup_raptor;

/**
 * Why a popup went away; CANCELLED when the user left it (a click outside, back) or no reason was
 * recorded.
 */
public enum PopupDef$PopupDismissReason {
    CANCELLED
}
