/*
 * BaseItemView that acts as its own TrackedItem and ArgsFiller and forwards every report to
 * TrackHelper with itself in both roles. It becomes trackable once a page track is set and data is
 * bound. Subclasses override the null-returning hooks or fillTrackArgs to add properties.
 */
package widget.item;

import com.ut.mini.IUTPageTrack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list item whose clicks and exposures are reported for the adapter's page; the item is the tag
 * of its root view, where the exposure tracker finds it.
 */
public abstract class TrackedBaseItem<T> extends BaseItemView<T> implements TrackedItem, TrackHelper.ArgsFiller {

    public IUTPageTrack pageTrack;

    public void setPageTrack(IUTPageTrack pageTrack) {
        this.pageTrack = pageTrack;
    }

    @Override
    public IUTPageTrack getPageTrack() {
        return pageTrack;
    }

    @Override
    public boolean isTrackable() {
        return pageTrack != null && data != null;
    }

    @Override
    public String getSpmd() {
        // spmd is the bound position counted from 1, e.g. position 0 gives 1. Before any bind,
        // position is -1 and spmd is null.
        return position >= 0 ? String.valueOf(position + 1) : null;
    }

    @Override
    public String getControlName() {
        return null;
    }

    @Override
    public String getCustomControlName() {
        return null;
    }

    @Override
    public String getSpm() {
        return null;
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> args) {
    }

    @Override
    public void reportClick() {
        TrackHelper.reportClick(this, this);
    }

    @Override
    public void reportExpose() {
        TrackHelper.reportExpose(this, this);
    }

    @Override
    public void collectTrackData(ArrayList<HashMap<String, String>> list) {
        TrackHelper.collectTrackData(this, this, list);
    }
}
