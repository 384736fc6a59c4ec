/*
 * Picks the preset template for a child-mode classic item from whether it has a title and from the
 * title type of its enclosing component. getPresetTemplateInfo walks up the parent chain until it
 * reaches a module node, and each component node with classic component data along the way
 * overwrites the title type, so the one nearest the module wins. includeDataProperty adds a
 * divider drawable under the "bookLine" key for the template to use.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.util.AttributeSet;

import app.childmode.res.DrawableIds;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemChildPb extends ItemClassicBase {
    public static final String TAG = "ItemChildPb";

    public ItemChildPb(Context context) {
        super(context);
    }

    public ItemChildPb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildPb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public ItemChildPb(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void includeDataProperty(IXJsonObject data) {
        super.includeDataProperty(data);

        if(data != null) {
            // The divider drawable is added only when a data object is given.
            data.put("bookLine", Resources.getDrawable(getResources(), DrawableIds.child_item_pb_divider));
        }
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {

        // Nodes without classic item data get the "no_title" preset.
        if (node == null || node.data == null || !(node.data.s_data instanceof EItemClassicData)) {
            return TemplatePresetConst.getPresetTemplate("no_title");
        }

        EItemClassicData itemData = (EItemClassicData) node.data.s_data;

        // Defaults to "3" when no component on the path supplies a title type, which gives
        // "title_not_show" for a titled item.
        String titleType = "3";
        ENode moduleNode = node.parent;
        while (moduleNode != null && !moduleNode.isModuleNode()) {

            if (moduleNode.isComponentNode()
                    && moduleNode.data != null
                    && moduleNode.data.s_data instanceof EComponentClassicData) {

                titleType = ((EComponentClassicData)(moduleNode.data.s_data)).getTitleType();
            }

            moduleNode = moduleNode.parent;
        }

        String preset = "no_title";
        // Items with no title always use "no_title". With titles: type "1" uses the recommend
        // layout if a reason exists, else the two-line or one-line outside layout; "2" uses
        // inside; "3" hides it; "4" uses recommend; any other value keeps "no_title". For example
        // type "1" with a sub line and no reason gives "title_outside_two".
        if (itemData.hasTitle()) {
            if("1".equals(titleType)) {
                if (itemData.hasRecommendReason()) {
                    preset = "title_outside_recommend";
                } else {
                    preset = itemData.hasSubLine() ? "title_outside_two" : "title_outside_one";
                }
            } else if("2".equals(titleType)) {
                preset = "title_inside";
            } else if("3".equals(titleType)) {
                preset = "title_not_show";
            } else if("4".equals(titleType)) {
                preset = "title_outside_recommend";
            }
        }

        return TemplatePresetConst.getPresetTemplate(preset);
    }
}
