/*
 * Registers and removes CashierModuleNodeParser as the level-1 parser for module type "154" on a
 * Raptor context, ignoring a null context in both directions.
 */
package app.cashier.register;

import com.youku.raptor.framework.RaptorContext;

import app.cashier.parser.CashierModuleNodeParser;

public class CashierParserRegister {
    public static void registerModuleParser(RaptorContext raptorContext) {
        if (raptorContext == null) {
            return;
        }
        raptorContext.getNodeParserManager().registerParser(1, "154", new CashierModuleNodeParser());
    }

    public static void unregisterModuleParser(RaptorContext raptorContext) {
        if (raptorContext == null) {
            return;
        }
        // Uses the same level and type as registration, so the two calls undo each other.
        raptorContext.getNodeParserManager().unregisterParser(1, "154");
    }
}
