/*
 * Maps item nodes to cloud-view template names. isTemplateNode accepts item nodes whose type
 * string matches a fixed set of type codes. getTemplateName returns the node's own dynamic
 * template id if it has one, and otherwise falls back to getPresetTemplateName. That method picks
 * a preset name from the numeric type, and for types 0, 1 and 1026 from the item's title data and
 * the title type of its component.
 */
package com.youku.uikit.item.template.utils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class TemplateTypeUtil {

    /**
     * 是否采用新的云渲染模板渲染流程
     *
     * @param node 数据
     *
     * @return 是否采用新流程
     */
    public static boolean isTemplateNode(ENode node) {
        // Compares exact strings, so "16" matches but " 16" and "016" do not, and "1000" is
        // accepted while "1" is not.
        return node != null && node.isItemNode()
                && (
                String.valueOf(0).equals(node.type)
                || String.valueOf(16).equals(node.type)
                || String.valueOf(1000).equals(node.type)
                || String.valueOf(48).equals(node.type)
                || String.valueOf(49).equals(node.type)
                || String.valueOf(41).equals(node.type)
                || String.valueOf(1001).equals(node.type)
                || String.valueOf(1005).equals(node.type)
                || String.valueOf(1024).equals(node.type)
                || String.valueOf(55).equals(node.type)
                || String.valueOf(14).equals(node.type)
                || String.valueOf(1007).equals(node.type)
                || String.valueOf(1008).equals(node.type)
                || String.valueOf(27).equals(node.type)
                || String.valueOf(124).equals(node.type)
                || String.valueOf(142).equals(node.type)
                || String.valueOf(143).equals(node.type)
                || String.valueOf(145).equals(node.type)
                || String.valueOf(128).equals(node.type)
        );
    }

    /**
     * 获取预置模板name
     *
     * @param node 数据
     */
    public static String getPresetTemplateName(ENode node) {
        // Returns null for a null, non-item or invalid node, for any type without a preset, and
        // for types 0, 1 and 1026 when the data is not EItemClassicData.
        if (node != null && node.isItemNode() && node.isValid()) {
            int type = 0;
            try {
                // A non-numeric type leaves type at 0, so it is treated like type 0 and gets a
                // title-based name.
                type = Integer.parseInt(node.type);
            } catch (NumberFormatException e) {
            }
            if (type == 0 || type == 1 || type == 1026) {
                // Default title type, used when the enclosing component is missing or its data is
                // not EComponentClassicData.
                String componentTitleType = "1";
                if(node.data.s_data instanceof EItemClassicData){
                    EItemClassicData itemClassicData = (EItemClassicData) node.data.s_data;
                    ENode pNode = ENodeCoordinate.findComponentNode(node);
                    if(pNode !=null && pNode.data!= null && pNode.data.s_data instanceof EComponentClassicData){
                        componentTitleType = ((EComponentClassicData) pNode.data.s_data).getTitleType();
                    }
                    ItemBase.TitleLayoutType titleLayoutType = ItemBase.getItemLayoutType(componentTitleType,node);
                    // Checked in order: having no title overrides every layout, and title type "3"
                    // is reached only when the layout is none of the three outside layouts.
                    if(!itemClassicData.hasTitle()){
                        return "no_title";
                    } else if(titleLayoutType == ItemBase.TitleLayoutType.TITLE_OUTSIDE_ONE){
                        return "title_outside_one";
                    } else if(titleLayoutType == ItemBase.TitleLayoutType.TITLE_OUTSIDE_TWO){
                        return "title_outside_two";
                    } else if(titleLayoutType == ItemBase.TitleLayoutType.TITLE_OUTSIDE_RECOMMEND){
                        return "title_outside_recommend";
                    }else if("3".equals(componentTitleType)){
                        return "title_not_show";
                    }else{
                        return "title_inside";
                    }
                }
            } else if (type == 14) {
                return "app_rec";
            } else if (type == 16) {
                return "tag";
            } else if (type == 41 || type == 55) {
                return "scg";
            } else if (type == 1001) {
                return "title";
            } else if (type == 1005) {
                return "time_node";
            } else if (type == 1024) {
                return "category_tab";
            } else if (type == 48) {
                return "user_info";
            } else if (type == 49) {
                return "user_credit";
            } else if (type == 50) {
                return "vip_recommend";
            }
        }

        return null;
    }

    /**
     * 获取模板name，可能为动态模板，也可以是底层预置cv模板
     *
     * @param node 数据
     */
    public static String getTemplateName(ENode node) {
        // The node's own template comes first, so its id is returned even when
        // getPresetTemplateName would give null.
        if (node != null && node.isItemNode() && node.isValid()) {
            if (node.template != null) {
                return node.template.id;
            } else {
                return getPresetTemplateName(node);
            }
        }

        return null;
    }

}
