/*
 * Click handler for one picker item. It toggles the row the holder currently shows, reading the
 * position at click time so a recycled holder toggles the right episode.
 */
package app.cashier.unlock;

import android.view.View;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final VideoAdapter adapter;

    public VideoItemClickListener(VideoAdapter.VideoViewHolder holder, VideoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VideoAdapter.toggleSelectionAt(adapter, holder.getAdapterPosition());
    }
}
