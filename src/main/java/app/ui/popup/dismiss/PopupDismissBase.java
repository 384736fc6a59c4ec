package app.ui.popup.dismiss;

import com.youku.ott.ottarchsuite.ui.app.popup_raptor.PopupDef$PopupStat;

public abstract class PopupDismissBase {
    public DismissInfo dismissInfo;
    public PopupDef$PopupStat stat;

    public PopupDismissBase() {
    }

    /**
     * Static accessors let the dismiss listener in the same package read and write these fields.
     */
    public static DismissInfo getDismissInfo(PopupDismissBase base) {
        return base.dismissInfo;
    }

    public static DismissInfo setDismissInfo(PopupDismissBase base, DismissInfo dismissInfo) {
        base.dismissInfo = dismissInfo;
        return dismissInfo;
    }

    public static PopupDef$PopupStat setStat(PopupDismissBase base, PopupDef$PopupStat stat) {
        base.stat = stat;
        return stat;
    }

    /**
     * Receives the reason the popup closed; never null when called from the dismiss listener.
     */
    public abstract void onDismissed(DismissInfo info);
}
