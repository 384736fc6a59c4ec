/*
 * Feeds a RecyclerView of seek-bar thumbnails, one item for each 10-second slot of the video.
 * updateSnapshot sets the item count from the snapshot metadata and the video duration.
 * onBindViewHolder maps a slot to a numbered thumbnail, builds its resized URL and loads it
 * through ImageLoader with the shared rounded-corner SnapshotEffect. It keeps the load Ticket as
 * the view's tag so a rebind or recycle can release the earlier load. getTimeByPosition and
 * getPositionByTime convert between slots and playback milliseconds, shifting around ad breaks
 * when ad info is supplied.
 */
package app.play.snapshot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.pelmevio.PelmevioUtils;
import app.resources.DimenIds;
import app.resources.DrawableIds;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.bitmap.effect.ImageEffect;
import com.yunos.tv.media.data.VideoSnapshot;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.playvideo.widget.SnapshotItemView;
import com.yunos.tv.utils.ResUtils;

import java.util.List;

/**
 * SnapshotAdapter 截图适配器
 */
public class SnapshotAdapter extends RecyclerView.Adapter {

    // 截图尺寸
    public static final int ITEM_WIDTH = ResUtils.getDimensionPixelSize(DimenIds.media_seekbar_snapshot_item_width);
    public static final int ITEM_HEIGHT = ResUtils.getDimensionPixelSize(DimenIds.media_seekbar_snapshot_item_height);

    /**
     * snapshot keeps the last non-null value passed in, while count is reset on every update.
     */
    public VideoSnapshot snapshot;
    public int count;
    public ImageEffect imageEffect;

    public void updateSnapshot(VideoSnapshot snapshot, int duration) {
        // count stays 0 unless there is at least one thumbnail and a positive section time that
        // divides 10000 evenly. A null snapshot also keeps the old snapshot field.
        count = 0;

        if (snapshot != null) {
            this.snapshot = snapshot;

            if (this.snapshot.thumbNum > 0 && this.snapshot.sectiontime > 0
                    && 10000 % this.snapshot.sectiontime == 0) {
                int allTime = this.snapshot.thumbNum * this.snapshot.sectiontime;
                // The count is capped by the duration, rounded down. For example, thumbNum=100 and
                // sectiontime=5000 give allTime=500000, so a duration of 400000 gives count=40.
                if (allTime > duration) {
                    count = duration / 10000;
                } else {
                    // Ceiling division: allTime=25000 gives (25000+9999)/10000 = 3 slots.
                    count = (allTime + 10000 - 1) / 10000;
                }
            }
        }

    }

    /**
     * 将position转换为毫秒时间
     */
    public int getTimeByPosition(int position, List<BaricFlowAdInfo> adInfos) {
        // Example: position 3 is 30000 ms. If ad time pushes that to 45000, the result is 45500;
        // if nothing shifts, it stays 30000.
        int time = position * 10000;
        if (adInfos != null) {
            int tmpAddTime = PelmevioUtils.addBaricFlowAdTime(time, adInfos);
            if (time != tmpAddTime) {  // 在广告结束后延迟0.5秒
                time = tmpAddTime + 500;
            } else {
                time = tmpAddTime;
            }
        }
        return time;
    }

    /**
     * 将毫秒时间转换为截图列表位置
     */
    public int getPositionByTime(int time, List<BaricFlowAdInfo> adInfos) {
        if (adInfos != null) {
            int tmpDecTime = PelmevioUtils.decBaricFlowAdTime(time, adInfos);
            time = tmpDecTime;
        }
        // A negative time clamps to slot 0, and the result is capped at count-1. For example,
        // 125000 ms with count 10 gives 12, which becomes 9.
        int position = time < 0 ? 0 : time / 10000;
        if (position >= count) {
            if (DebugConfig.isDebug()) {
                Log.w("VideoSnapshotAdapter",
                        " getPositionByTime position>=Count, position:" + position + " Count:" + count);
            }
            position = count - 1;
        }
        return position;
    }

