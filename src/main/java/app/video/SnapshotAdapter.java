/*
 * Feeds a RecyclerView of preview thumbnails, one cell per ten seconds of playback.
 * setSnapshotInfo has to run first: it stores the SnapshotInfo and derives itemCount from the
 * image count, the image spacing and the video length, and getItemCount and getPositionByTime both
 * read that count. Each bind turns its position into a 1-based image number, builds the JPEG URL
 * with a width parameter and starts an ImageLoader request. The request's Ticket stays in the view
 * tag until the next bind or recycle releases it, and SnapshotImageCallback puts the loaded
 * drawable into the cell.
 */
package app.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import BaseCore.Dimens;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.core.log.LogFacade;
import app.core.context.AppContext;
import app.core.context.SkinResources;

import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.bitmap.effect.RoundedCornersEffect;
import com.yunos.tv.utils.ResUtils;

public class SnapshotAdapter extends RecyclerView.Adapter {
    public static final int TIME_STEP_MS = 10 * 1000;    // RecyclerView中每个快照视图代表的播放时间长度.时间单位是毫秒
    /**
     * Also passed to withResizeParam as the requested image width in every snapshot URL.
     */
    public static final int ITEM_WIDTH = ResUtils.getDimensionPixelFromDip(192.0f); //单个快照视图的宽度

    /**
     * Stays 0 until setSnapshotInfo accepts valid info, and 0 means the list shows no cells.
     */
    public int itemCount;
    public SnapshotInfo snapshotInfo;
    /**
     * Replaced by a fresh StaticSelector on each onCreateViewHolder call.
     */
    public ISelector focusSelector;
    public Context context;

    public SnapshotAdapter(Context context) {
        this.context = context;
    }

