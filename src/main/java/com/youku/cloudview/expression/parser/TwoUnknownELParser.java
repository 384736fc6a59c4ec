/*
 * Compiles a two-operand function once, then evaluates it against any number of targets. compile
 * checks the '@' prefix and the closing brace, and takes the name up to the first '{'. It splits
 * the body with findOperandSplit and turns each half into a parser through compileOperand, which
 * goes to the global ExpressionEngine, so operands nest to any depth. getValueFromEL evaluates the
 * operands and hands their values to the helper picked by the name. Evaluation reads the compiled
 * fields but never changes them.
 */
package com.youku.cloudview.expression.parser;

import android.text.TextUtils;

import com.youku.cloudview.Interfaces.IELParser;
import com.youku.cloudview.expression.ExpressionConst;
import com.youku.cloudview.expression.ExpressionEngine;
import com.youku.cloudview.utils.ExprUtil;

import org.json.JSONArray;

import java.util.List;

/**
 * A function of two operands, "@name{first, second}", where each operand is itself an
 * expression (a path such as ${a.b}, another function) or a literal. The operands are split at
 * the first comma outside any braces or brackets, so nested functions may hold commas.
 *
 * The functions are those of ExpressionConst's two-operand list: and/or, subStr (the first n
 * characters), concat, arrayGet (the element at an index), arrayStr (the elements joined by a
 * separator), add/sub/mul/div/mod, and the comparisons.
 */
public class TwoUnknownELParser implements IELParser {

    public static final char AT = '@';
    public static final char LEFT_BRACE = '{';
    public static final char RIGHT_BRACE = '}';
    public static final char ARRAY_START = '[';
    public static final char ARRAY_END = ']';
    public static final char COMMA = ',';

    /**
     * Set as soon as the length check passes, so getValue returns the input even when a later
     * check makes compile fail.
     */
    public String mValue;
    /**
     * Trimmed text between '@' and the first '{'; getValueFromEL matches it against the
     * ExpressionConst patterns.
     */
    public String mPattern;
    public IELParser mFirst;
    public IELParser mSecond;

    public TwoUnknownELParser() {}

    @Override
    public boolean compile(String input) {
        // This only drops inputs too short for '@', '{' and '}'; "@{}" passes here and fails the
        // name check below.
        if (input == null || input.length() < 3) {
            return false;
        }
        this.mValue = input;
        int length = input.length();
        if (input.charAt(0) != AT || input.charAt(length - 1) != RIGHT_BRACE) {
            return false;
        }
        // The first '{' ends the name, so a name cannot hold a brace; index 1 means an empty name,
        // as in "@{x}".
        int braceIndex = input.indexOf(LEFT_BRACE);
        if (braceIndex <= 1 || braceIndex >= length - 1) {
            return false;
        }
        mPattern = input.substring(1, braceIndex).trim();
        // Trace: "@f{${a}, @g{x, y}}" gives name "f" and body "${a}, @g{x, y}". The comma at index
        // 4 is at depth 0, while the one inside @g is at depth 1, so the operands are "${a}" and "
        // @g{x, y}".
        String body = input.substring(braceIndex + 1, length - 1);
        int splitIndex = findOperandSplit(body);
        // Without a second operand the function gives null.
        if (splitIndex < 0) {
            // An empty body, as in "@f{}", still compiles, with an AccessELParser of the empty
            // string as first operand.
            mFirst = compileOperand(body);
            mSecond = null;
            return true;
        }
        mFirst = compileOperand(body.substring(0, splitIndex));
        // Everything after the first top-level comma is one operand, so a third operand would
        // reach compileOperand joined to the second.
        mSecond = compileOperand(body.substring(splitIndex + 1));
        return true;
    }

    /**
     * The index of the first comma at depth 0, or -1.
     */
    public static int findOperandSplit(String body) {
        // Braces and brackets count alike, so the commas in "[1,2]" or "{a,b}" never split; quotes
        // are not tracked.
        int depth = 0;
        for (int i = 0; i < body.length(); i++) {
            char ch = body.charAt(i);
            if (ch == LEFT_BRACE || ch == ARRAY_START) {
                depth++;
            } else if (ch == RIGHT_BRACE || ch == ARRAY_END) {
                depth--;
            } else if (ch == COMMA && depth == 0) {
                return i;
            }
        }
        return -1;
    }

    public static IELParser compileOperand(String operand) {
        // Trimming keeps the spaces around the comma away from the engine; an empty operand
        // becomes an AccessELParser instead of an engine lookup.
        String trimmed = operand.trim();
        if (trimmed.length() == 0) {
            return new AccessELParser(trimmed);
        }
        return ExpressionEngine.getGlobalInstance().getELParser(trimmed);
    }

