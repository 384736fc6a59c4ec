/*
 * Holds primary and fallback popup lists. hasPopups is true when either list is non-null and
 * non-empty.
 */
package app.exit.data;

import java.util.List;

public class ExitPopupConfig {
    public List<ExitPopup> fallbackPopups;
    public List<ExitPopup> popups;

    public boolean hasPopups() {
        return (this.popups != null && this.popups.size() > 0) || (this.fallbackPopups != null && this.fallbackPopups.size() > 0);
    }
}
