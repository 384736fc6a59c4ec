/*
 * Registers module-level parsers, at level 1, on a NodeParserFactory, keyed by module type string;
 * HomePreloader calls it on its own factory before the component and item parsers. Types 53, 54,
 * 111 and 55 use custom parsers, 56 the scroll parser and 34 the classic parser. Each call creates
 * fresh parser instances, so calling it twice registers new objects under the same keys.
 */
package child.home.ui;

import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.uikit.model.parser.module.ModuleClassicNodeParser;
import com.youku.uikit.model.parser.module.ModuleScrollNodeParser;
import c.o.e.a.h.h.parser.ComponentTypeRemapParser;
import c.o.e.a.h.h.parser.ModuleGroupParser;
import c.o.e.a.h.h.parser.PbBannerModuleParser;
import c.o.e.a.h.h.parser.StarCardModuleParser;

public final class NodeParserRegister {
    /**
     * 注册parser
     *
     * @param parserFactory 解析工厂
     */
    public static void registerModuleParsers(NodeParserFactory parserFactory) {
        // 注册 53 的解析类
        parserFactory.registerParser(1,
                "53",
                new ModuleGroupParser());

        // 注册 54 的解析类
        parserFactory.registerParser(1,
                "54",
                new ComponentTypeRemapParser());

        // 注册 111 的解析类
        parserFactory.registerParser(1,
                "111",
                new PbBannerModuleParser());

        // 注册 55 的解析类
        parserFactory.registerParser(1,
                "55",
                new StarCardModuleParser());

        // 注册 56 的解析类
        parserFactory.registerParser(1,
                "56",
                new ModuleScrollNodeParser());

        // 注册 34 的解析类
        parserFactory.registerParser(1,
                "34",
                new ModuleClassicNodeParser());
    }
}
