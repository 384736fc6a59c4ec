/*
 * A play list card that adds nothing to ItemSCG. Every constructor only passes its arguments up,
 * so its template, drawing and child-node handling are all inherited, and a change to ItemSCG
 * changes this card too.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.raptor.framework.RaptorContext;

/**
 * A play list card (item type 55): drawn as the SCG card (picture, title strip, label); its child
 * nodes, the videos of the list, are parsed with it by ItemSCGNodeParser and go with the card to
 * the page it opens.
 */
public class ItemPlayList extends ItemSCG {

    public static final String TAG = "ItemPlayList";

    public ItemPlayList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemPlayList(Context context) {
        super(context);
    }

    public ItemPlayList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPlayList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
