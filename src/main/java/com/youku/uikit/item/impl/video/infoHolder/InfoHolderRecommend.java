/*
 * Behaves like the common info holder but inflates the recommend layout, whose template_item view
 * must still be an InfoHolderComTemplate.
 */
package com.youku.uikit.item.impl.video.infoHolder;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.R;

public class InfoHolderRecommend extends InfoHolderCommon {

    public InfoHolderRecommend(RaptorContext raptorContext, ViewGroup parent) {
        super(raptorContext, parent);
    }
    @Override
    public int getInflateLayoutId() {
        return R.layout.item_video_info_holder_recommend;
    }
}
