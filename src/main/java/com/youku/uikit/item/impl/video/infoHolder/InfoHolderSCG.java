/*
 * An info holder with its own layout. Besides the common behaviour, it can pass an expanded or
 * collapsed state to its template when that template is an InfoHolderSCGTemplate.
 */
package com.youku.uikit.item.impl.video.infoHolder;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.R;
import com.youku.uikit.item.impl.video.infoHolder.template.InfoHolderSCGTemplate;

public class InfoHolderSCG extends InfoHolderCommon {

    public InfoHolderSCG(RaptorContext raptorContext, ViewGroup parent) {
        super(raptorContext, parent);
    }
    @Override
    public int getInflateLayoutId() {
        return R.layout.item_video_info_holder_scg;
    }

    public void updateExpand(boolean isExpand) {
        // With any other template type the call does nothing.
        if (mTemplateItem instanceof InfoHolderSCGTemplate) {
            ((InfoHolderSCGTemplate) mTemplateItem).updateExpand(isExpand);
        }
    }
}