    @Override
    public Object getValueFromEL(Object target) {
        // Any of these gives null, so a body without a top-level comma, or a parser never
        // compiled, evaluates to null instead of throwing.
        if (target == null || TextUtils.isEmpty(mPattern) || mFirst == null || mSecond == null) {
            return null;
        }
        // Evaluated before the name is looked at, so the first operand runs for every function.
        Object first = mFirst.getValueFromEL(target);
        // and/or look at the second operand only when they must.
        if (ExpressionConst.EXPRESSION_PATTERN_AND.equals(mPattern)) {
            return ExprUtil.getBooleanValue(first) && ExprUtil.getBooleanValue(mSecond.getValueFromEL(target));
        } else if (ExpressionConst.EXPRESSION_PATTERN_OR.equals(mPattern)) {
            return ExprUtil.getBooleanValue(first) || ExprUtil.getBooleanValue(mSecond.getValueFromEL(target));
        }
        // The remaining functions all need both values, so the second operand is evaluated once
        // here.
        Object second = mSecond.getValueFromEL(target);
        switch (mPattern) {
            case ExpressionConst.EXPRESSION_PATTERN_SUB_STR:
                return getSubStrValue(first, second);
            case ExpressionConst.EXPRESSION_PATTERN_CONCAT:
                return getConcatValue(first, second);
            case ExpressionConst.EXPRESSION_PATTERN_ARRAY_GET:
                return getArrayGetValue(first, second);
            case ExpressionConst.EXPRESSION_PATTERN_ARRAY_STR:
                return getArrayStrValue(first, second);
            case ExpressionConst.EXPRESSION_PATTERN_ADD:
            case ExpressionConst.EXPRESSION_PATTERN_SUB:
            case ExpressionConst.EXPRESSION_PATTERN_MUL:
            case ExpressionConst.EXPRESSION_PATTERN_DIV:
            case ExpressionConst.EXPRESSION_PATTERN_MOD:
                return getArithmeticValue(mPattern, first, second);
            case ExpressionConst.EXPRESSION_PATTERN_EQUAL:
                return isEqual(first, second);
            case ExpressionConst.EXPRESSION_PATTERN_NOT_EQUAL:
                // Negates isEqual, so null against a value gives true and null against null gives
                // false.
                return !isEqual(first, second);
            case ExpressionConst.EXPRESSION_PATTERN_GREATER:
            case ExpressionConst.EXPRESSION_PATTERN_GREATER_EQUAL:
            case ExpressionConst.EXPRESSION_PATTERN_LESS:
            case ExpressionConst.EXPRESSION_PATTERN_LESS_EQUAL:
                return getCompareValue(mPattern, first, second);
            default:
                return null;
        }
    }

    @Override
    public String getValue() {
        return mValue;
    }

    /**
     * The first n characters of the string; the whole string when it is shorter.
     */
    private Object getSubStrValue(Object first, Object second) {
        String value = ExprUtil.toString(first);
        Integer count = ExprUtil.toInteger(second);
        // Trace: "abcdef" with 3 gives "abc", and with 10 the whole "abcdef". A negative or
        // unconvertible count returns the string unchanged, and a null string returns null.
        if (value == null || count == null || count < 0) {
            return value;
        }
        return count >= value.length() ? value : value.substring(0, count);
    }

    private Object getConcatValue(Object first, Object second) {
        String firstValue = ExprUtil.toString(first);
        String secondValue = ExprUtil.toString(second);
        // A null side counts as empty, so the result is never null: null and "x" give "x".
        return (firstValue != null ? firstValue : "") + (secondValue != null ? secondValue : "");
    }

    private Object getArrayGetValue(Object array, Object index) {
        Integer i = ExprUtil.toInteger(index);
        if (i == null || i < 0) {
            return null;
        }
        if (array instanceof JSONArray) {
            // opt gives null for an index past the end, matching the size checks of the other
            // branches.
            return ((JSONArray) array).opt(i);
        } else if (array instanceof com.alibaba.fastjson.JSONArray) {
            com.alibaba.fastjson.JSONArray jsonArray = (com.alibaba.fastjson.JSONArray) array;
            return i < jsonArray.size() ? jsonArray.get(i) : null;
        } else if (array instanceof List<?>) {
            List<?> list = (List<?>) array;
            return i < list.size() ? list.get(i) : null;
        }
        return null;
    }

