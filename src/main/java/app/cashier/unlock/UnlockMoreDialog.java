/*
 * Full-screen episode picker. It shows an EpisodeComposeDTO's videos in a five-column grid and
 * lets the user toggle episodes through VideoAdapter. On confirm or Back, it writes the adapter's
 * list into the DTO and hands the DTO to the UnlockSelectListener. Data may arrive before or after
 * the view exists: setEpisodeData fills the adapter if it already exists, and otherwise onStart
 * does.
 */
package app.cashier.unlock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.res2.LayoutIds;
import app.res2.StyleIds;
import app.res2.ViewIds;

import com.youku.business.cashier.model.base.EpisodeComposeDTO;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.tv.resource.widget.YKButton;
import com.yunos.tv.utils.ResUtils;

public class UnlockMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only when isValid() returned true. While it is null, a click simply hides the dialog.
     */
    public EpisodeComposeDTO episodeData;
    public UnlockSelectListener listener;

    public FocusRootLayout rootLayout;
    public VideoAdapter adapter;

    public UnlockMoreDialog(@NonNull Context context) {
        super(context, StyleIds.Theme_UnlockDialog);
    }

    /**
     * The content is fixed at 1280x720 dip, and the grid uses five columns 108 dip wide with 12
     * dip between items.
     */
    public void initView() {
        View content = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()),
                LayoutIds.dlg_unlock_more, null);
        setContentView(content, new ViewGroup.LayoutParams(ResUtils.getDimensionPixelFromDip(1280.0f),
                ResUtils.getDimensionPixelFromDip(720.0f)));

        rootLayout = ((FocusRootLayout) findViewById(ViewIds.root_view));

        TextView title = (TextView) findViewById(ViewIds.vip_unlock_more_title);
        title.setText("选择想要解锁的选集");
        VerticalGridView grid = (VerticalGridView) findViewById(ViewIds.vip_unlock_more_rv);
        YKButton button = (YKButton) findViewById(ViewIds.vip_unlock_more_sure);
        button.setTitle("确认选择");
        button.setOnClickListener(this);
        int w = ResUtils.getDimensionPixelFromDip(108.0f);
        grid.setColumnWidth(w);
        grid.setNumColumns(5);
        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        // Allows focus to move out of the grid instead of being held inside it.
        manager.setFocusOutSideAllowed(true, true);
        manager.setFocusOutAllowed(true, true);
        manager.setItemMargin(ResUtils.getDimensionPixelFromDip(12.0f));
        adapter = new VideoAdapter();
        grid.setAdapter(adapter);
    }

    /**
     * The adapter holds the same list that came from the DTO, and toggles flip isSelected on those
     * entries, so assigning it back carries the selection. Nothing happens unless the data, the
     * adapter and the listener all exist.
     */
    public final void submitSelection() {
        if (episodeData != null && adapter != null && listener != null) {
            episodeData.videoList = adapter.getVideos();
            listener.onEpisodeSelected(episodeData);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        // Back and Escape act as confirm: on the first down event while showing, the selection is
        // submitted and the dialog hidden. Key-ups and repeats fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && isDown && event.getRepeatCount() == 0 && this.isShowing()) {
            submitSelection();
            hide();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Without data there is nothing to submit, so any click just hides the dialog.
        if (episodeData == null) {
            hide();
            return;
        }
        int id = v.getId();
        if (id == ViewIds.vip_unlock_more_sure) {
            submitSelection();
            hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are applied before super.onCreate and initView, since
        // requestWindowFeature must run before content is set. The background is transparent and
        // dimming is off.
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        com.calbetra.agileplugin.redirect.Window.setBackgroundDrawableResource(window, android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (rootLayout != null) {
            rootLayout.getFocusRender().start();
        }
        // Covers data set before initView created the adapter.
        if (adapter != null && episodeData != null && episodeData.isValid()) {
            adapter.setVideos(episodeData.videoList);
        }
    }

    /**
     * Stops the focus render started in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (rootLayout != null) {
            rootLayout.getFocusRender().stop();
        }
    }

    public void setEpisodeData(EpisodeComposeDTO episodeData) {
        // Null or invalid data is ignored and the previous data is kept.
        if (episodeData != null && episodeData.isValid()) {
            this.episodeData = episodeData;
            if (adapter != null) {
                adapter.setVideos(episodeData.videoList);
            }
        }
    }

    public void setListener(UnlockSelectListener listener) {
        this.listener = listener;
    }
}
