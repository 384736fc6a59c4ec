/*
 * Shows one page thumbnail in the page list, with a "current/total" label and an icon on the page
 * now playing. initView finds the child views and must run before onBind or onFocusChanged touch
 * them. onBind uses the cell's adapter position as the zero-based page number and reads the
 * thumbnail loader and player from a ThumbnailAdapter. onFocusChanged restyles the title bar so
 * that the focused cell's label stands out.
 */
package app.pb.thumbnail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.core.context.SkinResources;
import widget.item.recycler.TrackedViewHolder;
import pb.thumb.ThumbImageLoader;
import c.o.l.c.callback.PlayerController;

import com.youku.child.tv.base.widget.PlayingAnimView;
import com.youku.rensaro.base.plugins.thumb.PageThumbView;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.utils.ViewUtil;

public class ThumbnailViewHolder extends TrackedViewHolder {

    public PageThumbView thumbView;
    public TextView pageNoView;
    public PlayingAnimView playingIcon;
    public LinearLayout titleBar;

    public ThumbnailViewHolder(Context context, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                Layout2.pb_thumbnails_item_layout, parent, false));
    }

    @Override
    public void onFocusChanged(boolean isFocused){
        ViewUtil.enableBoldText(pageNoView, isFocused);
        // The params object is changed in place and not set back on the view.
        LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams)titleBar.getLayoutParams();

        if(isFocused) {
            parm.topMargin = - SkinResources.getDimensionPixelSize(Dimens.ykc_dp_16);
            titleBar.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_card_focus_text_bg));
            int padding = titleBar.getPaddingLeft();
            titleBar.setPadding(padding, padding, padding,padding);
        } else {
            parm.topMargin = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_10_66);
            titleBar.setBackgroundDrawable(null);
            int padding = titleBar.getPaddingLeft();
            titleBar.setPadding(padding,0, padding, 0);
        }
    }

    @Override
    public void onBind(Object objectItemData, RecyclerView.Adapter adapter) {
        super.onBind(objectItemData, adapter);
        // Zero-based page index for this cell.
        int pageNo = this.getAdapterPosition();

        // Thumbnail, label and icon are set only when the adapter is a ThumbnailAdapter; otherwise
        // only the base class binding runs.
        if(adapter instanceof ThumbnailAdapter) {
            ThumbImageLoader thumbnailProvider = ((ThumbnailAdapter) adapter).getThumbnailProvider();
            // The second argument is 16 dp converted to pixels for this device.
            thumbView.setThumbLoader(thumbnailProvider, ResourceKit.getGlobalInstance(this.getContext()).dpToPixel(16));
            thumbView.setPageNo(pageNo);

            PlayerController player = ((ThumbnailAdapter) adapter).getPlayer();
            // The label is one-based: position 2 in a 10-page book shows "3/10".
            pageNoView.setText(pageNo+1 + "/" + player.getLayerManager().getPageCount());
            // getDuration() is used here as the zero-based index of the current page, the same
            // reading the title bar gives it, so the icon marks only the cell for that page.
            if(pageNo == player.getDuration()) {
                playingIcon.setVisibility(View.VISIBLE);
            } else {
                playingIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        thumbView = itemView.findViewById(ResourceIds.pb_thumb);
        pageNoView = itemView.findViewById(ResourceIds.pb_page_no);
        playingIcon = itemView.findViewById(ResourceIds.pb_playing_icon);
        // Tints the playing icon with the same colour selector as the card titles.
        playingIcon.setColorStateListResource(ColorRes2.child_skin_card_title_color_selector);
        titleBar = itemView.findViewById(ResourceIds.pb_preview_title_bar);
    }

    @Override
    public String getControlName() {
        // Control name this holder reports for tracking.
        return "changepage";
    }
    
}
