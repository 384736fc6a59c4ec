/*
 * Contract that TrackHelper reads to build and send an item's tracking properties. It exposes the
 * page, control name and spmd, plus the three reporting actions.
 */
package widget.item;

import com.ut.mini.IUTPageTrack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An item of a list whose clicks and exposures are reported for the page that shows it. The
 * exposure tracker finds it as the tag of the item's view.
 */
public interface TrackedItem {

    IUTPageTrack getPageTrack();

    /**
     * true when the item has a page to report to and data to report
     */
    boolean isTrackable();

    String getControlName();

    String getSpmd();

    void reportClick();

    void reportExpose();

    /**
     * Adds the item's tracking properties to a batch exposure.
     */
    void collectTrackData(ArrayList<HashMap<String, String>> list);
}
