/*
 * Shows one cartoon star card (icon, name, optional background) in a paged grid and supplies its
 * tracking values. Pages are six items wide. getSpmd gives the 1-based slot within a page, and
 * getControlName gives the 1-based page, prefixed by the tag group's position when the star has a
 * tag. onBind sets two view tags, keyed and unkeyed, that other code reads. unbindData clears the
 * unkeyed tag and both images when the holder is recycled.
 */
package app.child.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.context.SkinResources;
import widget.item.recycler.TrackedViewHolder;

import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;

import com.youku.child.tv.app.image.KImageView;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.uikit.UIKitConfig;

import java.util.HashMap;

public class CartoonStarViewHolder extends TrackedViewHolder<CartoonStarVO> {

    public KImageView iconImage;
    public TextView titleView;
    public KImageView backgroundImage;

    public ISelector focusSelector;

    public CartoonStarViewHolder(Context ctx, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx),
                Layout2.child_cartoon_star_card, parent, false));
        Drawable drawable = SkinResources.getDrawable(DrawableRes2.child_skin_card_cartoon_star_fg_selector);
        focusSelector = new StaticSelector(drawable);
        FocusRender.setSelector(itemView, focusSelector);
        FocusParams params = new FocusParams();
        params.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setFocusParams(itemView, params);
    }

    @Override
    public void onBind(CartoonStarVO data, @SuppressWarnings("rawtypes") RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);

        itemView.setTag(ResourceIds.child_tag_data, data);
        // Besides the keyed data tag, the plain tag holds the holder itself, so a listener can go
        // from the view back to this holder.
        itemView.setTag(this);

        titleView.setText(data.name);
        iconImage.setImageUrl(data.picIcon);
        // An empty bgPic leaves the background image unchanged; after unbindData that means no
        // image, and the placeholder id is 0.
        if(!TextUtils.isEmpty(data.bgPic)){
            backgroundImage.setImageUrl(data.bgPic);
        }
        
    }

    @Override
    public String getSpmd() {
        // Slot within a six-item page; for example adapter position 13 gives 13 % 6 + 1 = "2".
        return String.valueOf(getAdapterPosition() % 6 + 1);
    }

    @Override
    public void initView() {
        iconImage = (KImageView) itemView.findViewById(ResourceIds.child_item_icon);
        titleView = (TextView) itemView.findViewById(ResourceIds.child_item_title);
        backgroundImage = (KImageView) itemView.findViewById(ResourceIds.child_item_bg);
        iconImage.setPlaceHolderResId(DrawableRes2.child_skin_card_place_holder_default);
        // A placeholder id of 0 is set for the background, unlike the icon, which gets the default
        // card placeholder.
        backgroundImage.setPlaceHolderResId(0);
    }
    
    @Override
    public void unbindData() {
        // Clears the image URLs so a recycled holder does not briefly show the previous star's
        // pictures.
        super.unbindData();

        itemView.setTag(null);
        iconImage.setImageUrl(null);
        backgroundImage.setImageUrl(null);

    }

    @Override
    public String getControlName() {
        int adapterPosition = getAdapterPosition();
        // Page number is adapterPosition / 6 + 1; for example group position 3 and adapter
        // position 13 give "3_3", and with no tag entity just "3".
        if(data != null && data.tagEntity != null){
            return data.tagEntity.position+"_"+(adapterPosition/6+1);
        }else {
            return String.valueOf(adapterPosition/6+1);
        }
    }

    @Override
    public void fillTrackArgs(HashMap<String, String> o) {
        // Builds the arguments from the star data alone, without the base class's values, and adds
        // nothing when the map or the data is null.
        if (o == null || data == null) {
            return;
        }
        o.putAll(data.getUtCommonParam());

        if(data.tagEntity!=null) {
            // The group fields are only present when the star belongs to a tag, matching the
            // prefix in getControlName.
            o.put("group_id",String.valueOf(data.tagEntity.position));
            o.put("group_title", data.tagEntity.displayName);
        }

        o.put("p", getSpmd());
        o.put("yk_scm_info", data.ykScmInfo);
    }

    @Override
    public String getCustomControlName() {
        return "star";
    }
}
