/*
 * Registers the two user-center module parsers, both under first argument 1: "141" goes to
 * ModuleUserCenterHeadParser and "130" to ModuleUserHeadNodeParser.
 */
package com.youku.tv.usercenter.uikit;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.tv.usercenter.uikit.parser.ModuleUserCenterHeadParser;
import com.youku.tv.usercenter.uikit.parser.ModuleUserHeadNodeParser;

public class UserSystemModuleRegister {

    public static final String MODULE_TYPE_USER_CENTER_HEAD = "141";

    /**
     * Convenience overload that takes the parser factory from the context's node parser manager.
     */
    public static void registerModules(RaptorContext mRaptorContext) {
        NodeParserFactory nodeParserFactoryParser = mRaptorContext.getNodeParserManager();
        registerModules(nodeParserFactoryParser);
    }

    public static void registerModules(NodeParserFactory nodeParserFactoryParser) {
        nodeParserFactoryParser.registerParser(1, MODULE_TYPE_USER_CENTER_HEAD, new ModuleUserCenterHeadParser());
        nodeParserFactoryParser.registerParser(1, "130", new ModuleUserHeadNodeParser());
    }

}
