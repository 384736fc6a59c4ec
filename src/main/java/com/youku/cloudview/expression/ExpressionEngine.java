/*
 * Picks a parser for an expression string by its shape and returns it already compiled, through
 * one lazily created shared instance.
 */
package com.youku.cloudview.expression;

import com.youku.cloudview.Interfaces.IELParser;
import com.youku.cloudview.expression.parser.AccessELParser;
import com.youku.cloudview.expression.parser.OneUnknownELParser;
import com.youku.cloudview.expression.parser.ThreeUnknownELParser;
import com.youku.cloudview.expression.parser.TwoUnknownELParser;
import com.youku.cloudview.utils.ExprUtil;

public class ExpressionEngine {

    public static final String TAG = "CloudView-ExpressionEngine";

    public static ExpressionEngine mGlobalInstance;

    public static ExpressionEngine getGlobalInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if (mGlobalInstance == null) {
            synchronized (ExpressionEngine.class) {
                if (mGlobalInstance == null) {
                    mGlobalInstance = new ExpressionEngine();
                }
            }
        }
        return mGlobalInstance;
    }

    /**
     * Null gives null. Otherwise the shape checks run from three operands down to one, the first
     * match wins, and anything else is treated as a data path or a constant.
     */
    public IELParser getELParser(String expression) {
        IELParser elParser = null;
        if (expression != null) {
            if (ExprUtil.isThreeUnknownEL(expression)) {
                elParser = new ThreeUnknownELParser();
            } else if (ExprUtil.isTwoUnknownEL(expression)) {
                elParser = new TwoUnknownELParser();
            } else if (ExprUtil.isOneUnknownEL(expression)) {
                elParser = new OneUnknownELParser();
            } else {
                elParser = new AccessELParser();
            }
            // The boolean from compile is not checked, so text an AccessELParser cannot parse
            // still returns a parser, which then yields the raw text.
            elParser.compile(expression);
        }
        return elParser;
    }
}
