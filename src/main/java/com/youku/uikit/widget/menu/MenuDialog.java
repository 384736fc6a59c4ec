/*
 * Full-screen dialog that shows menu nodes in a horizontal grid and runs the entry the user picks.
 * On devices where isYunosSettingAvailable is true it never builds its views: show starts the
 * settings service instead, and isShowing reports false. Data comes in through loadData before
 * show, or through notifyDataSetChanged while the dialog is open. fromServer selects the click
 * path: local data uses the grid's item click and MenuAction, while server data gives each item a
 * listener that only dismisses. Back and menu keys close the dialog through a handler post, and
 * onDismiss stops focus rendering, drops the adapter and clears the nodes.
 */
package com.youku.uikit.widget.menu;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.resources3.AppResourceIds;
import app.resources3.IdResources;
import app.resources3.LayoutResources;
import app.resources3.StyleResources;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitFacade;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.utils.SystemUtil;
import com.yunos.tv.ut.TBSInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog implements DialogInterface.OnDismissListener, BaseGridView.OnItemClickListener {

    public FocusRootLayout rootLayout;
    public HorizontalGridView gridView;
    public RaptorContext raptorContext;
    public ArrayList<ENode> nodes;
    public MenuAdapter adapter;
    public int itemWidth;
    public int itemHeight;
    /**
     * Selects the click path; see updateItemClickListener and onBindViewHolder.
     */
    public boolean fromServer = false;
    public IMenuItemClickListener mItemClickListener;
    public com.youku.uikit.item.listener.OnItemClickListener kitItemClickListener;
    public String from = "";

    /**
     * The handler is bound to the looper of the constructing thread. The dismiss and first-focus
     * posts run there, and onDismiss removes any that are still pending.
     */
    public final Handler handler = new Handler();
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public MenuDialog(@NonNull RaptorContext raptorContext) {
        this(raptorContext, StyleResources.globalMenuDialogStyle);
    }

    public MenuDialog(@NonNull RaptorContext raptorContext, String from, TBSInfo tbsInfo) {
        this(raptorContext, StyleResources.globalMenuDialogStyle);
        this.from = from;
        this.tbsInfo = tbsInfo;
    }

    /**
     * When the settings service is available, the item size stays zero because the views are never
     * built in that case. Otherwise items are 165.33 dp, rounded to 165, by 108 dp, each converted
     * to pixels.
     */
    public MenuDialog(@NonNull RaptorContext raptorContext, int theme) {
        super(raptorContext.getContext(), theme);
        this.raptorContext = raptorContext;
        nodes = new ArrayList<>();
        if (isYunosSettingAvailable(raptorContext.getContext())) {
            android.util.Log.i("MenuDialog", "will start YunosSetting");
            return;
        }

        if (raptorContext == null) {
            return;
        }

        itemWidth = this.raptorContext.getResourceKit().dpToPixel(Math.round(165.33333333333334));
        itemHeight = this.raptorContext.getResourceKit().dpToPixel(Math.round(108.0));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int key = event.getKeyCode();
        int action = event.getAction();

        Log.d("MenuDialog", "dispatchKeyEvent, key: " + key + ", action: " + action);

        // device-specific key code that closes the menu immediately
        if (event.getKeyCode() == 452) {
            // Closes on key down, without waiting for the matching up event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dismiss();
                return true;
            }
        } else if (key == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
            if (isShowing()) {
                postDismiss();
                return true;
            }
        } else if (key == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0 && isShowing()) {
                postDismiss();
            }
        }
        // If key handling tries to launch an activity that does not exist, the error is logged and
        // the key counts as handled.
        try {
            return super.dispatchKeyEvent(event);
        } catch (ActivityNotFoundException e) {
            Log.w("MenuDialog", "dispatchKeyEvent ", e);
            return true;
        }
    }

    /**
     * Reports false while the settings service is in use. MenuHelper therefore never treats this
     * dialog as open in that case and builds a new one on each request.
     */
    @Override
    public boolean isShowing() {
        if(isYunosSettingAvailable(raptorContext.getContext())){
            android.util.Log.i("MenuDialog","isShowing true");
            return false;
        }else {
            return super.isShowing();
        }
    }

    /**
     * Copies into the dialog's own list, so clearing this list in onDismiss leaves the caller's
     * list untouched.
     */
    public void loadData(List<ENode> nodes, boolean fromServer) {
        Log.d("MenuDialog", "loadData: isFromServer=" + fromServer);
        this.fromServer = fromServer;
        this.nodes.clear();
        this.nodes.addAll(nodes);
    }

    /**
     * Refreshes the data and click mode of an open dialog; the adapter exists only after onCreate
     * has run.
     */
    public void notifyDataSetChanged(List<ENode> nodes, boolean fromServer) {
        loadData(nodes, fromServer);
        updateItemClickListener();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips all view setup, leaving gridView, rootLayout and adapter null; onDismiss and
        // updateItemClickListener check for that.
        if (isYunosSettingAvailable(this.raptorContext.getContext())) {
            android.util.Log.i("MenuDialog", "skip dialog init");
            return;
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);

        setContentView(LayoutResources.global_menu_dialog_layout);
        rootLayout = (FocusRootLayout) findViewById(IdResources.menu_root_layout);
        // A transparent drawable becomes the default focus selector, and the focus render must be
        // started to draw it; onDismiss stops it.
        StaticSelector selector = new StaticSelector(Resources.getDrawable(getContext().getResources(), AppResourceIds.focus_transparent));
        rootLayout.getFocusRender().setDefaultSelector(selector);
        rootLayout.getFocusRender().start();
        gridView = (HorizontalGridView) findViewById(IdResources.menu_gridview);
        // Runs after gridView is found, so the grid listener that matches fromServer gets
        // attached.
        updateItemClickListener();
        try {
            int itemMargin = this.raptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE);
            gridView.setItemMargin(itemMargin);

            adapter = new MenuAdapter(raptorContext);
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shares the context's recycled view pool with other lists when one exists.
        if (raptorContext != null) {
            if (raptorContext.getRecycledViewPool() != null) {
                gridView.setRecycledViewPool(raptorContext.getRecycledViewPool());
            }
        }

        // Focus is requested after 50 ms, which gives the grid time to lay out its first child.
        handler.postDelayed(focusRunnable, 50);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        android.util.Log.d("MenuDialog", "onDismiss");
        // Removes pending dismiss and focus posts so they do not run against a dismissed dialog.
        handler.removeCallbacksAndMessages(null);
        if (rootLayout != null) {
            rootLayout.getFocusRender().stop();
        }
        // Detaching the adapter releases the grid's hold on the item views and the node data.
        if (gridView != null) {
            gridView.setAdapter(null);
            adapter = null;
        }
        if (nodes != null) {
            nodes.clear();
        }
    }

    /**
     * Runs only for local data. The external listener is called first. The click is then reported
     * as "click_" plus the node id, for example "click_feedback", the local action runs, and the
     * dialog closes.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onMenuItemClick(view, position);
        }
        UTReporter.getGlobalInstance().reportClickEvent("click_" + nodes.get(position).id, null, from, tbsInfo);
        MenuAction.doActionInLocal(nodes.get(position), raptorContext, tbsInfo);
        dismiss();
    }

    public void setListener(IMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    public TBSInfo tbsInfo;

    /**
     * The inner adapter reads the dialog's nodes, item size, fromServer and kitItemClickListener
     * directly, so changes to them take effect on the next bind.
     */
    class MenuAdapter extends RecyclerView.Adapter<ItemHolder> {

        public RaptorContext raptorContext;

        public MenuAdapter(RaptorContext raptorContext) {
            this.raptorContext = raptorContext;
        }

        @Override
        public int getItemCount() {
            if (nodes != null && nodes.size() > 0) {
                return nodes.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The node's type string is used as the view type, so it must parse as an integer; local
         * nodes use "0".
         */
        @Override
        public int getItemViewType(int position) {
            return Integer.parseInt(nodes.get(position).type);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            if (holder == null) {
                return;
            }

            ENode node = nodes.get(position);

            View view = holder.itemView;
            // Style is bound before the data, and the itemWidth by itemHeight size is applied
            // after it.
            if (view instanceof Item) {
                ((Item) view).bindStyle(node);
            }

            holder.bindData(node);

            view = holder.itemView;
            if (view instanceof Item) {
                ((Item) view).setViewLayoutParams(new ViewGroup.MarginLayoutParams(itemWidth, itemHeight));
            }

            // Server items get the listener that only dismisses the dialog; the item itself
            // handles the click.
            if (fromServer) {
                if (holder.itemView instanceof ItemBase) {
                    if (null != kitItemClickListener) {
                        ((ItemBase) holder.itemView).setOnKitItemClickListener(kitItemClickListener);
                    }
                }

            }
        }

        /**
         * The second argument is the view type from getItemViewType despite its name, and it
         * selects the kind of item to build. When no item exists for that type, a blank View is
         * used instead.
         */
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int position) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
            Item view = UIKitFacade.getUIKitItem(raptorContext, position, layoutParams);
            if (view == null) {
                return new ItemHolder(new View(parent.getContext()));
            }
            return new ItemHolder(view);
        }

        /**
         * Unbinds each recycled item's data before the view is reused.
         */
        @Override
        public void onViewRecycled(ItemHolder holder) {
            super.onViewRecycled(holder);
            View view = holder.itemView;
            if (view instanceof Item) {
                ((Item) view).unbindData();
            }
        }
    }

    /**
     * Only the non-settings path registers this dialog as its own dismiss listener and reports the
     * Define_call_menu event.
     */
    @Override
    public void show() {
        if (isYunosSettingAvailable(raptorContext.getContext())){
            MenuAction.startYunosSetting(raptorContext.getContext());
        }else {
            super.show();
            if (raptorContext == null) {
                return;
            }
            setOnDismissListener(this);
            UTReporter.getGlobalInstance().reportCustomizedEvent("Define_call_menu", null, from, null);
        }
    }

    /**
     * True only when isTaitanType holds, persist.sys.enable_settingmenu is "1" (its default when
     * unset), and at least one service handles the settings_global_menu link. Each call queries
     * the package manager again.
     */
    public final boolean isYunosSettingAvailable(Context context){
        boolean flag = false;
        if(DModeProxy.getProxy().isTaitanType() && "1".equals(SystemUtil.getSystemProperty("persist.sys.enable_settingmenu", "1"))){
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("yunostv_settings://settings_global_menu"));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);
            if(!resolveInfos.isEmpty()){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Posting defers dismissal until after the current key dispatch has returned.
     */
    public void postDismiss() {
        handler.post(dismissRunnable);
    }

    /**
     * Focuses the grid's first child when there is one, and otherwise the grid itself.
     */
    public Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if(gridView != null && gridView.getChildCount() > 0 && gridView.getChildAt(0) != null){
                gridView.getChildAt(0).requestFocus();
            }else{
                gridView.requestFocus();
            }
        }
    };

    public interface IMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    /**
     * With server data, grid clicks are removed and a dismiss-only listener is created, which
     * onBindViewHolder attaches to each item. With local data, the dialog handles grid clicks in
     * onItemClick. The grid step is skipped until onCreate has found the grid.
     */
    public final void updateItemClickListener() {
        if (fromServer) {
            if (gridView != null) {
                gridView.setOnItemClickListener(null);
            }
            kitItemClickListener = new com.youku.uikit.item.listener.OnItemClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        } else {
            if (gridView != null) {
                gridView.setOnItemClickListener(this);
            }
        }
    }

}