    public static boolean hasSnapshotAt(VideoSnapshot snapshot, int duration, List<BaricFlowAdInfo> adInfos, int adDuration) {
        // Thumbnails count as covering the video when their total time, plus adDuration (only when
        // adInfos is non-null), plus one minute of slack exceeds the duration. For example, 100
        // thumbs of 5000 ms with no ads and a duration of 540000 gives 560000 > 540000, so the
        // result is true.
        int offset = 60 * 1000;
        int allTime = 0;
        if (snapshot != null && snapshot.thumbNum > 0 && snapshot.sectiontime > 0
                && 10000 % snapshot.sectiontime == 0) {
            allTime = snapshot.thumbNum * snapshot.sectiontime;
        }
        return allTime > 0 && allTime + (adInfos == null ? 0 : adDuration) + offset > duration;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Each item's stable id is its position.
        return position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SnapshotViewHolder(new SnapshotItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean getFail = false;

        View v = holder.itemView;
        // A missing snapshot, a position at or beyond thumbNum, or a view of another type is
        // logged as a failure and binds nothing.
        if (v instanceof SnapshotItemView && snapshot != null && position < snapshot.thumbNum) {
            SnapshotItemView childView = (SnapshotItemView) v;
            ImageView snapshotImageView = childView.mImageView;
            // The old image is cleared and the placeholder shown before the asynchronous load
            // starts, so a reused view does not keep its previous thumbnail.
            snapshotImageView.setImageDrawable(null);
            snapshotImageView.setBackgroundResource(DrawableIds.item_default_bg_snapshot);

            Ticket oldTicket = (Ticket) childView.getTag();
            if (oldTicket != null) {
                oldTicket.release();
            }

            int time = position * 10000;
            // Thumbnail indices start at 1. For example, sectiontime 5000 and position 3 give
            // 30000/5000+1 = 7, capped at thumbNum.
            int imgPos = (time) / snapshot.sectiontime + 1; // 位置从1起
            if (imgPos > snapshot.thumbNum)
                imgPos = snapshot.thumbNum;// 最后一截图片

            // The URL is domainName, then thumbIdPrefix, then "-", then the index zero-padded to
            // five digits, then ".jpg"; index 7 becomes "-00007.jpg". A resize width query
            // follows.
            String url = new StringBuilder(snapshot.domainName)
                    .append(snapshot.thumbIdPrefix)
                    .append("-")
                    .append(String.format("%05d", imgPos))
                    .append(".jpg")
                    .toString();

            url = appendResizeParam(new StringBuilder(url), SnapshotItemView.ITEM_WIDTH);

            if (DebugConfig.DEBUG) {
                Log.d("VideoSnapshotAdapter", "getView p:" + position + " imgPos:" + imgPos + " total:"
                        + snapshot.thumbNum + " url:" + url);
            }

            ImageUser imageUser = new SnapshotImageCallback(this, snapshotImageView);
            Ticket newTicket = ImageLoader.create(Raptor.getAppCxt()).load(url).effect(getImageEffect())
                    .into(imageUser).start();

            childView.setTag(newTicket);
        } else {
            getFail = true;
        }

        if (getFail) {
            Log.e("VideoSnapshotAdapter", "getView SnapshotImageView get fail! position:" + position + " count:"
                    + count);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The cast assumes every holder came from onCreateViewHolder. The tag is cleared before
        // release, so the view no longer holds the ticket.
        SnapshotItemView v = (SnapshotItemView) holder.itemView;

        ImageView snapshotImageView = v.mImageView;
        snapshotImageView.setImageDrawable(null);
        snapshotImageView.setBackgroundResource(0);

        Ticket oldTicket = (Ticket) v.getTag();

        // Ticket处理
        v.setTag(null);
        if (oldTicket != null) {
            oldTicket.release();
        }

        super.onViewRecycled(holder);
    }

    public static String appendResizeParam(StringBuilder sb, int newWidth) {
        // Returns null for a null builder. A width of 0 or less leaves the URL unchanged;
        // otherwise a resize query with that width is appended.
        if (sb == null) {
            return null;
        }

        if (newWidth > 0) {
            sb.append("?x-oss-process=image/resize,w_");
            sb.append(newWidth);
        }

        return sb.toString();
    }

    public ImageEffect getImageEffect() {
        // A single SnapshotEffect is created lazily and reused for every bind.
        if (imageEffect == null) {
            imageEffect = new SnapshotEffect(this);
        }
        return imageEffect;
    }

    public static class SnapshotViewHolder extends RecyclerView.ViewHolder {

        public SnapshotViewHolder(SnapshotItemView itemView) {
            super(itemView);
        }
    }

}
