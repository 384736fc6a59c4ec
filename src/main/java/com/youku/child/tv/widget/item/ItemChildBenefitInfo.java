/*
 * Shows a classic card with the no_title preset template and asks ChildBenefitInfoManager for a
 * benefit-info sync each time the page resumes.
 */
package com.youku.child.tv.widget.item;

import android.content.Context;
import android.util.AttributeSet;

import child.benefit.sync.ChildBenefitInfoManager;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.template.TemplatePresetConst;

public class ItemChildBenefitInfo extends ItemClassicBase {
    public ItemChildBenefitInfo(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemChildBenefitInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildBenefitInfo(Context context) {
        super(context);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate("no_title");
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        // Runs after the base class's resume handling. Every resume requests a new sync, including
        // repeated resumes.
        ChildBenefitInfoManager.getInstance().requestSync();
    }
}
