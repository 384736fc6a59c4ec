/*
 * Builds a parsed page tree from a result JSON: the JSON is deserialized into an ENode, then
 * parseNode dispatches by level and the parse*Children methods walk the page, module, component
 * and item levels. At each level null or wrong-level children are removed and parent links are
 * set. Every child subtree is parsed before the factory-chosen parser for the container itself
 * runs parseData, parseStyle and parseNode, so container parsers see parsed children and may
 * restructure them. The page node itself is parsed here, and ModuleParseListeners are only called
 * through traversalModuleNode.
 */
package com.youku.uikit.model.parser;

import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.foundation.xjson.interfaces.IJsonDeserializer;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EAction;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.EResult;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.yunos.tv.drarazo.ECdnData;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses page nodes itself, while module, component and item nodes are handed to parsers looked up
 * from nodeParserFactory by level and type.
 */
public class PageNodeParser implements INodeParser {
    /**
     * When null, parseModuleChildren, parseComponentChildren and parseItemChildren do nothing, so
     * a page still gets its data and style parsed and its invalid module children removed, but
     * nothing below it is parsed.
     */
    public NodeParserFactory nodeParserFactory;
    /**
     * Called in list order by the notify methods, and registerModuleParseListener skips listeners
     * already present.
     */
    public List<ModuleParseListener> moduleParseListeners;

    public PageNodeParser(NodeParserFactory nodeParserFactory) {
        this.moduleParseListeners = new ArrayList<ModuleParseListener>();
        this.nodeParserFactory = nodeParserFactory;
    }

    /**
     * Adds deserializers to the global XJson instance, so it has to run before result JSON with
     * EExtra, ECdnData or EAction fields is deserialized for those fields to be built this way; a
     * null JSON object yields null for each.
     */
    public static void registerDeserializers() {
        XJson.getGlobalInstance().registerDeserializer(EExtra.class, new IJsonDeserializer<EExtra>() {
            @Override
            public EExtra deserialize(IXJsonObject json, Type typeOfT) {
                return json != null ? new EExtra(json) : null;
            }
        });
        XJson.getGlobalInstance().registerDeserializer(ECdnData.class, new IJsonDeserializer<ECdnData>() {
            @Override
            public ECdnData deserialize(IXJsonObject json, Type typeOfT) {
                if (null != json) {
                    ECdnData cdn = new ECdnData();
                    cdn.cdn = json.optString("cdn");
                    cdn.type = json.optString("type");
                    cdn.id = json.optString("id");
                    cdn.m3u8 = new EM3u8(json.optString("m3u8"));
                    try {
                        IXJsonArray playLists = json.optJSONArray("playLists");
                        // playLists stays unset for a missing or empty array, while a non-empty
                        // array is serialized back to a string and parsed by XJson into an
                        // ArrayList of generic objects.
                        if (null != playLists && playLists.length() > 0) {
                            cdn.playLists = (ArrayList) XJson.getGlobalInstance().fromJson(playLists.toJsonString(),
                                    new TypeGetter<ArrayList<Object>>() {
                                    }.getType());
                        }
                    } catch (Exception e) {
                        // A failure while reading playLists is logged and the CDN entry is still
                        // returned with its other fields filled.
                        Log.w("PageNodeParser", "deserialize ECdnData", e);
                    }
                    return cdn;
                }
                return null;
            }
        });
        XJson.getGlobalInstance().registerDeserializer(EAction.class, new IJsonDeserializer<EAction>() {
            @Override
            public EAction deserialize(IXJsonObject json, Type typeOfT) {
                return json != null ? new EAction(json) : null;
            }
        });
    }

    /**
     * 解析一个容器节点下的子节点，一个容器节点由一个本节点和多个子节点组成，子节点下包含多个子孙节点
     *
     * @param componentNode 组件节点
     */
    public final void parseComponentChildren(ENode componentNode) {
        // Items are parsed before the component's own parser runs, so component parsers that wrap
        // or retype their items, such as ComponentActorListNodeParser, work on items that were
        // already parsed under their original types.
        if (componentNode != null && componentNode.isComponentNode() && nodeParserFactory != null) {
            ArrayList<ENode> itemNodes = componentNode.nodes;
            if (null != itemNodes && itemNodes.size() > 0) {
                // The index advances only when an item is kept, because removing at index shifts
                // the next item into the same slot; for example [item, null, item] becomes [item,
                // item] and both are parsed.
                for (int index = 0; index < itemNodes.size(); ) {
                    ENode itemNode = itemNodes.get(index);
                    if (itemNode == null || !itemNode.isItemNode()) {
                        itemNodes.remove(index);
                        continue;
                    }
                    itemNode.parent = componentNode;
                    parseItemChildren(itemNode);
                    index++;
                }
            }
            // The component's parent, its module, is passed on as the first argument of the
            // parser's parseNode, which component parsers receive as pageNode.
            parseNode(nodeParserFactory.getParser(componentNode.level, componentNode.type), componentNode,
                    componentNode.parent);
        }
    }


