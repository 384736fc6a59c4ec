/*
 * Splits a conditional expression once in compile into three sub-parsers built by
 * TwoUnknownELParser.compileOperand. getValueFromEL evaluates the condition and then only the
 * chosen branch. compile must succeed before getValueFromEL gives anything but null.
 */
package com.youku.cloudview.expression.parser;

import com.youku.cloudview.Interfaces.IELParser;
import com.youku.cloudview.expression.ExpressionEngine;
import com.youku.cloudview.utils.ExprUtil;

/**
 * The conditional expression "@{condition ? first : second}": the value of first when the
 * condition holds (as ExprUtil.getBooleanValue reads it), else the value of second. The three
 * parts are expressions or literals; '?' and ':' are taken only outside braces and brackets, so
 * the parts may hold functions and nested conditions.
 */
public class ThreeUnknownELParser implements IELParser {

    public static final char AT = '@';
    public static final char LEFT_BRACE = '{';
    public static final char RIGHT_BRACE = '}';
    public static final char ARRAY_START = '[';
    public static final char ARRAY_END = ']';
    public static final char QUESTION = '?';
    public static final char COLON = ':';

    public String mValue;
    public IELParser mCondition;
    public IELParser mFirst;
    public IELParser mSecond;

    public ThreeUnknownELParser() {}

    @Override
    public boolean compile(String input) {
        // The bare wrapper of '@', '{' and '}' is three characters, so at least one body character
        // is required.
        if (input == null || input.length() < 4) {
            return false;
        }
        // The input is kept even when the checks below fail, so getValue returns it either way.
        this.mValue = input;
        int length = input.length();
        if (input.charAt(0) != AT || input.charAt(1) != LEFT_BRACE || input.charAt(length - 1) != RIGHT_BRACE) {
            return false;
        }
        String body = input.substring(2, length - 1);
        int questionIndex = -1;
        int colonIndex = -1;
        int depth = 0;
        // A '?' inside the first branch belongs to a nested condition, so its ':' is skipped.
        int pendingQuestions = 0;
        for (int i = 0; i < body.length(); i++) {
            char ch = body.charAt(i);
            if (ch == LEFT_BRACE || ch == ARRAY_START) {
                depth++;
            } else if (ch == RIGHT_BRACE || ch == ARRAY_END) {
                depth--;
            } else if (depth == 0 && ch == QUESTION) {
                if (questionIndex < 0) {
                    questionIndex = i;
                } else {
                    pendingQuestions++;
                }
            } else if (depth == 0 && ch == COLON && questionIndex >= 0) {
                if (pendingQuestions > 0) {
                    pendingQuestions--;
                } else {
                    colonIndex = i;
                    break;
                }
            }
        }
        if (questionIndex < 0 || colonIndex < 0) {
            return false;
        }
        // Each part is passed on with its surrounding spaces.
        mCondition = TwoUnknownELParser.compileOperand(body.substring(0, questionIndex));
        mFirst = TwoUnknownELParser.compileOperand(body.substring(questionIndex + 1, colonIndex));
        mSecond = TwoUnknownELParser.compileOperand(body.substring(colonIndex + 1));
        return true;
    }

    @Override
    public Object getValueFromEL(Object target) {
        // A missing target, or a part that compileOperand left null, gives null.
        if (target == null || mCondition == null || mFirst == null || mSecond == null) {
            return null;
        }
        boolean condition = ExprUtil.getBooleanValue(mCondition.getValueFromEL(target));
        return condition ? mFirst.getValueFromEL(target) : mSecond.getValueFromEL(target);
    }

    @Override
    public String getValue() {
        return mValue;
    }
}
