/*
 * BaseViewHolder that reports its own clicks and exposures through TrackHelper, acting as both the
 * TrackedItem and the ArgsFiller. The adapter sets the page track, and the holder becomes
 * trackable once it also has bound data. A click on the item view reaches reportClick through
 * onItemClick.
 */
package widget.item.recycler;

import android.view.View;

import com.ut.mini.IUTPageTrack;

import java.util.ArrayList;
import java.util.HashMap;

import widget.item.TrackHelper;
import widget.item.TrackedItem;

/**
 * A holder whose clicks and exposures are reported for the adapter's page: the holder is the tag
 * of its item view, where the exposure tracker finds it.
 */
public class TrackedViewHolder<T> extends BaseViewHolder<T> implements TrackedItem, TrackHelper.ArgsFiller {

    public IUTPageTrack pageTrack;

    public TrackedViewHolder(View itemView) {
        super(itemView);
    }

    public void setPageTrack(IUTPageTrack pageTrack) {
        this.pageTrack = pageTrack;
    }

    @Override
    public IUTPageTrack getPageTrack() {
        return pageTrack;
    }

    @Override
    public boolean isTrackable() {
        // unbindData nulls data, so a recycled holder stops reporting until it is bound again.
        return pageTrack != null && data != null;
    }

    /**
     * The position among the items, from 1
     */
    @Override
    public String getSpmd() {
        // Uses the live adapter position, e.g. 4 gives spmd 5, while NO_POSITION gives null.
        int pos = getAdapterPosition();
        return pos >= 0 ? String.valueOf(pos + 1) : null;
    }

    @Override
    public String getControlName() {
        return null;
    }

    /**
     * The name of the click event, when it is not the control name
     */
    @Override
    public String getCustomControlName() {
        return null;
    }

    /**
     * An spm of the item's own, used instead of the one built from the page
     */
    @Override
    public String getSpm() {
        return null;
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> args) {
    }

    /**
     * The item's track arguments in a new map.
     */
    public HashMap<String, String> getTrackArgs() {
        HashMap<String, String> args = new HashMap<>();
        // Holds only the filler's own arguments, without the spm properties that buildTrackArgs
        // adds.
        fillTrackArgs(args);
        return args;
    }

    @Override
    public void onItemClick() {
        // Subclasses that override onItemClick must call super to keep the click report.
        reportClick();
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
