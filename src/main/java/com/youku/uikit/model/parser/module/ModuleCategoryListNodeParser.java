/*
 * Restructures each eligible component of a category list module. Every item is retyped as a tab,
 * and the tallest content among the tabs' children sets the list height. The component's nodes are
 * then handed to ModuleScrollNodeParser.createListItemNode to build one list item, and the
 * component is retyped to scroll with that item as its only child.
 */
package com.youku.uikit.model.parser.module;

import com.youku.raptor.framework.model.entity.ENode;

import java.util.ArrayList;

/**
 * 栏目分类列表模块: every component of the module becomes one category list, a row of category
 * tabs over the content of the chosen tab. The component's items are the categories, each holding
 * its content items as child nodes; they become the tabs (type 1024) of a single category list
 * item (type 1023) in a "scroll" component, which ComponentScrollNodeParser then gives the spm of
 * the tab to each content item.
 *
 * The list is as tall as its tallest tab, the 24dp gap (36 layout units) and its tallest content
 * item.
 */
public class ModuleCategoryListNodeParser extends ModuleClassicNodeParser {

    public static final String ITEM_TYPE_CATEGORY_LIST = String.valueOf(1023);
    public static final String ITEM_TYPE_CATEGORY_TAB = String.valueOf(1024);

    /** The gap between the tabs and the content: 24dp in layout units (1.5 a dp). */
    public static final int LAYOUT_GAP_TAB_CONTENT = 36;

    @Override
    public ENode parseNode(ENode pageNode, ENode moduleNode) {
        // Non-module nodes and modules without components come back untouched.
        if (moduleNode == null || !moduleNode.isModuleNode() || !moduleNode.hasNodes()) {
            return moduleNode;
        }
        for (ENode componentNode : moduleNode.nodes) {
            // Components already of the scroll type are skipped, so a second parse does not wrap
            // the list item again. Empty components are left as they are.
            if (componentNode == null || !componentNode.hasNodes()
                    || ModuleScrollNodeParser.COMPONENT_TYPE_SCROLL.equals(componentNode.type)) {
                continue;
            }
            int contentHeight = 0;
            for (ENode tabNode : componentNode.nodes) {
                if (tabNode == null) {
                    continue;
                }
                tabNode.type = ITEM_TYPE_CATEGORY_TAB;
                // Only the tabs' children are measured, not the tabs themselves. For example, tabs
                // whose tallest children are 300 and 420 give a contentHeight of 420.
                contentHeight = Math.max(contentHeight, ModuleScrollNodeParser.getMaxLayoutHeight(tabNode.nodes));
            }
            // With that example the list item gets a height of 36 + 420 = 456. The component's
            // original node list is passed in as the list's items.
            ENode listNode = ModuleScrollNodeParser.createListItemNode(ITEM_TYPE_CATEGORY_LIST, componentNode,
                    componentNode.nodes, LAYOUT_GAP_TAB_CONTENT + contentHeight);
            componentNode.type = ModuleScrollNodeParser.COMPONENT_TYPE_SCROLL;
            // A fresh list is assigned instead of clearing the one just passed to
            // createListItemNode.
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(listNode);
        }
        // The same module node is returned; all changes are made in place on its components.
        return moduleNode;
    }
}
