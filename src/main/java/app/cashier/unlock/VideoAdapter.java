/*
 * Grid adapter for the episode picker. It binds each EpisodeDTO's label, shows a mark when the
 * item's isSelected is true, and flips that flag when the item is clicked. It keeps the caller's
 * list object itself, so toggles change the caller's EpisodeDTO entries directly.
 */
package app.cashier.unlock;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.youku.business.cashier.model.base.EpisodeDTO;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public List<EpisodeDTO> videos;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setVideos.
        return videos == null ? 0 : videos.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setVideos(List<EpisodeDTO> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.dlg_unlock_video, parent, false);
        return new VideoViewHolder(inflate);
    }

    public List<EpisodeDTO> getVideos() {
        return videos;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        EpisodeDTO item = videos.get(position);
        holder.titleView.setText(item.showVideoep);
        // Each bind sets the mark to visible or gone, so a recycled view never keeps an earlier
        // row's state.
        if (item.isSelected) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the toggled row is rebound. For example, toggling position 2 twice leaves its
     * isSelected as it was.
     */
    public final void toggleItem(int position) {
        EpisodeDTO item = videos.get(position);
        item.isSelected = !item.isSelected;
        notifyItemChanged(position);
    }

    /**
     * Static entry point used by VideoItemClickListener.
     */
    public static void toggleSelectionAt(VideoAdapter adapter, int position) {
        adapter.toggleItem(position);
    }

    /**
     * An inner class, so each holder can hand its enclosing adapter to the click listener.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View markView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ViewIds.vip_unlock_video_item_tv);
            markView = itemView.findViewById(ViewIds.vip_unlock_video_item_mark);
            setupFocus(itemView);
            itemView.setOnClickListener(new VideoItemClickListener(this, VideoAdapter.this));
        }

        /**
         * Focused items scale to 110% in both directions.
         */
        public final void setupFocus(View itemView) {
            if (itemView != null) {
                FocusParams params = new FocusParams();
                params.getScaleParam().setScale(1.1f, 1.1f);
                params.getScaleParam().enableScale(true);
                params.getSelectorParam().setAtBottom(false);
                FocusRender.setFocusParams(itemView, params);
            }
        }
    }
}
