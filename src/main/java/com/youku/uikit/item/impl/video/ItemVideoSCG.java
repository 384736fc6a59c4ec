/*
 * Recommend video item that creates an InfoHolderSCG as its info holder and keeps that holder in
 * step with the card's expanded state. Every expand change first runs the base handling and then
 * passes mIsVideoExpanded to the holder. On unbind, the holder is collapsed before the base unbind
 * runs.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.item.impl.video.infoHolder.InfoHolderCommon;
import com.youku.uikit.item.impl.video.infoHolder.InfoHolderSCG;
import com.youku.uikit.item.impl.video.interfaces.IInfoHolder;

/**
 * A video card with highlights (SCG): a recommend video card that widens to play when it is the
 * chosen one of its row and narrows back otherwise. Its information (title, highlights) is shown
 * by the SCG info holder, which follows the expanded state.
 *
 * The sizes are those of the recommend card (DEFAULT_VALUE_*); a subclass for another row (the
 * flexible list) gives its own.
 */
public class ItemVideoSCG extends ItemVideoRecommend {

    public static final String TAG = "ItemVideoSCG";

    public ItemVideoSCG(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemVideoSCG(Context context) {
        super(context);
    }

    public ItemVideoSCG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoSCG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public IInfoHolder createInfoHolder(ViewGroup parent) {
        InfoHolderCommon holder = new InfoHolderSCG(mRaptorContext, parent);
        holder.setLayoutOffset(0);
        return holder;
    }

    @Override
    public void onExpandChanged(boolean isExpanded, boolean animation) {
        // The base handling runs before the holder is updated, so the holder receives
        // mIsVideoExpanded only after the base has processed the change.
        super.onExpandChanged(isExpanded, animation);
        updateInfoHolderExpand();
    }

    /**
     * The info holder shows the full information only on the expanded card.
     */
    public void updateInfoHolderExpand() {
        // The instanceof check also covers a null holder; a holder of another type from a subclass
        // is left alone.
        if (mVideoInfoHolder instanceof InfoHolderSCG) {
            ((InfoHolderSCG) mVideoInfoHolder).updateExpand(mIsVideoExpanded);
        }
    }

    @Override
    public void unbindData() {
        // Only while data is still bound, the holder is reset to collapsed so the next bind starts
        // from that state; this runs ahead of the base unbind.
        if (mData != null && mVideoInfoHolder instanceof InfoHolderSCG) {
            ((InfoHolderSCG) mVideoInfoHolder).updateExpand(false);
        }
        super.unbindData();
    }
}