    /**
     * The elements of the array as strings joined by the separator; elements that are no plain
     * value are left out.
     */
    private Object getArrayStrValue(Object array, Object separator) {
        String sep = ExprUtil.toString(separator);
        if (sep == null) {
            sep = "";
        }
        StringBuilder builder = new StringBuilder();
        int size;
        if (array instanceof JSONArray) {
            size = ((JSONArray) array).length();
        } else if (array instanceof com.alibaba.fastjson.JSONArray) {
            size = ((com.alibaba.fastjson.JSONArray) array).size();
        } else if (array instanceof List<?>) {
            size = ((List<?>) array).size();
        } else {
            return null;
        }
        for (int i = 0; i < size; i++) {
            String item = ExprUtil.toString(getArrayGetValue(array, i));
            // Trace with separator ",": ["a", "", "b"] gives "a,b". Empty items are skipped and
            // the separator goes only between kept items, so none leads or doubles. A null
            // separator joins with nothing between.
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(sep);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Whole numbers give a Long, any floating operand a Double; a non-number or a division by
     * zero gives null.
     */
    private Object getArithmeticValue(String pattern, Object first, Object second) {
        Double a = ExprUtil.toDouble(first);
        Double b = ExprUtil.toDouble(second);
        // Either side failing to convert gives null for every arithmetic function.
        if (a == null || b == null) {
            return null;
        }
        // The result type follows isFloatingPoint on the raw operands, not the converted values,
        // which are always Double.
        boolean floating = ExprUtil.isFloatingPoint(first) || ExprUtil.isFloatingPoint(second);
        if (!floating) {
            long x = a.longValue();
            long y = b.longValue();
            switch (pattern) {
                case ExpressionConst.EXPRESSION_PATTERN_ADD:
                    return x + y;
                case ExpressionConst.EXPRESSION_PATTERN_SUB:
                    return x - y;
                case ExpressionConst.EXPRESSION_PATTERN_MUL:
                    return x * y;
                case ExpressionConst.EXPRESSION_PATTERN_DIV:
                    // Trace: 6 / 3 divides evenly and gives the Long 2; 7 / 2 leaves a remainder
                    // and gives the Double 3.5; a divisor of 0 gives null.
                    return y == 0 ? null : (x % y == 0 ? (Object) (x / y) : (Object) ((double) x / y));
                case ExpressionConst.EXPRESSION_PATTERN_MOD:
                    // The remainder keeps the sign of the dividend, as Java's % does: -7 mod 2
                    // gives -1.
                    return y == 0 ? null : x % y;
                default:
                    return null;
            }
        }
        switch (pattern) {
            case ExpressionConst.EXPRESSION_PATTERN_ADD:
                return a + b;
            case ExpressionConst.EXPRESSION_PATTERN_SUB:
                return a - b;
            case ExpressionConst.EXPRESSION_PATTERN_MUL:
                return a * b;
            case ExpressionConst.EXPRESSION_PATTERN_DIV:
                // Zero divisors give null here too, rather than the Infinity or NaN of double
                // arithmetic.
                return b == 0 ? null : a / b;
            case ExpressionConst.EXPRESSION_PATTERN_MOD:
                return b == 0 ? null : a % b;
            default:
                return null;
        }
    }

    /**
     * Two numbers are equal by value ("2" equals 2.0), anything else by its string.
     */
    private boolean isEqual(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        Double a = ExprUtil.toDouble(first);
        Double b = ExprUtil.toDouble(second);
        if (a != null && b != null) {
            // Compared with ==, so NaN on both sides counts as unequal.
            return a.doubleValue() == b.doubleValue();
        }
        // Reached when a side is no number; strings must match exactly, case included.
        String x = ExprUtil.toString(first);
        String y = ExprUtil.toString(second);
        if (x != null && y != null) {
            return TextUtils.equals(x, y);
        }
        return first.equals(second);
    }

    /**
     * Compares two numbers; anything that is not a number gives false.
     */
    private Object getCompareValue(String pattern, Object first, Object second) {
        Double a = ExprUtil.toDouble(first);
        Double b = ExprUtil.toDouble(second);
        if (a == null || b == null) {
            return false;
        }
        // Double.compare places -0.0 below 0.0 and NaN above every other value, which is where it
        // differs from < and >.
        int result = Double.compare(a, b);
        switch (pattern) {
            case ExpressionConst.EXPRESSION_PATTERN_GREATER:
                return result > 0;
            case ExpressionConst.EXPRESSION_PATTERN_GREATER_EQUAL:
                return result >= 0;
            case ExpressionConst.EXPRESSION_PATTERN_LESS:
                return result < 0;
            case ExpressionConst.EXPRESSION_PATTERN_LESS_EQUAL:
                return result <= 0;
            default:
                return false;
        }
    }
}
