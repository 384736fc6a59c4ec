/*
 * Shows a tip text from the skin resources in which the first "#1" and the first "#2" are drawn as
 * a menu icon and an OK icon. Each two-character marker is covered by a VerticalAlignImageSpan
 * holding a square drawable whose side is the ykc_dp_20 dimension. The spans are built once, when
 * the view is constructed.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.StringIds;
import app.core.context.SkinResources;
import app.tv.widget.internal.VerticalAlignImageSpan;

public class AddBlackListTipView extends TextView {
    public AddBlackListTipView(Context context) {
        super(context);
        init();
    }

    public AddBlackListTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        String text=SkinResources.getString(StringIds.child_black_tip_menu);
        SpannableString spannableString=new SpannableString(text);
        // The text is expected to contain both markers, because each span range starts at the
        // index indexOf finds for its marker.
        int menuIndex=text.indexOf("#1");
        int okIndex=text.indexOf("#2");

        Drawable drawableMenu=SkinResources.getDrawable(DrawableRes2.blacklist_tip_icon_menu);
        Drawable drawableOk=SkinResources.getDrawable(DrawableRes2.blacklist_tip_icon_ok);

        int size=SkinResources.getDimensionPixelSize(Dimens.ykc_dp_20);
        // Both icons get the same square bounds, size by size pixels, so they line up with each
        // other in the line of text.
        drawableMenu.setBounds(0,0,size,size);
        drawableOk.setBounds(0,0,size,size);

        VerticalAlignImageSpan verticalAlignImageMenuSpan=new VerticalAlignImageSpan(drawableMenu);
        VerticalAlignImageSpan verticalAlignImageOkSpan=new VerticalAlignImageSpan(drawableOk);
        // The range index to index+2 covers exactly the two characters of the marker.
        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge does not become part of the icon
        // span.
        spannableString.setSpan(verticalAlignImageMenuSpan, menuIndex,menuIndex+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(verticalAlignImageOkSpan,okIndex,okIndex+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableString);
    }
}
