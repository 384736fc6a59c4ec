/*
 * Stores node parsers under a single string key built as level@type and returns them with a
 * fallback to the shared general factory. Unlike the item and component factories, registration
 * overwrites any parser already stored for the same key. Lookup, registration and removal all
 * require ENode.isValidLevel to accept the level and the type to be non-empty, and invalid
 * arguments are logged and ignored. Registrations outside the general factory are reported to
 * FactoryStatics, which matches them against the central MODULE_ definitions.
 */
package com.youku.raptor.framework.model.factory;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * NodeParser管理工厂，这里进行NodeParser节点解析器的管理逻辑
 */
public class NodeParserFactory {

    /**
     * 通用的NodeParser工厂，在通用的世界里面的NodeParser主要是保存整个框架已经有的NodeParser支持
     */
    public static NodeParserFactory sGeneralFactory = null;

    public static NodeParserFactory getGeneralFactory() {
        if (sGeneralFactory == null) {
            synchronized (NodeParserFactory.class) {
                if (sGeneralFactory == null) {
                    sGeneralFactory = new NodeParserFactory();
                }
            }
        }
        return sGeneralFactory;
    }

    public Map<String, INodeParser> parsers = new HashMap<>();

    public String factoryTag = "";

    public NodeParserFactory() {

    }

    /**
     * Copies all key/parser entries; the parsers are shared with the source factory, not
     * duplicated.
     */
    public NodeParserFactory(NodeParserFactory otherFactory) {
        if (otherFactory != null) {
            parsers.putAll(otherFactory.parsers);
        }
    }

    /**
     * For example, level 2 and type "list" give "2@list"; FactoryStatics.buildKey uses the same
     * format, so the reported keys line up.
     */
    public final String buildKey(int nodeLevel, String nodeType) {
        return nodeLevel + "@" + nodeType;
    }

    public INodeParser getParser(int nodeLevel, String nodeType) {
        if (!ENode.isValidLevel(nodeLevel) || TextUtils.isEmpty(nodeType)) {
            Log.w("NodeParserFactory",
                "getParser, params invalid, nodeLevel: " + nodeLevel + ", nodeType: " + nodeType);
            return null;
        }

        /**
         * Node的解析器通过NodeLevel@node.type作为key查找
         */
        String key = buildKey(nodeLevel, nodeType);
        // This factory's own parser wins over the general one for the same key; if neither has it,
        // the result is null, without the warning the other factories log.
        INodeParser nodeParser = this.parsers.get(key);
        if (nodeParser == null) {
            nodeParser = getGeneralFactory().parsers.get(key);
        }

        if (nodeParser != null) {
            return nodeParser;
        }
        return null;
    }

    /**
     * 注册NodeParser，根据NodeLevel+nodeType生成Key Map保存
     *
     * @param nodeLevel  node级别
     * @param nodeType   node模型标识
     * @param nodeParser nodeParser
     */
    public void registerParser(int nodeLevel, String nodeType, INodeParser nodeParser) {
        if (!ENode.isValidLevel(nodeLevel) || TextUtils.isEmpty(nodeType) || nodeParser == null) {
            Log.w("NodeParserFactory",
                "registerParser, params invalid, nodeLevel: " + nodeLevel + ", nodeType: " + nodeType
                    + ", nodeParser: " + nodeParser);
            return;
        }
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(factoryTag)) {
            Log.v("NodeParserFactory",
                factoryTag + " registerParser nodeLevel = " + nodeLevel
                    + " nodeType = " + nodeType);
        }

        String key = buildKey(nodeLevel, nodeType);
        // Overwrites any parser already stored under the key.
        parsers.put(key, nodeParser);

        // Reports the level and type separately; FactoryStatics rebuilds the same level@type key
        // for its check.
        if (NodeParserFactory.getGeneralFactory() != this) {
            FactoryStatics.getInstance().collectNodeParser(nodeLevel, nodeType);
        }
    }

    public void release() {
        parsers.clear();
    }

    public void start(String moudleTag) {
        this.factoryTag = moudleTag;
        if (DebugConfig.isDebug()) {
            Log.v("NodeParserFactory", factoryTag + " registerItem start");
        }
    }

    public void stop() {
        if (DebugConfig.isDebug()) {
            Log.v("NodeParserFactory", factoryTag + " registerItem stop");
        }
        factoryTag = "";
    }

    /**
     * 删除NodeParser，根据NodeLevel+nodeType生成Key Map删除
     *
     * @param nodeLevel node级别
     * @param nodeType  node模型标识
     */
    public void unregisterParser(int nodeLevel, String nodeType) {
        if (!ENode.isValidLevel(nodeLevel) || TextUtils.isEmpty(nodeType)) {
            Log.w("NodeParserFactory",
                "removeParser, params invalid, nodeLevel: " + nodeLevel + ", nodeType: " + nodeType);
            return;
        }

        String key = buildKey(nodeLevel, nodeType);
        // Removes the key only from this factory; a parser with the same key in the general
        // factory is still returned by getParser afterwards.
        this.parsers.remove(key);
    }

}