    /**
     * 用对应的解析器解析一个 item 节点
     *
     * @param itemNode item 节点
     */
    public final void parseItemChildren(ENode itemNode) {
        // Items are not descended into here, so any deeper nodes are left to the item's own
        // parser.
        if (itemNode != null && itemNode.isItemNode() && nodeParserFactory != null) {
            parseNode(nodeParserFactory.getParser(itemNode.level, itemNode.type), itemNode, itemNode.parent);
        }
    }

    public final void parseModuleChildren(ENode moduleNode) {
        // Same filtering and child-first order as parseComponentChildren, one level up: each
        // component subtree is parsed before the module's own parser runs.
        if (moduleNode != null && moduleNode.isModuleNode() && nodeParserFactory != null) {
            ArrayList<ENode> componentNodes = moduleNode.nodes;
            if (null != componentNodes && componentNodes.size() > 0) {
                for (int i = 0; i < componentNodes.size(); ) {
                    ENode componentNode = componentNodes.get(i);
                    if (componentNode == null || !componentNode.isComponentNode()) {
                        componentNodes.remove(i);
                        continue;
                    }
                    componentNode.parent = moduleNode;
                    parseComponentChildren(componentNode);
                    i++;
                }
            }
            parseNode(nodeParserFactory.getParser(moduleNode.level, moduleNode.type), moduleNode, moduleNode.parent);
        }
    }

    /**
     * 解析一个页面下的子节点 一个页面下含有多个模块节点，一个模块节点含有多个容器节点，一个容器节点含有多个子节点，一个子节点含有多个子孙节点
     */
    public final void parsePageChildren(ENode pageNode) {
        // Unlike the lower levels, the page is parsed by this class directly, data and style
        // before its modules, and no factory parser runs for the page node.
        if (pageNode != null && pageNode.isPageNode()) {
            parseData(pageNode);
            parseStyle(pageNode);
            ArrayList<ENode> moduleNodes = pageNode.nodes;
            if (null != moduleNodes) {
                for (int i = 0; i < moduleNodes.size(); ) {
                    ENode moduleNode = moduleNodes.get(i);
                    if (moduleNode == null || !moduleNode.isModuleNode()) {
                        moduleNodes.remove(i);
                        continue;
                    }
                    moduleNode.parent = pageNode;
                    parseModuleChildren(moduleNode);
                    i++;
                }
            }
        }
    }

    @Override
    public EData parseData(ENode node) {
        // Only page nodes get their data parsed as EPageData; for other nodes the existing data is
        // returned untouched.
        if (node != null && node.isPageNode()) {
            EData pageData = node.data;
            if (pageData != null) {
                pageData.parse(EPageData.class);
            }
            return pageData;
        } else {
            return node.data;
        }
    }

    public ENode parseFromResultJson(String resultJson) {
        return parseFromResultJson(resultJson, false);
    }

    /**
     * 用于 item 增量更新的场景，解析结果 json 中的 item 节点
     */
    @Deprecated
    public ENode parseItemFromResultJson(String resultJson) {
        // An empty string gives null without deserializing. The root's children are treated as
        // items, with nulls and non-items dropped, and each is parsed with no parent.
        ENode node = TextUtils.isEmpty(resultJson) ? null : EResult.deserializeResult(resultJson,
                new TypeGetter<EResult<ENode>>() {
                });
        if (node == null) {
            return null;
        }
        ArrayList<ENode> itemNodes = node.nodes;
        if (null != itemNodes && itemNodes.size() > 0) {
            for (int index = 0; index < itemNodes.size(); ) {
                ENode itemNode = itemNodes.get(index);
                if (itemNode == null || !itemNode.isItemNode()) {
                    itemNodes.remove(index);
                    continue;
                }
                itemNode.parent = null;
                parseNode(nodeParserFactory.getParser(itemNode.level, itemNode.type), itemNode, null);
                index++;
            }


        }
        if (UIKitConfig.isDebugMode()) {
            Log.d("PageNodeParser", "parseFromResultJson, get: " + node.toString());
        }
        return node;

    }

    @Override
    public ENode parseNode(ENode node, ENode nodeForParse) {
        if (nodeForParse != null) {
            // Dispatches on the node's own level; the first argument is ignored, and a node of no
            // known level is returned unparsed.
            if (nodeForParse.isPageNode()) {
                parsePageChildren(nodeForParse);
            } else if (nodeForParse.isModuleNode()) {
                parseModuleChildren(nodeForParse);
            } else if (nodeForParse.isComponentNode()) {
                parseComponentChildren(nodeForParse);
            } else if (nodeForParse.isItemNode()) {
                // Item nodes are routed to parseItemChildren, which runs the item's own parser.
                parseItemChildren(nodeForParse);
            }
        }
        return nodeForParse;
    }

