/*
 * Shows one episode in the player's playlist menu and reports the current playback for tracking.
 * onBind splits episodes into invalid ones, which show the show's thumbnail, the sequence number
 * and a tips label, and valid ones, which show their own thumbnail and title. For valid episodes
 * it marks the playing one selected with an animation and flags those without play rights.
 * onFocusChanged restyles the title bar as a raised, padded, scrolling caption. fillTrackArgs
 * reads the item back from the view tag set in onBind and cleared in unbindData.
 */
package app.child.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.control.ui.menu.PlaylistItem;
import app.core.context.SkinResources;
import child.lifecycle.AppConfig;
import widget.item.recycler.TrackedViewHolder;

import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.app.image.KImageView;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.base.widget.PlayingAnimView;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.MarqueeTextView;

import java.util.HashMap;

public class PlaylistEpisodeHolder extends TrackedViewHolder<PlaylistItem> {

    /**
     * Poster image, rounded and given a placeholder color in initView.
     */
    public KImageView posterImage;    // poster
    public MarqueeTextView titleView;        // title
    public ImageView chargeTips;     // vip/tvod tips
    public TextView tipsText; // 非有效剧集tips
    public PlayingAnimView playingAnim; // 播放动画
    public LinearLayout titleBar;


    public PlaylistEpisodeHolder(Context ctx, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx),
                Layout2.child_mc_menu_playlist_item, parent, false));
    }

    @Override
    public void onBind(PlaylistItem data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);

        // fillTrackArgs reads this tag rather than the data field, so tracking sees only a
        // currently bound item.
        itemView.setTag(ResourceIds.child_tag_data, data);

        final ProgramVideo video = data.getVideo();

        // Debug logging only; the sequence is read null-safely because video may be absent.
        if (AppConfig.DEBUG) {
            Log.d("EpisodeVH", "getView: position=" + getAdapterPosition() + " name=" + (video != null ? video.sequence : ""));
        }

        // With no video, none of the views are updated, so they keep whatever the previous bind
        // left.
        if (video != null) {
            final ProgramDetail detail = data.detail;
            // detail is used here without a null check, so every item with a video must carry its
            // ProgramDetail.
            if (!video.isValid()) {
                // 非有效剧集
                posterImage.setImageUrl(detail.showHThumbUrl);
                tipsText.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the sequence into text for setText.
                titleView.setText(video.sequence + "");
                // INVISIBLE keeps the charge icon's space in the layout, while the animation is
                // removed with GONE.
                chargeTips.setVisibility(View.INVISIBLE); // 付费提示
                playingAnim.setVisibility(View.GONE);     // 播放动画

            } else {
                // 有效剧集
                tipsText.setVisibility(View.GONE);
                posterImage.setImageUrl(video.thumbUrl);
                titleView.setText(detail.getVideoTitle(video));

                // An episode counts as playing when its string id equals the play status's
                // videoId; TextUtils.equals treats two nulls as equal.
                boolean isPlaying = TextUtils.equals(video.extVideoStrId, detail.getPlayStatus().videoId);
                if (isPlaying) {
                    playingAnim.setVisibility(View.VISIBLE);
                    // Selection is set both ways because holders are recycled and could otherwise
                    // keep a previous item's selected state.
                    itemView.setSelected(true);
                } else {
                    playingAnim.setVisibility(View.GONE);
                    itemView.setSelected(false);
                }
                // The charge icon shows only for episodes the detail says cannot be played with
                // the current rights.
                if (!detail.hasPlayRight(video)) {
                    chargeTips.setVisibility(View.VISIBLE);
                } else {
                    chargeTips.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void initView() {
        posterImage = (KImageView) itemView.findViewById(ResourceIds.child_mc_menu_playlist_item_poster);
        titleView = (MarqueeTextView) itemView.findViewById(ResourceIds.child_mc_menu_playlist_item_title);
        titleBar = (LinearLayout) itemView.findViewById(ResourceIds.child_mc_menu_playlist_item_title_bar);
        tipsText = (TextView) itemView.findViewById(ResourceIds.child_mc_menu_playlist_item_tips);
        chargeTips = (ImageView) itemView.findViewById(ResourceIds.child_mc_menu_playlist_item_charge_tips);
        playingAnim = (PlayingAnimView) itemView.findViewById(ResourceIds.child_mc_menu_playlist_item_icon);
        // The animation color follows the same selector as the card title, so it changes with the
        // item's state.
        playingAnim.setColorStateListResource(ColorRes2.child_skin_card_title_color_selector);

        // Corner radius comes from the large card corner dimension converted to pixels through the
        // plugin's Resources redirect.
        posterImage.setCornerRadius(Resources.getDimensionPixelSize(getContext().getResources(), Dimens.child_skin_card_corner_large));
        posterImage.setPlaceHolderColor(SkinResources.getColor(ColorRes2.child_skin_card_placeholder_layer_color));
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Clearing the data tag makes fillTrackArgs return early for an unbound holder.
        itemView.setTag(ResourceIds.child_tag_data, null);
        posterImage.setImageUrl(null);
    }

    @Override
    public void onFocusChanged(boolean b) {
        // Focus makes the title bold and starts its marquee; losing focus reverses both.
        ViewUtil.enableBoldText(titleView, b);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        if (b) {
            // A negative top margin pulls the title bar up over the poster while it has the
            // focused background; unfocused it goes back to a positive margin below.
            params.topMargin = - SkinResources.getDimen(Dimens.ykc_dp_16);
            titleBar.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_card_focus_text_bg));
            // The left padding serves as the one padding value, applied on all sides when focused
            // and only horizontally when not.
            int padding = titleBar.getPaddingLeft();
            titleBar.setPadding(padding, padding, padding, padding);
            titleView.startMarquee();
        } else {
            params.topMargin = SkinResources.getDimen(Dimens.ykc_dp_10_66);
            titleBar.setBackgroundDrawable(null);
            int padding = titleBar.getPaddingLeft();
            titleBar.setPadding(padding, 0, padding, 0);
            titleView.stopMarquee();
        }
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> o) {
        // Returns without adding anything when the map is null or no PlaylistItem is bound.
        Object obj = itemView.getTag(ResourceIds.child_tag_data);
        if (o == null || !(obj instanceof PlaylistItem)) {
            return;
        }

        PlaylistItem item = (PlaylistItem) obj;

        String show_id = null;
        String show_name = null;
        String video_id = null;
        String video_name = null;

        ProgramDetail detail = item.detail;
        if (detail != null) {
            show_id = detail.programId;
            show_name = detail.showName;
            // The video fields come from the detail's current play status, not from this row's
            // episode, so every row of one show reports the same video.
            video_id = detail.getPlayStatus().videoId;
            video_name = detail.getPlayStatus().videoName;
        }

        // Missing values are stored as empty strings so every key is always present in the map.
        o.put("show_id", show_id == null ? "" : show_id);
        o.put("show_name", show_name == null ? "" : show_name);
        o.put("video_id", video_id == null ? "" : video_id);
        o.put("video_name", video_name == null ? "" : video_name);
    }

    @Override
    public String getControlName() {
        return "changevideo";
    }
}
