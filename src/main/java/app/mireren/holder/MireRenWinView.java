/*
 * Contract of a video window: binding and unbinding EData, window attach and detach, clicks,
 * play-state and visibility events, title selection, and, through ProgramListener, changes of the
 * shown program.
 */
package app.mireren.holder;

import android.view.View;

import app.mireren.container.ProgramListener;

import com.youku.raptor.framework.model.entity.EData;

/**
 * 儿童端播放窗口view
 */
public interface MireRenWinView extends ProgramListener {

    void bindData(EData data);

    void unbindData();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onClick(View v);

    void onPlayStateChanged(boolean isPlaying);

    void onPlay();

    void onHide();

    void onShow();

    void onReset();

    void onRecycle();

    // 标题选中状态
    void setTitleSelected(boolean selected);
}