    @Override
    public EStyle parseStyle(ENode node) {
        // For a page the style is parsed as EPageStyle and, when that yields an EPageStyle, its
        // atmosphere is parsed as well; other nodes get their style back unchanged.
        if (node != null && node.isPageNode()) {
            EStyle pageStyle = node.style;
            if (pageStyle != null) {
                pageStyle.parse(EPageStyle.class);
                Serializable styleData = pageStyle.s_data;
                if (styleData instanceof EPageStyle) {
                    ((EPageStyle) styleData).parseAtmosphere();
                }
            }
            return pageStyle;
        } else {
            return node.style;
        }
    }

    public void registerModuleParseListener(ModuleParseListener parseListener) {
        // contains compares with equals, so registering the same listener twice keeps one entry.
        if (!moduleParseListeners.contains(parseListener)) {
            moduleParseListeners.add(parseListener);
        }
    }

    public void release() {
        moduleParseListeners.clear();
    }

    /**
     * beforeModuleNodeParsed and afterModuleNodeParsed fire only when the given node is a page
     * node. Between those two calls, onModuleNodeParsed fires for every module node found in its
     * subtree.
     */
    public void traversalModuleNode(ENode moduleNode, String pageName) {
        notifyBeforeModuleParsed(moduleNode, pageName);
        notifyModuleParsed(moduleNode, pageName);
        notifyAfterModuleParsed(moduleNode, pageName);
    }

    public void unregisterModuleParseListener(ModuleParseListener parseListener) {
        moduleParseListeners.remove(parseListener);
    }

    public ENode parseFromResultJson(String resultJson, boolean isHomeTab) {
        // An empty string skips deserializing, and parseNode with a null node returns null.
        ENode node = this
                .parseNode(null, TextUtils.isEmpty(resultJson) ? null : EResult.deserializeResult(resultJson, new TypeGetter<EResult<ENode>>() {
                }));
        // Only a page whose data has already been parsed into EPageData can feed CDN and m3u8 data
        // to DraraZoDataManager.
        if (UIKitConfig.DRARAZO_WITH_PAGE && DraraZoDataManager.getInstance().isEnabled()) {
            // 读取feiben数据
            if (node != null && node.isPageNode()) {
                EUnknown nodeData = node.data;
                if (nodeData != null && nodeData.s_data instanceof EPageData) {
                    EPageData data = (EPageData) nodeData.s_data;
                    if (data.cdnAndM3u8 != null) {
                        // Home-tab data is added under the page's channelId, while other pages add
                        // it without a key.
                        if (isHomeTab) {
                            DraraZoDataManager.getInstance().addHomeData(data.channelId, data.cdnAndM3u8);
                        } else {
                            DraraZoDataManager.getInstance().addData(data.cdnAndM3u8);
                        }
                    }
                }
            }
        }
        return node;
    }

    public final void notifyBeforeModuleParsed(ENode node, String pageName) {
        if (node == null) {
            return;
        }
        if (!node.isPageNode()) {
            return;
        }
        for (int index = 0; index < moduleParseListeners.size(); index++) {
            moduleParseListeners.get(index).beforeModuleNodeParsed(node, pageName);
        }
    }

    /**
     * Runs one node through the given parser in a fixed order: data, then style, then parseNode
     * with the parent first. A null parser leaves the node unparsed.
     */
    public void parseNode(INodeParser parser, ENode node, ENode parent) {
        if (parser != null) {
            parser.parseData(node);
            parser.parseStyle(node);
            parser.parseNode(parent, node);
        }
    }

    public final void notifyAfterModuleParsed(ENode node, String pageName) {
        if (node == null) {
            return;
        }
        if (!node.isPageNode()) {
            return;
        }
        for (int index = 0; index < moduleParseListeners.size(); index++) {
            moduleParseListeners.get(index).afterModuleNodeParsed(node, pageName);
        }
    }

    public final void notifyModuleParsed(ENode node, String pageName) {
        if (node == null) {
            return;
        }
        // A module node is reported and then still descended into, so module nodes nested below a
        // module are reported too; the walk is depth-first in list order.
        if (node.isModuleNode()) {
            for (int index = 0; index < moduleParseListeners.size(); index++) {
                moduleParseListeners.get(index).onModuleNodeParsed(node, pageName);
            }
        }
        if (!node.hasNodes()) {
            return;
        }
        for (int index = 0; index < node.nodes.size(); index++) {
            notifyModuleParsed(node.nodes.get(index), pageName);
        }
    }

    /**
     * Callbacks driven by traversalModuleNode, which decides which node each one receives.
     */
    public interface ModuleParseListener {
        void afterModuleNodeParsed(ENode node, String pageName);

        void beforeModuleNodeParsed(ENode node, String pageName);

        void onModuleNodeParsed(ENode node, String pageName);
    }

}
