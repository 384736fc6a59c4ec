/*
 * Holds the reason a popup was dismissed, with a factory for the cancelled case.
 */
package app.ui.popup.dismiss;

import com.youku.ott.ottarchsuite.ui.app.popup_raptor.PopupDef.PopupDismissReason;

//消失信息,包含消失原因
public class DismissInfo {
    public PopupDismissReason reason;

    public DismissInfo(PopupDismissReason reason) {
        this.reason = reason;
    }

    public static DismissInfo cancelled() {
        return new DismissInfo(PopupDismissReason.CANCELLED);
    }

    @Override
    public String toString() {
        // Prints, for example, "[dismiss reason: CANCELLED]".
        return "[dismiss reason: " + reason + "]";
    }

}
