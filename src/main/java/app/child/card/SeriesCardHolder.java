/*
 * A recycler holder for a series card that shows a Program's horizontal thumbnail, name and update
 * title. The constructor inflates the card layout, and initView looks up the child views that the
 * later callbacks use. onPreBind gives the item view a 1.05 focus scale and a static drawable
 * selector. onBind fills the views and tags the item view with the program, and unbindData clears
 * the tag and the image URL. Focus changes recolor the divider, and tracking copies the program's
 * common params under the control name "series_list".
 */
package app.child.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.widget.ChildCardView;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;

import java.util.HashMap;

import app.core.context.SkinResources;
import BaseCore.ColorRes2;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import widget.item.recycler.TrackedViewHolder;

public class SeriesCardHolder extends TrackedViewHolder<Program> {
    public ChildCardView cardView;
    public TextView nameView;
    public TextView updateView;
    public View divider;
    public ISelector selector;

    public SeriesCardHolder(Context context, ViewGroup parent) {
        // The parent is passed only for layout params; attachToRoot is false, so the card is not
        // attached here.
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context), Layout2.child_series_card, parent, false));
    }

    @Override
    public void onBind(Program program, RecyclerView.Adapter adapter) {
        super.onBind(program, adapter);
        // The tag lets code that holds only the item view find the bound program; unbindData
        // clears it.
        itemView.setTag(ResourceIds.child_tag_data, program);
        cardView.setImgUrl(program.showHThumbUrl);
        nameView.setText(program.showName);
        updateView.setText(program.getUpdateTitle());
    }

    @Override
    public void initView() {
        cardView = (ChildCardView) itemView.findViewById(ResourceIds.child_card);
        nameView = (TextView) itemView.findViewById(ResourceIds.show_name);
        updateView = (TextView) itemView.findViewById(ResourceIds.update_sec);
        divider = itemView.findViewById(ResourceIds.line);
    }

    @Override
    public void onPreBind() {
        super.onPreBind();
        FocusParams params = new FocusParams();
        // A factor of 1.05 enlarges the focused card by five percent on each axis.
        params.getScaleParam().setScale(1.05f, 1.05f);
        FocusRender
                .setFocusParams(itemView, params);
        Drawable selectorDraw = SkinResources.getDrawable(DrawableRes2.child_skin_card_focus_selector_default);
        // A new selector is built on every pre-bind from the current skin drawable.
        selector = new StaticSelector(selectorDraw);
        FocusRender.setSelector(itemView, selector);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        itemView.setTag(ResourceIds.child_tag_data, null);
        // Clearing the tag and image URL keeps a recycled holder from pointing at its previous
        // program.
        cardView.setImgUrl(null);
    }

    /**
     * This constructor wraps a view the caller has already inflated, so the view must contain the
     * same child ids that initView looks up.
     */
    public SeriesCardHolder(View view) {
        super(view);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // The divider uses the focused subtitle color while the card has focus and the normal
        // color otherwise.
        if(hasFocus) {
            divider.setBackgroundColor(SkinResources.getColor(ColorRes2.child_skin_card_subtitle_color_focused));
        } else {
            divider.setBackgroundColor(SkinResources.getColor(ColorRes2.child_skin_card_subtitle_color_normal));
        }
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> args) {
        // When there is no bound program or it has no common params, the tracking args are left
        // unchanged.
        if(data != null && data.getUtCommonParam() != null){
            args.putAll(data.getUtCommonParam());
        }
    }

    @Override
    public String getControlName() {
        return "series_list";
    }
}
