/*
 * Handles a click on an episode cell. It toggles that episode through the dialog, then redraws
 * every cell, because a toggle can change the selection mark of every earlier episode.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeVideoInfo;

public class EpisodeClickListener implements View.OnClickListener {
	public final UnlockVideoDialog.EpisodeAdapter adapter;
	public final EpisodeVideoInfo info;

	public EpisodeClickListener(UnlockVideoDialog.EpisodeAdapter adapter, EpisodeVideoInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		UnlockVideoDialog.toggleEpisodeStatic(adapter.dialog, v, info);
		// The range covers the whole episode list, since toggleEpisode rewrites the selected flag
		// of every entry and not only the clicked one.
		UnlockVideoDialog.getAdapter(adapter.dialog).notifyItemRangeChanged(0, UnlockVideoDialog.getEpisodes(adapter.dialog).size());
	}
}
