/*
 * Behaves exactly like the common info template and differs only in layout. The
 * "video_info_recommend" preset returned here is applied by the inherited initCloudView.
 */
package com.youku.uikit.item.impl.video.infoHolder.template;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.template.TemplatePresetConst;

public class InfoHolderRecTemplate extends InfoHolderComTemplate {

    public InfoHolderRecTemplate(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public InfoHolderRecTemplate(Context context) {
        super(context);
    }

    public InfoHolderRecTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoHolderRecTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only override; every animation and countdown method is inherited unchanged.
     */
    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode component) {
        return TemplatePresetConst.getPresetTemplate("video_info_recommend");
    }
}
