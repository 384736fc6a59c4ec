/*
 * Base holder for a video window item: it binds EData to the window's views, loads the background
 * into maskView, reads a program list from the item's extra, shows the current program's title and
 * poster, and opens that program's route on click. bindData does the image and list setup only
 * when a different EData object arrives, then always calls the subclass's updatePlayState. prepare
 * moves to the program getNextProgram returns, and onProgramChanged reloads the poster only when
 * its URL hash differs from the posterView tag, which unbindData clears.
 */
package app.mireren.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import child.lifecycle.AppConfig;

import app.core.context.SkinResources;
import app.childmode.res.DimenRes;
import app.childmode.res.DrawableIds;
import app.childmode.res.ViewIds;
import app.extra.utils.ExtraDataUtils;
import app.router.Route;
import app.router.RouteHelper;

import app.tv.common.image.util.ImageUrlUtils;

import com.youku.child.tv.base.entity.extra.ExtraPrograms;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.home.widget.item.ItemMireRenWin;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.uikit.utils.AnimUtils;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

/**
 * 儿童端播放窗口holder 控制播放窗口的内容，及窗口UI展示
 */
public abstract class MireRenWinHolder2 implements MireRenWinView {
    public final String logTag = "MireRenWinHolder";
    public ImageView posterView;
    /**
     * Pending poster load; cancelled when a newer load starts or on unbind.
     */
    public Ticket imageTicket;

    public TextView titleView;
    public ImageView maskView;
    public ItemMireRenWin videoWin;
    // window当前持有的数据
    public EData eData;
    // 当前显示的节目
    public Program program;
    // 节目列表，用于切换当前显示节目
    public ExtraPrograms extraPrograms;

    // 自动播放
    public boolean autoPlay;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached;

    public MireRenWinHolder2(ItemMireRenWin winView, boolean autoPlay) {
        this.videoWin = winView;
        this.autoPlay = autoPlay;
        // Runs in the constructor, so winView must already contain the child views.
        findViews();
    }

    @Override
    public void setTitleSelected(boolean selected) {
        ViewUtil.enableBoldText(titleView, selected);
        titleView.setSelected(selected);
    }

    @Override
    public void bindData(EData data) {
        boolean isReset = false;
        // Identity check: binding the same EData again skips the image load and list parsing but
        // still calls updatePlayState(false).
        if (eData != data) {
            isReset = true;
            eData = data;

            // s_data must be an EItemClassicData; its bizType is then overwritten to PROGRAMS on
            // that shared object.
            EItemClassicData d = (EItemClassicData) data.s_data;
            String url = d.bgPic;
            // 加载背景图
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.create().load(url)
                        .placeholder(SkinResources.getDrawable(DrawableIds.child_skin_image_video_win_border))
                        .into(maskView).start();
            }
            //extra data
            d.bizType = "PROGRAMS";
            // Null when the extra carries no recommends array, which leaves prepare unable to
            // switch programs.
            extraPrograms = ExtraDataUtils.getExtraPrograms(d.extra);
            Log.d(logTag, "bindData:" + extraPrograms);

        }
        if (AppConfig.DEBUG) {
            Log.d(logTag, "bindData,mAutoPlay=" + autoPlay);
        }
        updatePlayState(isReset);

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPlay() {

    }

    public void fadeOutPoster() {
        if (posterView != null) {
            AnimUtils.fadeOut(posterView);
        }
    }

    public void findViews() {
        maskView = (ImageView) videoWin.findViewById(ViewIds.child_video_mask);
        posterView = (ImageView) videoWin.findViewById(ViewIds.child_video_poster);
        titleView = (TextView) videoWin.findViewById(ViewIds.child_video_win_title);

    }

    public void prepare() {
        if (extraPrograms != null) {
            // The current program, null before the first call, is passed to getNextProgram and
            // whatever it returns is shown.
            onProgramChanged(extraPrograms.getNextProgram(program));
            if (AppConfig.DEBUG) {
                Log.d(logTag, "prepare:" + program.showName);
            }
        } else {
            Log.d(logTag, "prepare fail");
        }
    }

    public void showPoster() {
        if (posterView != null) {
            // Stops any animation on the poster, such as a fade from fadeOutPoster, before making
            // it visible.
            posterView.clearAnimation();
            posterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isReset is true only when bindData received a different EData object.
     */
    public abstract void updatePlayState(boolean isReset);

    @Override
    public void onAttachedToWindow() {
        if (AppConfig.DEBUG) {
            Log.d(logTag, "onAttachedToWindow");
        }
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (AppConfig.DEBUG) {
            Log.d(logTag, "onDetachedFromWindow");
        }
        attached = false;
    }

    @Override
    public void unbindData() {
        if (AppConfig.DEBUG) {
            Log.d(logTag, "unbindData");
        }
        // Cancels the pending poster load; clearing the tag below makes the next onProgramChanged
        // reload the poster even for the same URL.
        if (imageTicket != null) {
            imageTicket.cancel();
            imageTicket = null;
        }
        posterView.setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_card_place_holder_video_win));
        posterView.setTag(null);
    }

    @Override
    public void onProgramChanged(Program program) {
        int imgWidth = SkinResources.getDimen(DimenRes.child_video_win_width);
        // Null or the same instance is ignored; an equal but different Program object still
        // updates the title.
        if (program != null && this.program != program) {
            this.program = program;
            if (AppConfig.DEBUG) {
                Log.d(logTag, "updateProgram：" + this.program.showName);
            }
            titleView.setText(program.showName);
            // poster image
            String url = program.showHThumbUrl;
            if (!TextUtils.isEmpty(url)) {
                // The tag is the hash of the raw URL, before resizing; two programs with the same
                // thumb URL give equal tags, so switching between them skips the reload.
                String tag = String.valueOf(url.hashCode());
                if (AppConfig.DEBUG) {
                    Log.d(logTag, "load poster image:tag=" + tag + " " + posterView.getTag());
                }
                if (!tag.equals(posterView.getTag())) {
                    posterView.setTag(tag);
                    url = ImageUrlUtils.resizeUrl(program.showHThumbUrl, imgWidth);
                    // Only the latest poster request is kept; its result goes to a
                    // PosterImageCallback built with this holder and the width.
                    if (imageTicket != null) {
                        imageTicket.cancel();
                    }
                    imageTicket = ImageLoader.create().load(url).into(new PosterImageCallback(this, imgWidth)).start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a program is shown; a program without a route is only logged.
        if (program != null) {
            Route route = RouteHelper.routeForProgram(program);
            if (route != null) {
                route.start(videoWin.getContext());
            } else {
                Log.e(logTag, "handleClick route is null,mCurProgram=" + program);
            }
        }
    }

}
