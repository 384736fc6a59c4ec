/*
 * Holds the operation names an expression can call and groups them into two public lists, filled
 * once by the static block at class load. The first list holds the ten names that
 * OneUnknownELParser applies to a single evaluated operand. The second holds the remaining
 * seventeen, so each constant belongs to exactly one list. OneUnknownELParser matches names with
 * equals, so they are case-sensitive and must be written exactly as here.
 */
package com.youku.cloudview.expression;

import java.util.ArrayList;
import java.util.List;

public class ExpressionConst {

    /**
     * len gives the length of a string, JSON array or list; not negates the operand's boolean
     * value.
     */
    public static final String EXPRESSION_PATTERN_LEN = "len";
    public static final String EXPRESSION_PATTERN_NOT = "not";

    /**
     * These convert the operand to a Double first. ceil, floor and abs return a Double, round
     * returns a long, and a non-numeric operand yields null.
     */
    public static final String EXPRESSION_PATTERN_CEIL = "ceil";
    public static final String EXPRESSION_PATTERN_FLOOR = "floor";
    public static final String EXPRESSION_PATTERN_ROUND = "round";
    public static final String EXPRESSION_PATTERN_ABS = "abs";

    /**
     * These convert the operand with ExprUtil.toString and then change case or trim; lowercase and
     * uppercase use the default locale.
     */
    public static final String EXPRESSION_PATTERN_LOWERCASE = "lowercase";
    public static final String EXPRESSION_PATTERN_UPPERCASE = "uppercase";
    public static final String EXPRESSION_PATTERN_TRIM = "trim";

    /**
     * const keeps the text inside its braces unparsed and returns it as a string, instead of
     * reading a value from the data.
     */
    public static final String EXPRESSION_PATTERN_CONST = "const";

    /**
     * Names from here down go into the second list, and OneUnknownELParser does not evaluate any
     * of them.
     */
    public static final String EXPRESSION_PATTERN_AND = "and";
    public static final String EXPRESSION_PATTERN_OR = "or";

    public static final String EXPRESSION_PATTERN_SUB_STR = "subStr";
    public static final String EXPRESSION_PATTERN_CONCAT = "concat";

    public static final String EXPRESSION_PATTERN_ARRAY_GET = "arrayGet";
    public static final String EXPRESSION_PATTERN_ARRAY_STR = "arrayStr";

    public static final String EXPRESSION_PATTERN_ADD = "add";
    public static final String EXPRESSION_PATTERN_SUB = "sub";
    public static final String EXPRESSION_PATTERN_MUL = "mul";
    public static final String EXPRESSION_PATTERN_DIV = "div";
    public static final String EXPRESSION_PATTERN_MOD = "mod";

    public static final String EXPRESSION_PATTERN_EQUAL = "equal";
    public static final String EXPRESSION_PATTERN_NOT_EQUAL = "notEqual";
    public static final String EXPRESSION_PATTERN_GREATER = "greater";
    public static final String EXPRESSION_PATTERN_GREATER_EQUAL = "greaterEqual";
    public static final String EXPRESSION_PATTERN_LESS = "less";
    public static final String EXPRESSION_PATTERN_LESS_EQUAL = "lessEqual";

    /**
     * Ten names, exactly the ones that OneUnknownELParser.getValueFromEL dispatches on.
     */
    public static final List<String> sOneUnknownExpressionPatternList;
    /**
     * Seventeen names, every constant from and through lessEqual.
     */
    public static final List<String> sTwoUnknownExpressionPatternList;

    static {
        // Both lists are public and mutable, so adding to them at run time changes what every
        // reader of these static fields sees.
        sOneUnknownExpressionPatternList = new ArrayList<String>();
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_LEN);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_NOT);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_CEIL);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_FLOOR);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_ROUND);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_ABS);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_LOWERCASE);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_UPPERCASE);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_TRIM);
        sOneUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_CONST);

        sTwoUnknownExpressionPatternList = new ArrayList<String>();
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_AND);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_OR);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_SUB_STR);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_CONCAT);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_ARRAY_GET);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_ARRAY_STR);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_ADD);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_SUB);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_MUL);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_DIV);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_MOD);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_EQUAL);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_NOT_EQUAL);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_GREATER);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_GREATER_EQUAL);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_LESS);
        sTwoUnknownExpressionPatternList.add(ExpressionConst.EXPRESSION_PATTERN_LESS_EQUAL);
    }
}
