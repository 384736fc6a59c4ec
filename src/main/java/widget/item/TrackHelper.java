/*
 * Static helpers shared by tracked items and holders. buildTrackArgs assembles one property map.
 * reportClick, reportExpose and collectTrackData send that map, or add it to a list, only when the
 * item is trackable. The item supplies the page, control name and spmd; the ArgsFiller adds extra
 * properties and may override the spm.
 */
package widget.item;

import android.text.TextUtils;

import app.analytics.ut.UtHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds and sends the tracking properties of a tracked item: the page's properties with the spm
 * of the item (page spm "controlName", control spm "spmd"), then the item's own arguments.
 */
public class TrackHelper {

    public interface ArgsFiller {
        void fillTrackArgs(HashMap<String, String> args);

        String getSpm();

        String getCustomControlName();
    }

    public static HashMap<String, String> buildTrackArgs(TrackedItem item, ArgsFiller filler) {
        HashMap<String, String> args = new HashMap<>();
        String controlName = item.getControlName();
        // A null control name or spmd is passed to UtHelper as an empty string.
        UtHelper.fillSpmProperties(item.getPageTrack(), controlName == null ? "" : controlName,
                item.getSpmd() == null ? "" : item.getSpmd(), args);
        if (!TextUtils.isEmpty(controlName)) {
            args.put("controlName", controlName);
        }
        // The filler runs after the spm properties are filled, so it can overwrite them. A
        // non-empty spm from the filler then wins over both spm and spm-cnt.
        filler.fillTrackArgs(args);
        String spm = filler.getSpm();
        if (!TextUtils.isEmpty(spm)) {
            args.put("spm", spm);
            args.put("spm-cnt", spm);
        }
        return args;
    }

    public static void reportClick(TrackedItem item, ArgsFiller filler) {
        if (!item.isTrackable()) {
            return;
        }
        String controlName = item.getControlName();
        // The custom control name is passed on unchanged, possibly null.
        UtHelper.commitClickEventWithTarget(item.getPageTrack(), controlName == null ? "" : controlName,
                item.getSpmd() == null ? "" : item.getSpmd(), filler.getCustomControlName(),
                buildTrackArgs(item, filler));
    }

    public static void reportExpose(TrackedItem item, ArgsFiller filler) {
        if (!item.isTrackable()) {
            return;
        }
        // Uses the page name with the fixed event name showcontent. The shown isTrackable
        // implementations require a page track, so getPageTrack is non-null here.
        UtHelper.commitExposureEvent(item.getPageTrack().getPageName(), "showcontent",
                buildTrackArgs(item, filler));
    }

    public static void collectTrackData(TrackedItem item, ArgsFiller filler, ArrayList<HashMap<String, String>> list) {
        if (item.isTrackable() && list != null) {
            list.add(buildTrackArgs(item, filler));
        }
    }
}
