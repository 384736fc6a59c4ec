/*
 * Evaluates a one-operand expression written as "@name{inner}", such as "@len{${title}}". compile
 * splits the text at the first '{' into the operation name and the inner text. It then asks
 * ExpressionEngine for a parser for the inner text, so the operand may itself be a path or another
 * expression; const instead wraps the raw inner text as a constant. getValueFromEL evaluates the
 * inner parser against the data first, then applies the named operation to that value. Null data,
 * a missing operand parser or an unrecognised name all give null.
 */
package com.youku.cloudview.expression.parser;

import android.text.TextUtils;

import com.youku.cloudview.Interfaces.IELParser;
import com.youku.cloudview.expression.ExpressionConst;
import com.youku.cloudview.expression.ExpressionEngine;
import com.youku.cloudview.utils.ExprUtil;

import java.util.List;

import org.json.JSONArray;

public class OneUnknownELParser implements IELParser {

    public static final int STATE_PATTERN = 1;
    public static final int STATE_TARGET = 2;

    public static final char AT = '@';
    public static final char LEFT_BRACE = '{';
    public static final char RIGHT_BRACE = '}';

    public String mValue;
    /**
     * Operation name, trimmed; it is compared with the ExpressionConst names case-sensitively.
     */
    public String mPattern;
    /**
     * Parser for the text between the braces; it is not built when the input has no '{'.
     */
    public IELParser mTarget;

    public OneUnknownELParser() {}

    @Override
    public Object getValueFromEL(Object target) {
        if (target == null) {
            return null;
        }

        Object result = null;
        // The operand is evaluated before the name is checked, so nested expressions run even when
        // the name matches nothing.
        Object unknownValue = mTarget != null ? mTarget.getValueFromEL(target) : null;
        if (!TextUtils.isEmpty(mPattern) && mTarget != null) {
            if (ExpressionConst.EXPRESSION_PATTERN_LEN.equals(mPattern)) {
                result = getLenValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_NOT.equals(mPattern)) {
                result = getNotValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_CEIL.equals(mPattern)) {
                result = getCeilValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_FLOOR.equals(mPattern)) {
                result = getFloorValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_ROUND.equals(mPattern)) {
                result = getRoundValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_ABS.equals(mPattern)) {
                result = getAbsValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_LOWERCASE.equals(mPattern)) {
                result = getLowercaseValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_UPPERCASE.equals(mPattern)) {
                result = getUppercaseValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_TRIM.equals(mPattern)) {
                result = getTrimValue(unknownValue);
            } else if (ExpressionConst.EXPRESSION_PATTERN_CONST.equals(mPattern)) {
                result = getConstValue(unknownValue);
            }
        }
        return result;
    }

    @Override
    public boolean compile(String input) {
        if (input != null && input.length() != 0) {
            this.mValue = input;
            int length = input.length();
            int i = 0; // index
            int state = STATE_PATTERN;
            // Only the first and last characters are checked. The text between them is split
            // below, and the loop bound excludes the closing '}'.
            if (input.charAt(i) == AT && input.charAt(length - 1) == RIGHT_BRACE) {
                StringBuilder builder = new StringBuilder();
                ++i;
                while (i < length - 1) {
                    char ch = input.charAt(i);
                    // Only the first '{' splits the name from the operand, and later braces stay
                    // in the operand text: "@len{${title}}" gives the name "len" and the operand
                    // "${title}".
                    if (ch == LEFT_BRACE && state == STATE_PATTERN) {
                        this.mPattern = builder.toString().trim();
                        builder.delete(0, builder.length());
                        state = STATE_TARGET;
                    } else {
                        builder.append(ch);
                    }
                    ++i;
                }

                // Without any '{' no operand parser is built here, yet compile still returns true.
                if (state == STATE_TARGET) {
                    if (ExpressionConst.EXPRESSION_PATTERN_CONST.equals(mPattern)) {
                        // Not trimmed and not compiled, so "@const{ abc }" yields " abc " as is:
                        // this AccessELParser has no fragments and returns its text.
                        this.mTarget = new AccessELParser(builder.toString());
                    } else {
                        // Going through the engine lets the operand be any expression shape,
                        // including another "@name{...}".
                        this.mTarget = ExpressionEngine.getGlobalInstance().getELParser(builder.toString().trim());
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    /**
     * Length of a string or an array-like value; any other type, including a Map, gives null.
     */
    private Object getLenValue(Object unknownValue) {
        if (unknownValue instanceof String) {
            return ((String) unknownValue).length();
        } else if (unknownValue instanceof JSONArray) {
            return ((JSONArray) unknownValue).length();
        } else if (unknownValue instanceof com.alibaba.fastjson.JSONArray) {
            return ((com.alibaba.fastjson.JSONArray) unknownValue).size();
        } else if (unknownValue instanceof List<?>) {
            return ((List<?>) unknownValue).size();
        }
        return null;
    }

    private Object getNotValue(Object unknownValue) {
        // ExprUtil.getBooleanValue decides how the operand is read as a boolean; the result is the
        // boxed negation.
        boolean booleanValue = ExprUtil.getBooleanValue(unknownValue);
        return !booleanValue;
    }

    private Object getCeilValue(Object unknownValue) {
        Double value = ExprUtil.toDouble(unknownValue);
        if (value != null) {
            return Math.ceil(value);
        } else {
            return null;
        }
    }

    private Object getFloorValue(Object unknownValue) {
        Double value = ExprUtil.toDouble(unknownValue);
        if (value != null) {
            return Math.floor(value);
        } else {
            return null;
        }
    }

    /**
     * Math.round on a double returns a long, so round of 2.5 gives 3L while ceil of 2.1 gives the
     * Double 3.0.
     */
    private Object getRoundValue(Object unknownValue) {
        Double value = ExprUtil.toDouble(unknownValue);
        if (value != null) {
            return Math.round(value);
        } else {
            return null;
        }
    }

    private Object getAbsValue(Object unknownValue) {
        Double value = ExprUtil.toDouble(unknownValue);
        if (value != null) {
            return Math.abs(value);
        } else {
            return null;
        }
    }

    private Object getLowercaseValue(Object unknownValue) {
        String value = ExprUtil.toString(unknownValue);
        if (value != null) {
            return value.toLowerCase();
        } else {
            return null;
        }
    }

    private Object getUppercaseValue(Object unknownValue) {
        String value = ExprUtil.toString(unknownValue);
        if (value != null) {
            return value.toUpperCase();
        } else {
            return null;
        }
    }

    private Object getTrimValue(Object unknownValue) {
        String value = ExprUtil.toString(unknownValue);
        if (value != null) {
            return value.trim();
        } else {
            return null;
        }
    }

    /**
     * Returns the operand as a string; with const the operand is the literal text.
     */
    private Object getConstValue(Object unknownValue) {
        return ExprUtil.toString(unknownValue);
    }
}
