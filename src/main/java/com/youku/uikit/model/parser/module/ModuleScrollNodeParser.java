/*
 * Rewrites a module so that each of its components holds exactly one list item node wrapping the
 * component's former items. parseNode walks the components and builds each wrapper with
 * createListItemNode, which sizes it by getMaxLayoutHeight. createListStyle then attaches the
 * scroll settings kept in the two final fields. The module node is changed in place and returned.
 * A component already typed as scroll is skipped, so running the parser twice on the same module
 * gives the same result as running it once.
 */
package com.youku.uikit.model.parser.module;

import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动模块: every component of the module becomes one horizontally scrolling row. The component
 * turns into a "scroll" component holding a single scroll list item (type 1012) whose children
 * are the component's items.
 *
 * The list item's style carries how the row scrolls: scrollStrategy (0 align left, 1 keep the
 * focus centred, 2 decide by how many items fit across the screen) and needClipCanvas (clip the
 * row at its padding); module "20" uses the defaults, module "81" (centred content) 1 and false.
 */
public class ModuleScrollNodeParser extends ModuleClassicNodeParser {

    public static final String COMPONENT_TYPE_SCROLL = "scroll";
    public static final String ITEM_TYPE_SCROLL_LIST = String.valueOf(1012);

    /** The width of a full row in layout units (1.5 units a dp). */
    public static final int LAYOUT_WIDTH_FULL_ROW = 1920;

    /**
     * Fixed at construction; every list style this parser makes carries these two values.
     */
    public final int mScrollStrategy;
    public final boolean mNeedClipCanvas;

    public ModuleScrollNodeParser() {
        // The no-argument form uses strategy 2 with canvas clipping on.
        this(2, true);
    }

    public ModuleScrollNodeParser(int scrollStrategy, boolean needClipCanvas) {
        mScrollStrategy = scrollStrategy;
        mNeedClipCanvas = needClipCanvas;
    }

    @Override
    public ENode parseNode(ENode pageNode, ENode moduleNode) {
        if (moduleNode == null || !moduleNode.isModuleNode() || !moduleNode.hasNodes()) {
            return moduleNode;
        }
        for (ENode componentNode : moduleNode.nodes) {
            // A "scroll" component was made by an earlier pass.
            if (componentNode == null || !componentNode.hasNodes()
                    || COMPONENT_TYPE_SCROLL.equals(componentNode.type)) {
                continue;
            }
            // The component's item list is handed to the wrapper here, before the component's own
            // list is replaced, so the items end up one level deeper, under the list node.
            ENode listNode = createListItemNode(ITEM_TYPE_SCROLL_LIST, componentNode, componentNode.nodes, 0);
            listNode.style = createListStyle();
            componentNode.type = COMPONENT_TYPE_SCROLL;
            // The component gets a new list so that after addNode it holds just the wrapper.
            componentNode.nodes = new ArrayList<>();
            componentNode.addNode(listNode);
        }
        return moduleNode;
    }

    public EStyle createListStyle() {
        XJsonObject styleObject = new XJsonObject();
        // If a put fails, the exception is swallowed and the style is built from whatever keys
        // were stored.
        try {
            styleObject.put("scrollStrategy", mScrollStrategy);
            styleObject.put("needClipCanvas", mNeedClipCanvas);
        } catch (Exception e) {
            // The list keeps its own defaults.
        }
        return new EStyle(styleObject);
    }

    /**
     * An item node of this type that holds the children as its own nodes: a full row as tall as
     * its tallest child plus extraHeight (layout units), with the id and report of the component.
     */
    public static ENode createListItemNode(String type, ENode componentNode, List<ENode> children, int extraHeight) {
        ENode listNode = new ENode();
        listNode.level = ENode.NODE_LEVEL_ITEM;
        listNode.type = type;
        // For example, component id "c1" and type "1012" give "c1_1012"; a null component id gives
        // "_1012".
        listNode.id = (componentNode.id != null ? componentNode.id : "") + "_" + type;
        listNode.data = new EData();
        listNode.data.s_data = new EItemClassicData();
        listNode.report = componentNode.report;
        // For example, children with valid layout heights 300 and 360 and extraHeight 0 give a
        // 1920 x 360 row.
        listNode.layout = new ELayout(0, 0, LAYOUT_WIDTH_FULL_ROW, getMaxLayoutHeight(children) + extraHeight);
        listNode.addAll(children);
        return listNode;
    }

    /**
     * Returns the largest height among nodes with a valid layout; null lists, null nodes and
     * invalid layouts count for nothing, so an empty or null list gives 0.
     */
    public static int getMaxLayoutHeight(List<ENode> nodes) {
        int height = 0;
        if (nodes != null) {
            for (ENode node : nodes) {
                if (node != null && node.layout != null && node.layout.isValid()) {
                    height = Math.max(height, node.layout.height);
                }
            }
        }
        return height;
    }
}
