/*
 * Player plugin that shows the overlay menu. The menu has a setting group for auto-turn, auto-read
 * and the guide, and a preview group of thumbnails. The panel is inflated lazily into the plugin's
 * FocusRootLayout container, and onInflate wires both grids to the shared listener objects. Key,
 * back-press and page events from the event bus open, close or refresh the menu. setMenuShown is
 * the single place where the menu's visibility changes, and it schedules hideTask. The value
 * returned by the player's getDuration is used throughout as the grid position of the current
 * preview item.
 */
package app.pb.thumbnail;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import app.focus.selector.ShapeSelector;
import app.daltenix.DalteNixUtils;
import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import widget.item.recycler.SingleTypeFactory;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.menu.MenuItemData;
import widget.menu.MenuItemViewHolder;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.config.PluginConfig;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.base.widget.ExpandableItemLayout;
import com.youku.child.tv.base.widget.ExpandableScrollLayout;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import com.youku.rensaro.player.view.LazyInflatedView;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.uikit.UIKitConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuPlugin extends AbsPlugin implements LazyInflatedView.OnInflateListener<ExpandableScrollLayout> {

	/**
	 * Null until the constructor finds a FocusRootLayout container. Its isShow state is the menu's
	 * visibility for every handler in this class.
	 */
	public LazyInflatedView<ExpandableScrollLayout> menuLayer;
	/**
	 * Refers to the preview grid, assigned in initPreviewOptions. The setting grid is reached only
	 * through local variables.
	 */
	public HorizontalGridView optionGrid;
	public LinearLayout settingLayout;
	public LinearLayout previewLayout;
	public BaseRecyclerAdapter optionAdapter;
	public FocusRootLayout focusRoot;
	public ShapeSelector focusSelector;
	public PlayerController player;
	/**
	 * The ExpandableItemLayout group that is highlighted now. It is tracked so the previous group
	 * can be un-highlighted when focus moves.
	 */
	public ViewGroup selectedGroup;
	/**
	 * The listener objects are created once per plugin and shared by both grids.
	 */
	public OnChildViewHolderSelectedListener childSelectedListener = new MenuChildSelectedListener(this);
	public View.OnFocusChangeListener focusChangeListener = new MenuFocusChangeListener(this);
	public BaseGridView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
	public Runnable hideTask = new MenuHideTask(this);

	public MenuPlugin(RensaRoContext context, PluginConfig config) {
		super(context, config);
		try {
			// The layer is looked up by the config's class name. If its container is not a
			// FocusRootLayout, or the lookup throws, menuLayer and focusRoot stay unset and the
			// plugin is not attached to its parent.
			ViewGroup layout = (ViewGroup) context.getLayerManager().getLayerById(config.getClassName(), context.getContext())
					.getUIContainer();
			if (layout != null && layout instanceof FocusRootLayout) {
				focusRoot = (FocusRootLayout) layout;
				menuLayer = new LazyInflatedView<>(context.getActivity(), layout, Layout2.child_rensaro_menu_panel);
				menuLayer.setOnInflateListener(this);
				mAttachToParent = true;
			}
		} catch (LMLayerDataSourceException e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * These static accessors give the listener classes access to this plugin's fields.
	 */
	public static Runnable getHideTask(MenuPlugin plugin) {
		return plugin.hideTask;
	}

	public static View getHolderView(MenuPlugin plugin) {
		return plugin.mHolderView;
	}

	public static PlayerController getPlayer(MenuPlugin plugin) {
		return plugin.player;
	}

	public static RensaRoContext getPlayerContext(MenuPlugin plugin) {
		return plugin.mPlayerContext;
	}

	public static void setMenuShown(MenuPlugin plugin, boolean shown) {
		plugin.setMenuShown(shown);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The player is cached before registering, so the event handlers below can use it.
		this.player = mPlayerContext.getPlayer();
		mPlayerContext.getEventBus().register(this);
	}

	@Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
	public void onActivityDestroy(Event event) {
		mPlayerContext.getEventBus().unregister(this);
	}

	@Subscribe(eventType = "kubus://activity/notification/on_activity_back_press")
	public void onBackPressed(Event event) {
		// The event is released only when the menu was open and has been closed. A back press
		// while the menu is hidden is left to other subscribers.
		if (menuLayer.isShow()) {
			setMenuShown(false);
			mPlayerContext.getEventBus().release(event);
		}
	}

	@SuppressWarnings("unchecked")
	@Subscribe(eventType = "kubus://activity/notification/on_activity_key_up", priority = 10)
	public void onKeyUp(Event event) {
		// Key events whose data is not a map are ignored.
		if (event.data instanceof HashMap) {
			int keyCode = (int) ((HashMap<String, Object>) event.data).get("key_code");
			// Menu and top menu toggle the menu; when it is hidden, up or down open it; all other
			// keys pass through.
			if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_MEDIA_TOP_MENU) {
				if (!menuLayer.isShow()) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						this.setMenuShown(true);
						mPlayerContext.getEventBus().release(event);
					}
				}
			} else {
				this.setMenuShown(!menuLayer.isShow());
				mPlayerContext.getEventBus().release(event);
			}
		}

	}

	@Subscribe(eventType = "kubus://pb_player/notification/on_page_loaded")
	public void onPageLoaded(Event event) {
		// The event data is the index of the loaded item. Only that preview cell is redrawn, and
		// only while the menu is visible.
		int index = (int) event.data;
		if (menuLayer.isShow()) {
			optionGrid.getAdapter().notifyItemChanged(index);
		}
	}

	@Subscribe(eventType = "kubus://pb_player/notification/on_turned_to_next")
	public void onTurnedToNext(Event event) {
		if (menuLayer.isShow()) {
			// Redraws the new current item and the one before it. For example, moving from 2 to 3
			// gives getDuration() = 3, so items 3 and 2 are refreshed.
			optionGrid.getAdapter().notifyItemChanged(player.getDuration());
			optionGrid.getAdapter().notifyItemChanged(player.getDuration() - 1);
		}
	}

	@Subscribe(eventType = "kubus://pb_player/notification/on_turned_to_previous")
	public void onTurnedToPre(Event event) {
		if (menuLayer.isShow()) {
			// Mirrors onTurnedToNext. Moving from 3 to 2 refreshes items 2 and 3.
			optionGrid.getAdapter().notifyItemChanged(player.getDuration());
			optionGrid.getAdapter().notifyItemChanged(player.getDuration() + 1);
		}
	}

	public final void initSettingOptions() {
		// The local grid here is the setting grid, not the optionGrid field. Its adapter stays
		// empty until populateOptions fills optionAdapter.
		HorizontalGridView optionGrid = (HorizontalGridView)this.settingLayout.findViewById(ResourceIds.child_mc_menu_option_list);
		this.optionAdapter = new BaseRecyclerAdapter<>(mPlayerContext.getActivity(), new SingleTypeFactory(MenuItemViewHolder.class),
				(IUTPageTrack) mPlayerContext.getActivity());
		this.optionAdapter.attachTo(optionGrid);
		optionGrid.setSelectedPosition(0);
	}

	public final void initPreviewOptions() {
		ThumbnailAdapter adapter = new ThumbnailAdapter(this.mPlayerContext.getActivity(),
				new SingleTypeFactory(ThumbnailViewHolder.class), (IUTPageTrack) this.mPlayerContext.getActivity());
		adapter.bindPlayer(this.mPlayerContext);
		// This assigns the field. From this point optionGrid means the preview grid, and the
		// thumbnail adapter is bound to the player context.
		this.optionGrid = (HorizontalGridView)this.previewLayout.findViewById(ResourceIds.child_mc_menu_option_list);
		adapter.attachTo(this.optionGrid);
		this.optionGrid.setSelectedPosition(this.player.getDuration());
	}

	@Override
	public void onInflate(ExpandableScrollLayout holderView) {
		holderView.setEventListener(new MenuScrollLayoutListener(this));
		// mHolderView must be set before the findViewById calls below, and the later static
		// accessors and the hide timer depend on it too.
		this.mHolderView = holderView;
		// The default focus effect scales focused items by UIKit's default item scale. Focused
		// items are outlined by a shared ShapeSelector whose shape setMenuGroupSelected changes
		// per group.
		FocusParams focusParams = new FocusParams();
		ScaleParam scaleParam = focusParams.getScaleParam();
		float scale = UIKitConfig.DEFAULT_ITEM_SCALE_VALUE;
		scaleParam.setScale(scale, scale);
		focusRoot.getFocusRender().setDefaultFocusParams(focusParams);
		this.focusSelector = new ShapeSelector();
		this.focusSelector.setFixedParams(SkinResources.getDimensionPixelSize(Dimens.ykc_dp_248), SkinResources.getDimension(Dimens.ykc_dp_16));
		this.focusSelector.setStrokeWidth(SkinResources.getDimension(Dimens.ykc_dp_4));
		this.focusSelector.setColor(SkinResources.getColor(ColorRes2.child_skin_playmenu_fg_color));
		focusRoot.getFocusRender().setDefaultSelector(this.focusSelector);
		this.settingLayout = (LinearLayout) this.mHolderView.findViewById(ResourceIds.child_rensaro_menu_setting);
		((TextView) this.settingLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_rensaro_menu_setting);
		HorizontalGridView optionGrid = (HorizontalGridView)this.settingLayout.findViewById(ResourceIds.child_mc_menu_option_list);
		optionGrid.setOnChildViewHolderSelectedListener(this.childSelectedListener);
		optionGrid.setOnItemClickListener(this.itemClickListener);
		optionGrid.setOnFocusChangeListener(this.focusChangeListener);
		// The setting grid is set up before the preview grid. Both use the same selection, click
		// and focus listeners, so MenuItemClickListener tells them apart by the type of each
		// item's data.
		this.initSettingOptions();
		this.previewLayout = (LinearLayout) this.mHolderView.findViewById(ResourceIds.child_rensaro_menu_preview);
		((TextView) this.previewLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_rensaro_menu_preview);
		optionGrid = (HorizontalGridView)this.previewLayout.findViewById(ResourceIds.child_mc_menu_option_list);
		// The preview grid takes its height from a separate dimension, so it can hold the taller
		// thumbnail items.
		optionGrid.getLayoutParams().height = SkinResources.getDimensionPixelSize(Dimens.child_mc_menu_item_playlist);
		optionGrid.setOnChildViewHolderSelectedListener(this.childSelectedListener);
		optionGrid.setOnItemClickListener(this.itemClickListener);
		optionGrid.setOnFocusChangeListener(this.focusChangeListener);
		this.initPreviewOptions();
	}

	public void setMenuGroupSelected(View view, boolean selected) {
		if (selected && view != null) {
			ViewParent selectedView;
			// Walks up from the focused view to the nearest ExpandableItemLayout ancestor. If
			// there is none, selectedView ends up null and nothing changes.
			for(selectedView = view.getParent(); selectedView != null && !(selectedView instanceof ExpandableItemLayout); selectedView = selectedView.getParent()) {
				;
			}

			LogFacade.debug("MenuPlugin", "setMenuGroupSelected selectedView=" + selectedView);
			if (selectedView != null) {
				if (this.selectedGroup != null) {
					this.setGroupHighlighted(this.selectedGroup, false);
				}

				this.selectedGroup = (ViewGroup) selectedView;
				this.setGroupHighlighted(this.selectedGroup, true);
				// The preview group and the setting group use different selector shape types, 3
				// and 2.
				if (this.previewLayout == this.selectedGroup) {
					this.focusSelector.setShapeType(3);
				} else {
					this.focusSelector.setShapeType(2);
				}
			}
		}
	}

	/**
	 * Takes the group's first child as its title. Highlighting makes the title bold and selected
	 * at 24sp; clearing it returns to normal weight at 20sp. A first child that is not a TextView
	 * is left alone.
	 */
	public final void setGroupHighlighted(ViewGroup group, boolean highlighted) {
		if (group != null) {
			View titleView = group.getChildAt(0);
			if (titleView instanceof TextView) {
				TextView titleText = (TextView) titleView;
				titleText.getPaint().setFakeBoldText(highlighted);
				titleText.setSelected(highlighted);
				if (highlighted) {
					titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
				} else {
					titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
				}
			}

		}
	}

	public final void setMenuShown(boolean shown) {
		// Opening requires the menu to be hidden and the video view to hold focus. Asking to show
		// an already visible menu does nothing, and does not restart the timer either.
		if (shown && !menuLayer.isShow() && mPlayerContext.getVideoView().hasFocus()) {
			menuLayer.show();
			DalteNixUtils.setLayerVisible(mPlayerContext, "layer_control", true);
			focusRoot.getFocusRender().start();
			// The setting items are rebuilt on every show, so their check marks follow toggles
			// made since the last time the menu opened.
			populateOptions();
			if (optionGrid.getAdapter() instanceof ThumbnailAdapter) {
				((ThumbnailAdapter) optionGrid.getAdapter()).refresh();
			}
			// Focus starts on the current preview item, and hideTask is rescheduled so that
			// exactly one pending hide runs 5000 ms later.
			optionGrid.setSelectedPosition(player.getDuration());
			optionGrid.requestFocus();
			mHolderView.removeCallbacks(hideTask);
			mHolderView.postDelayed(hideTask, 5000);
			mPlayerContext.getEventBus().post(new Event("kubus://activity/notification/on_menu_showed"));
		} else if (!shown && menuLayer.isShow()) {
			// The hide branch leaves any pending hideTask in place. When it fires later, it calls
			// setMenuShown(false) while the menu is already hidden, which does nothing.
			focusRoot.getFocusRender().stop();
			menuLayer.hide();
			mHolderView.clearFocus();
			if (mHolderView instanceof ExpandableScrollLayout) {
				((ExpandableScrollLayout) mHolderView).resetScroll();
			}
		}
	}

	/**
	 * Builds the three setting items in a fixed order, with ids 4, 5 and 6 as
	 * MenuItemClickListener expects. For each toggle, checked and the report name are taken from
	 * the current stored flag.
	 */
	public final void populateOptions() {
		ArrayList<MenuItemData> options = new ArrayList<>();
		MenuItemData item = new MenuItemData();
		item.title = SkinResources.getString(StringIds.child_rensaro_menu_auto_turn);
		item.id = 4;
		item.reportCategory = "bookfunctionset";
		if (DalteNixUtils.isAutoTurnPage()) {
			item.checked = true;
			item.reportName = "autoflip";
		} else {
			item.checked = false;
			item.reportName = "unautoflip";
		}

		options.add(item);
		MenuItemData aitem = new MenuItemData();
		aitem.title = SkinResources.getString(StringIds.child_rensaro_menu_auto_read);
		aitem.id = 5;
		aitem.reportCategory = "bookfunctionset";
		if (DalteNixUtils.isAutoRead()) {
			aitem.checked = true;
			aitem.reportName = "ttsreading";
		} else {
			aitem.checked = false;
			aitem.reportName = "unttsreading";
		}
		options.add(aitem);
		MenuItemData guideItem = new MenuItemData();
		guideItem.title = SkinResources.getString(StringIds.child_rensaro_menu_guide);
		guideItem.id = 6;
		guideItem.reportCategory = "bookfunctionset";
		guideItem.checked = false;
		guideItem.reportName = "guiding";
		options.add(guideItem);
		optionAdapter.setDataList(options);
	}
}
