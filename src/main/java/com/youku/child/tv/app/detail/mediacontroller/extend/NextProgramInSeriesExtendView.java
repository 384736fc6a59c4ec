/*
 * Shows a card for the next program in the same series together with a countdown tip. show only
 * starts a series query through PreloadManager for the video view's extra program, with a
 * NextProgramQueryCallback. bindAndShow takes a list and the current program, picks the entry
 * before the current one, binds it, then shows and focuses the card and starts the tick. A click,
 * Enter or Center starts the bound program and hides the card, while Back or Escape only hides it.
 * Detaching unbinds the holder and stops the tick.
 */
package com.youku.child.tv.app.detail.mediacontroller.extend;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.video.mediacontroller.BaseMediaController;
import com.youku.child.tv.video.mediacontroller.ChildMediaController;
import com.youku.child.tv.video.mediacontroller.extend.BaseExtendView;

import java.util.List;

import app.child.card.SeriesCardHolder;
import app.detail.mediacontroller.extend.task.NextProgramCountdownTask;
import app.detail.mediacontroller.extend.task.NextProgramQueryCallback;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.preload.PreloadManager;
import app.core.mtop.ChildMtopApi;
import app.core.thread.ThreadUtils;

/**
 * 展示同系列下一个节目的提示卡片
 */
public class NextProgramInSeriesExtendView extends BaseExtendView implements View.OnClickListener {

    public TextView mTipsView;

    public SeriesCardHolder mHolder;

    public int mTickDown = 15;

    /**
     * One instance is kept so startTick and onDetachedFromWindow can remove the pending tick.
     */
    public Runnable mTickTask = new NextProgramCountdownTask(this);

    public NextProgramInSeriesExtendView(Context context, BaseMediaController controller) {
        super(context, controller);
    }

    @Override
    public int getLayoutId() {
        return Layout2.child_next_program_layout;
    }

    @Override
    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams params = super.getWindowLayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        return params;
    }

    @Override
    public void initView() {
        super.initView();
        mTipsView = (TextView) findViewById(ResourceIds.child_next_program_tips);
        mHolder = new SeriesCardHolder(findViewById(ResourceIds.child_series_card));
        mHolder.itemView.setOnClickListener(this);

        // The tips text is set here and again in each bindAndShow, so it follows the touch mode at
        // both times.
        initTips();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_BACK:
                    // Back is reported before hiding; key downs and other keys go to the
                    // controller.
                    mController.reportComponentClick("series_list_recommend", "back");
                    hide(false);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    mHolder.itemView.performClick();
                    return true;
            }
        }
        return mController.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        // show never calls super.show itself; the card appears only through bindAndShow.
        if (mController.getVideoView() == null) {
            return;
        }
        Program extraProgram = mController.getVideoView().getExtraProgram();

        // A missing extra program or an empty programId skips the query.
        if ((extraProgram == null ) || TextUtils.isEmpty(extraProgram.programId)) {
            return;
        }

        // Queries the series by programId and seriesId; the callback holds this view and the extra
        // program.
        PreloadManager.getInstance()
                .preloadWithCallback(ChildMtopApi.series(extraProgram.programId,
                        extraProgram.seriesId, true),
                        new NextProgramQueryCallback(this, extraProgram));
    }

    public final void bindAndShow(List<Program> data, Program current) {
        Program next = findNext(current.programId, data);
        // When findNext returns null the card stays hidden and no countdown starts.
        if (next != null) {
            mHolder.onBind(next, null);
            super.show();
            // Focus moves to the card so that Enter and Center act on it.
            getFocusRender().requestFocus(mHolder.itemView);
            mController.reportComponentExposure("series_list_recommend", "1");
            initTips();
            // 开启倒计时
            startTick();
        }
    }

    private Program findNext(final String programId, List<Program> data) {
        if (TextUtils.isEmpty(programId) || data == null || data.size() <= 0) {
            return null;
        }

        int selectedIndex = -1;
        // The scan runs from the end and stops at the first hit, so with duplicate ids the highest
        // index wins.
        for (int i = data.size() - 1; i >= 0; i--) {
            Program p = data.get(i);
            if (p != null && programId.equals(p.programId)) {
                selectedIndex = i;
                break;
            }
        }
        selectedIndex--; // 获取当前选择的下一个index
        // A match at index 3 yields index 2; a match at 0, or no match (-1 becomes -2), wraps to
        // size-1. A null element at the chosen index is returned as null.
        selectedIndex = (selectedIndex < 0) ? data.size() - 1 : selectedIndex; // 如果下标越界，则取最后一个

        return data.get(selectedIndex);
    }

    private void initTips() {
        if (this.isInTouchMode()) {
            // Touch mode picks a different string; both format a fixed 15.
            mTipsView.setText(getContext().getString(StringIds.child_next_program_tips_in_touch_mode, 15));
        } else {
            mTipsView.setText(getContext().getString(StringIds.child_next_program_tips, 15));
        }
    }

    private void startTick() {
        // The countdown restarts at 15 on each bind, and the first tick runs one second later.
        mTickDown = 15;
        // Removing first leaves one pending tick if the card is bound again mid-count.
        ThreadUtils.removeMainCallbacks(mTickTask);
        ThreadUtils.postToMainDelayed(mTickTask, 1000);
    }

    @Override
    public void onClick(View v) {
        // Playback starts only with a ChildMediaController and bound data, yet every click hides
        // the card and reports ok.
        if (mController instanceof ChildMediaController) {
            if (mHolder.getData() != null) {
                ((ChildMediaController) mController).startPlay(mHolder.getData());
            }
        }

        hide(false);
        mController.reportComponentClick("series_list_recommend", "ok");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unbinding and cancelling the tick here stop the countdown once the card leaves the
        // window.
        mHolder.unbindData();
        ThreadUtils.removeMainCallbacks(mTickTask);
    }
}