    //RecyclerView中，每个item代表播放TIME_STEP_MS毫秒的内容，同时会尽可能的显示该时间内的snapshot内容。
    //但是如果snapshot的播放总时间大于视频播放的总时间，那么要保证在视频播放完的时候，snapshot也能播放到最后一张。
    //依据这两个原则进行计算，得到itemCount
    public void setSnapshotInfo(SnapshotInfo info, int videoDuration) {
        // Reset first so that a null or rejected info leaves an empty list; a null info keeps the
        // earlier snapshotInfo. Nothing here notifies the RecyclerView, so it sees the new count
        // only once it is told the data changed.
        itemCount = 0;
        if (info == null) {
            return;
        }

        // TIME_STEP_MS必须是intervalMs的整数倍
        snapshotInfo = info;
        // Rejected info is still stored. Example: intervalMs 3000 gives 10000 % 3000 = 1000, so
        // itemCount stays 0; intervalMs 5000 passes, with two images per cell.
        if (snapshotInfo.imageCount <= 0 || snapshotInfo.intervalMs <= 0
                || (TIME_STEP_MS % snapshotInfo.intervalMs != 0)) {
            return;
        }

        //videoDuration与intervalMs单位都是毫秒
        //计算全部快照图播放完所用的时间，单位是毫秒。
        int imageTotalDuration = snapshotInfo.imageCount * snapshotInfo.intervalMs;
        // Example: 30 images × 5000 ms = 150000. A 120000 ms video gives 120000 / 10000 = 12
        // cells, truncated so no cell lies past the end. A 200000 ms video takes the else branch:
        // (150000 + 9999) / 10000 = 15.
        if (imageTotalDuration > videoDuration) {
            itemCount = videoDuration / TIME_STEP_MS;
        } else {
            //向上取整
            itemCount = (imageTotalDuration + TIME_STEP_MS - 1) / TIME_STEP_MS;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is cast to ImageView in bind and recycle, so child_snapshot_item_view
        // must have an ImageView as its root.
        RecyclerView.ViewHolder holder = new SnapshotViewHolder(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                LayoutInflater.from(context),
                LayoutRes2.child_snapshot_item_view,
                parent, false));
        FocusParams focusParams = new FocusParams();
        // A focused cell grows by 5% on both axes and draws the card focus selector.
        focusParams.getScaleParam().setScale(1.05f, 1.05f);
        focusSelector = new StaticSelector(SkinResources.getDrawable(DrawableIds.child_skin_card_focus_selector_default));
        FocusRender.setFocusParams(holder.itemView, focusParams);
        FocusRender.setSelector(holder.itemView, focusSelector);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions at or past imageCount are only logged and left unbound.
        if (snapshotInfo == null || position >= snapshotInfo.imageCount) {
            LogFacade.error("VideoSnapshotAdapter", "getView SnapshotImageView get fail!"
                    + " position:" + position + " count:" + itemCount);
            return;
        }
        ImageView imageView = (ImageView) holder.itemView;
        // Clears the old image and shows the placeholder background until the new image arrives; a
        // failed load leaves the placeholder in place.
        imageView.setImageDrawable(null);
        imageView.setBackgroundResource(DrawableIds.child_snapshot_item_default_bg);
        // A reused view may still hold the request for its previous position, and it is released
        // before a new request starts.
        Ticket ticket = (Ticket) holder.itemView.getTag();
        if (ticket != null) {
            ticket.release();
        }
        // Example: with intervalMs 5000, position 3 gives index 6 and image 7; with imageCount 10,
        // position 6 gives 12 + 1 = 13, which is clamped to 10.
        int index = (position * TIME_STEP_MS) / snapshotInfo.intervalMs;
        int pic_pos = index + 1;    // start from 1
        if (pic_pos > snapshotInfo.imageCount) {
            pic_pos = snapshotInfo.imageCount;
        }
        StringBuilder sb = new StringBuilder(snapshotInfo.baseUrl);
        sb.append(snapshotInfo.fileId);
        sb.append("-");
        // The image number is zero-padded to five digits, e.g. 7 becomes 00007, giving baseUrl +
        // fileId + "-00007.jpg" before the resize query is added.
        String s = String.format("%05d", pic_pos);
        sb.append(s);
        sb.append(".jpg");
        String url = withResizeParam(sb, ITEM_WIDTH);

        LogFacade.debug("VideoSnapshotAdapter", "getView p:" + position + " imgPos:" + pic_pos
                + " total:" + snapshotInfo.imageCount + " url:" + url);

        ticket = ImageLoader.create(AppContext.getContext())
                .load(url)
                .effect(new RoundedCornersEffect(ResUtils.getDimensionPixelSize(Dimens.ykc_dp_16), 0))
                .into(new SnapshotImageCallback(this, imageView))
                .start();
        // Stored so that the next bind or onViewRecycled can release this request.
        holder.itemView.setTag(ticket);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        //release ticket when the ViewHolder would be recycled.
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageDrawable(null);
        // Background resource 0 removes the placeholder while the view waits in the pool.
        imageView.setBackgroundResource(0);
        Ticket ticket = (Ticket) imageView.getTag();
        // The tag is cleared before the release so that a later bind finds no stale ticket.
        imageView.setTag(null);
        if (ticket != null) {
            ticket.release();
        }
        super.onViewRecycled(holder);
    }

    //将图片尺寸参数拼到url后面，如果带的有参数，图片下载带宽将减少
    public static String withResizeParam(StringBuilder url, int resize_width) {
        if (url == null) {
            return null;
        }
        // Appends with '?', so the URL must not already carry a query. A width of 0 or less leaves
        // it unchanged, and the passed builder is modified in place.
        if (resize_width > 0) {
            url.append("?x-oss-process=image/resize,w_");
            url.append(resize_width);
        }
        return url.toString();
    }

    @Override
    public long getItemId(int i) {
        // Each item id equals its position.
        return i;
    }

    //计算当前正在播放的RecyclerView中某个item的位置(就是某个播放时间对应于RecyclerView中哪个位置)
    public int getPositionByTime(int curTime) {
        // Example: 35000 ms gives 35000 / 10000 = 3, and a negative time gives 0. A time past the
        // last cell clamps to itemCount - 1, which is -1 when itemCount is 0.
        int pos = 0;
        if (curTime >= 0) {
            pos = curTime / TIME_STEP_MS;
        }
        if (pos >= itemCount) {
            LogFacade.warn("VideoSnapshotAdapter", " getPositionByTime position>=Count, position:" + pos
                    + " Count:" + itemCount);
            pos = itemCount - 1;
        }
        return pos;
    }

    public static class SnapshotViewHolder extends RecyclerView.ViewHolder {
        public SnapshotViewHolder(View view) {
            super(view);
        }
    }
}
