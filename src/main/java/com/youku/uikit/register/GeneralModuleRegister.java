/*
 * Registers, once per process, the module node parsers in NodeParserFactory's general factory,
 * using 1 as the first argument to registerParser. Only parsers are registered here; no creators
 * are. The two reserve keys are added only when UIKitParam enables reserve items during the first
 * init call.
 */
package com.youku.uikit.register;

import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.model.parser.module.ModuleCategoryListNodeParser;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;
import com.youku.uikit.model.parser.module.ModuleRecHeadNodeParser;
import com.youku.uikit.model.parser.module.ModuleReserveListNodeParser;
import com.youku.uikit.model.parser.module.ModuleReserveNodeParser;
import com.youku.uikit.model.parser.module.ModuleScrollNodeParser;
import com.youku.uikit.model.parser.module.ModuleTagNodeParser;
import com.youku.uikit.model.parser.module.ModuleTimeLineNodeParser;
import com.youku.uikit.model.parser.module.ModuleTrackerNodeParser;

public class GeneralModuleRegister {

    /** 是否已经初始化 */
    public static boolean initialized = false;

    /**
     * The initialized flag is set before any parser is registered, so a later call returns at
     * once. Resetting the public flag to false makes the next call register every parser again.
     */
    public static void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        NodeParserFactory nodeParserFactory = NodeParserFactory.getGeneralFactory();
        //注册模块，类型0
        nodeParserFactory.registerParser(1, "0", new ModuleClassicNodeParser());
        //类型1
        nodeParserFactory.registerParser(1, "1", new ModuleTagNodeParser());

        nodeParserFactory.registerParser(1, "14", new ModuleTimeLineNodeParser());
        //滚动
        nodeParserFactory.registerParser(1, "20", new ModuleScrollNodeParser());
        // Uses the same parser class as "20", but builds it with the arguments (1, false) in place
        // of the no-argument constructor.
        nodeParserFactory.registerParser(1, "81", new ModuleScrollNodeParser(1, false));
        nodeParserFactory.registerParser(1, "31", new ModuleTrackerNodeParser());
        //分类列表
        nodeParserFactory.registerParser(1, "80", new ModuleCategoryListNodeParser());
        // Checked only during the first init call, so "28" and "112" stay unregistered if the flag
        // is turned on later.
        if (UIKitParam.get().isEnableReserveItem()) {
            nodeParserFactory.registerParser(1, "28", new ModuleReserveNodeParser());
            nodeParserFactory.registerParser(1, "112", new ModuleReserveListNodeParser());
        }

        //类型140
        nodeParserFactory.registerParser(1, "140", new ModuleClassicNodeParser());
        //推荐头
        nodeParserFactory.registerParser(1, "150", new ModuleRecHeadNodeParser());
        //类型153
        nodeParserFactory.registerParser(1, "153", new ModuleClassicNodeParser());
    }
}
