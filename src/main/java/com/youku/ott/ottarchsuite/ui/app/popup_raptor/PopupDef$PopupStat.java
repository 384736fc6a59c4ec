package com.youku.ott.ottarchsuite.ui.app.popup_raptor;

/**
 * The state of a popup; it is back at READY once it has been dismissed.
 */
public enum PopupDef$PopupStat {
    READY
}
