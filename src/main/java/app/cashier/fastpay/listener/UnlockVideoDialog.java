/*
 * Shows a dialog that lets the user choose locked episodes to unlock for one sku. newInstance
 * stores an episode JSON string and a sku id as arguments. onViewCreated parses them, builds a
 * five-column grid and wires the confirm button, and onResume fills the grid. Picking an episode
 * also selects every episode before it. On confirm, the selected locked episodes become a JSON
 * object keyed by skuId. The dialog listens to a shared CashierRepository from onActivityCreated
 * until onDetach, and closes itself when a cashier result with tabs arrives.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.raptor.leanback.HorizontalGridView;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeQueryBean;
import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeVideoInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.CashierRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vip.cashier.ui.VipDialogFragment;

public class UnlockVideoDialog extends VipDialogFragment implements BaseRepository.OnResultChangeListener {
	/**
	 * This same list is the adapter's data, so changing it changes the cells. It is reset on
	 * attach and on view creation, and set to null on detach.
	 */
	public List<EpisodeVideoInfo> episodes = new ArrayList<>();
	public RecyclerView videoList;
	public BaseAdapter2 adapter;
	public RecyclerView.LayoutManager layoutManager;
	public View headerView;
	/**
	 * Set in onActivityCreated; stays null before then or if the repository lookup returns
	 * nothing.
	 */
	public CashierRepository repository = null;
	/**
	 * The last episode cell that gained focus. ConfirmFocusListener reads it to move focus back
	 * into the grid.
	 */
	public View focusedView = null;
	/**
	 * Read from the arguments in onViewCreated. It is the key of both the built JSON and the
	 * dispatched map, and UnlockConfirmClickListener expects it in the form productId_skuId.
	 */
	public String skuId;
	public Button confirmButton;

	/**
	 * Static accessors let the listener classes in this package reach the dialog's state;
	 * selectedJsonOf rebuilds the JSON on every call.
	 */
	public static String getSkuId(UnlockVideoDialog dialog) {
		return dialog.skuId;
	}

	public static JSONObject selectedJsonOf(UnlockVideoDialog dialog) {
		return dialog.buildSelectedJson();
	}

	public static void dispatchSelectionOf(UnlockVideoDialog dialog) {
		dialog.dispatchSelection();
	}

	public static View getFocusedView(UnlockVideoDialog dialog) {
		return dialog.focusedView;
	}

	public static RecyclerView getVideoList(UnlockVideoDialog dialog) {
		return dialog.videoList;
	}

	public static List getEpisodes(UnlockVideoDialog dialog) {
		return dialog.episodes;
	}

	public static BaseAdapter2 getAdapter(UnlockVideoDialog dialog) {
		return dialog.adapter;
	}

	/**
	 * Returns the view it stores, so a caller can chain on the result.
	 */
	public static View setFocusedView(UnlockVideoDialog dialog, View focusedView) {
		dialog.focusedView = focusedView;
		return focusedView;
	}

	public static void toggleEpisodeStatic(UnlockVideoDialog dialog, View itemView, EpisodeVideoInfo episodeVideoInfo) {
		dialog.toggleEpisode(itemView, episodeVideoInfo);
	}

	@Override
	public void _onAttach(Activity activity) {
		episodes = new ArrayList<>();
		super._onAttach(activity);
	}

	@Override
	public void _onCreate(Bundle savedInstanceState) {
		super._onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		episodes = new ArrayList<>();
		return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_unlock_video_select_layout, container, false);
	}

	public static UnlockVideoDialog newInstance(String episodeList, String skuId) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_UNLOCK_VIDEO_LIST_STRING_KEY", episodeList);
		bundle.putString("KEY_PRODUCT_SKU_ID_STRING_KEY", skuId);
		UnlockVideoDialog fragment = new UnlockVideoDialog();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Collects only episodes that are both selected and still locked, so every entry written has
	 * unlock set to false. For example, with episodes 1 to 5, where episode 1 is unlocked,
	 * clicking episode 4 selects 1 to 4, and the result holds 2, 3 and 4 with quantity 3. With no
	 * such episodes it returns null rather than an empty object.
	 */
	public final JSONObject buildSelectedJson() {
		JSONObject jsonObject = new JSONObject();
		EpisodeQueryBean episodeQueryBean = new EpisodeQueryBean();
		List<EpisodeQueryBean.VideoListBean> episodeVideoInfos = new ArrayList<>();
		for (EpisodeVideoInfo episode : episodes) {
			if (episode.isSelected() && !episode.isUnlock()) {
				EpisodeQueryBean.VideoListBean videoInfo = new EpisodeQueryBean.VideoListBean();
				videoInfo.setShowVideoep(episode.getShowVideoep());
				videoInfo.setUnlock(episode.isUnlock());
				videoInfo.setVid(episode.getVid());
				episodeVideoInfos.add(videoInfo);
			}
		}
		if (episodeVideoInfos.size() > 0) {
			episodeQueryBean.setShowName("");
			episodeQueryBean.setQuantity(episodeVideoInfos.size());
			episodeQueryBean.setVideoList(episodeVideoInfos);
			jsonObject.put(skuId, episodeQueryBean);
		} else {
			jsonObject = null;
		}
		return jsonObject;
	}

	@NonNull
	public BaseAdapter2 createAdapter() {
		return new EpisodeAdapter();
	}

	@NonNull
	public GridLayoutManager createLayoutManager() {
		GridLayoutManager layoutManager = new GridLayoutManager(DialogFragment.getActivity(this), 5);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		return layoutManager;
	}

	/**
	 * Returning null means the adapter gets no header.
	 */
	public View createHeaderView() {
		return null;
	}

	/**
	 * Selection is a prefix. The new state is read before all flags are cleared, then every
	 * earlier episode is selected and the clicked one gets the toggled state. For example,
	 * clicking index 3 in an empty selection selects 0 to 3. Clicking it again leaves 0 to 2
	 * selected. An episode not found in the list (indexOf gives -1) selects nothing before it.
	 * Unlocked episodes are not toggled, but they still get focus.
	 */
	public final void toggleEpisode(View itemView, EpisodeVideoInfo episodeVideoInfo) {
		if (!episodeVideoInfo.isUnlock()) {
			boolean selected = !episodeVideoInfo.isSelected();
			if (episodes != null) {
				int indexOf = episodes.indexOf(episodeVideoInfo);
				for (EpisodeVideoInfo videoAlbumInfo : episodes) {
					videoAlbumInfo.setSelected(false);
				}
				for (int i = 0; i < indexOf; i++) {
					episodes.get(i).setSelected(true);
				}
				episodeVideoInfo.setSelected(selected);
			}
		}
		itemView.requestFocus();
	}

	/**
	 * Sends the whole episode list, not only the selected ones, under result type 6, keyed by
	 * skuId. Nothing is sent without a repository, a skuId or at least one episode.
	 */
	public final void dispatchSelection() {
		if (repository != null && !TextUtils.isEmpty(skuId) && episodes != null && episodes.size() > 0) {
			HashMap<String, List<EpisodeVideoInfo>> episodeVideoInfoMap = new HashMap<>();
			episodeVideoInfoMap.put(skuId, episodes);
			repository.dispatchResult(6, episodeVideoInfoMap);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The repository is looked up by the numeric key 180000 and cast to CashierRepository,
		// then registered so that results reach onResultChangeListener.
		repository = (CashierRepository) BaseRepository.getInstance(180000);
		if (repository != null) {
			repository.registerStickyListener(UnlockVideoDialog.this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (repository != null) {
			repository.unRegisterListener(this);
		}
		// Dropping the list after unregistering means no late repository result touches it.
		episodes = null;
	}

	@Override
	public void onResultChangeListener(int type, Object result) {
		if (type == 5) {
			if (result != null && result instanceof CashierPaySceneInfo) {
				CashierPaySceneInfo cashierPaySceneInfo = (CashierPaySceneInfo) result;
				if (cashierPaySceneInfo != null && cashierPaySceneInfo.getAllTabs() != null && cashierPaySceneInfo.getAllTabs().size() > 0) {
					dismiss();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is hidden in onViewCreated and only shown and filled here, so the episodes are
		// bound after parsing, on each resume.
		videoList.setVisibility(View.VISIBLE);
		adapter.setData(episodes);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			Bundle bundle = getArguments();
			String episodeStr = bundle.getString("KEY_UNLOCK_VIDEO_LIST_STRING_KEY");
			skuId = bundle.getString("KEY_PRODUCT_SKU_ID_STRING_KEY");
			// dismiss() does not return early: the view setup below still runs. After a failed
			// parse, episodes keeps its earlier empty list; when the parse returns null, episodes
			// becomes null.
			if (TextUtils.isEmpty(episodeStr) || TextUtils.isEmpty(skuId)) {
				dismiss();
			}
			episodes = JSON.parseObject(episodeStr, new EpisodeListTypeRef(this));
			if (episodes == null || episodes.size() == 0) {
				dismiss();
			}
		} catch (Exception ex) {
			dismiss();
		}
		videoList = null;
		adapter = null;
		confirmButton = (Button) view.findViewById(ResourceIds.vip_unlock_sure_btn);
		videoList = findVideoList(view);
		// Kept invisible until onResume gives the adapter its data.
		videoList.setVisibility(View.INVISIBLE);
		adapter = createAdapter();
		layoutManager = createLayoutManager();
		if (layoutManager != null) {
			videoList.setLayoutManager(layoutManager);
		} else {
			layoutManager = videoList.getLayoutManager();
		}
		videoList.setAdapter(adapter);
		headerView = createHeaderView();
		// The header is set after the adapter is attached; with the default hook it is null.
		adapter.setHeaderView(headerView);
		confirmButton.setOnClickListener(new UnlockConfirmClickListener(this));
		confirmButton.setOnFocusChangeListener(new ConfirmFocusListener(UnlockVideoDialog.this));
	}

	@NonNull
	public RecyclerView findVideoList(View view) {
		// The layout's list view must be a HorizontalGridView for this cast. Each cell gets an 8
		// dp top gap through SpaceItemDecoration.
		RecyclerView videoList = (HorizontalGridView) view.findViewById(ResourceIds.vip_unlock_video_recycler_view);
		videoList.addItemDecoration(new SpaceItemDecoration(ResUtils.getDimensionPixelFromDip(8.0f)));
		return videoList;
	}

    /**
     * Binds each EpisodeVideoInfo to a cell that shows its title and a selection mark, and
     * attaches the click and focus listeners.
     */
    class EpisodeAdapter extends BaseAdapter2<EpisodeVideoInfo> {
		// Outer dialog, used by the item listeners.
		final UnlockVideoDialog dialog = UnlockVideoDialog.this;

		public EpisodeAdapter() {
			// Stable ids are turned on here; how ids are produced is left to BaseAdapter2.
			setHasStableIds(true);
		}

		@Override
		public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
			return new EpisodeViewHolder(ResUtils.inflate(LayoutRes2.vip_unlock_video_item, parent, false));
		}

		@Override
		public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
			// Positions past the data end are skipped entirely, so no listeners are attached for
			// them.
			if (getData() != null && getData().size() > position) {
				EpisodeVideoInfo secondCashierPlayEpisodes = getData().get(position);
				if (secondCashierPlayEpisodes != null && holder != null && holder instanceof EpisodeViewHolder) {
					EpisodeViewHolder productHolder = (EpisodeViewHolder) holder;
					if (productHolder.titleView != null) {
						productHolder.titleView.setText(secondCashierPlayEpisodes.getShowVideoep());
					}
					if (productHolder.markView != null) {
						if (secondCashierPlayEpisodes.isSelected()) {
							productHolder.markView.setVisibility(View.VISIBLE);
						} else {
							productHolder.markView.setVisibility(View.INVISIBLE);
						}
					}
					// Unlocked episodes can't be focused or clicked, so they can't be toggled or
					// recorded as focusedView.
					if (!secondCashierPlayEpisodes.isUnlock()) {
						productHolder.itemView.setFocusable(true);
						productHolder.itemView.setClickable(true);
					} else {
						productHolder.itemView.setFocusable(false);
						productHolder.itemView.setClickable(false);
					}
				}
				// Listeners are replaced on every bind because cells are reused. The listeners are
				// attached as long as the position is valid, even if the holder check above
				// failed.
				holder.itemView.setOnClickListener(new EpisodeClickListener(EpisodeAdapter.this, secondCashierPlayEpisodes));
				holder.itemView.setOnFocusChangeListener(new EpisodeFocusListener(EpisodeAdapter.this, holder));
			}
		}
	}

	/**
	 * Holds the title text and the selection mark view of one episode cell.
	 */
	private class EpisodeViewHolder extends BaseViewHolder {
		public TextView titleView;
		public View markView;

		public EpisodeViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(ResourceIds.vip_unlock_video_item_tv);
			markView = itemView.findViewById(ResourceIds.vip_unlock_video_item_mark);
		}
	}

	/**
	 * Adds space above each item only; left, right and bottom offsets stay zero.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		public int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.top = space;
		}
	}
}
