/*
 * Reads a value out of nested data by a path written as "${...}", such as "${list[1].name}".
 * compile scans the text between the braces with a three-state machine and stores the path as
 * fragments: String for keys and Integer for indexes. getValueFromEL then walks those fragments
 * from the data root through org.json, fastjson, Map and List containers. Text not in "${...}"
 * form leaves no fragments, and the raw text is returned as a constant. parseInt never throws; its
 * failure marker Integer.MIN_VALUE decides whether a fragment becomes an index or a key.
 */
package com.youku.cloudview.expression.parser;

import com.youku.cloudview.Interfaces.IELParser;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessELParser implements IELParser {

    /**
     * Scanner states: outside brackets, inside '[', and just after ']'.
     */
    public static final int STATE_COMMON = 1;
    public static final int STATE_ARRAY_START = 2;
    public static final int STATE_ARRAY_END = 3;

    public static final char DOLLAR = '$';
    public static final char LEFT_BRACE = '{';
    public static final char RIGHT_BRACE = '}';
    public static final char DOT = '.';
    public static final char ARRAY_START = '[';
    public static final char ARRAY_END = ']';

    /**
     * The full compiled input, or the constant text passed to the constructor; it is returned when
     * there are no fragments.
     */
    public String mValue;
    /**
     * Compiled path steps in order; compile clears the list before each scan of non-empty input.
     */
    public final List<Object> mExprFragment = new LinkedList<Object>();

    public AccessELParser() {}

    public AccessELParser(String elValue) {
        this.mValue = elValue;
    }

    @Override
    public Object getValueFromEL(Object data) {
        Object result = null;
        // Null data gives null even when the expression is a constant.
        if (data == null) {
            return result;
        }

        if (mExprFragment.size() > 0) {
            Object current = data;
            for (Object obj : mExprFragment) {
                if (obj instanceof String) {
                    String key = String.valueOf(obj);
                    // "this" leaves current unchanged, so "${this}" returns the data itself.
                    if (!key.equalsIgnoreCase("this")) {
                        if (current instanceof JSONObject) {
                            current = ((JSONObject) current).opt(key);
                        } else if (current instanceof com.alibaba.fastjson.JSONObject) {
                            current = ((com.alibaba.fastjson.JSONObject) current).get(key);
                        } else if (current instanceof Map<?, ?>) {
                            current = ((Map<?, ?>) current).get(key);
                        } else { // unknown data, keep the last resolved value
                            break;
                        }
                    }
                    // A missing key makes current null; the next fragment then hits a break, so
                    // the result stays null.
                    result = current;
                } else if (obj instanceof Integer) {
                    if (current instanceof JSONArray) {
                        // org.json's opt returns null for an out-of-range index. The fastjson and
                        // List branches check the range themselves, so a negative index such as
                        // "[-1]" gives null.
                        current = ((JSONArray) current).opt((Integer) obj);
                    } else if (current instanceof com.alibaba.fastjson.JSONArray) {
                        int index = (Integer) obj;
                        com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) current;
                        current = index >= 0 && index < array.size() ? array.get(index) : null;
                    } else if (current instanceof List<?>) {
                        int index = (Integer) obj;
                        List<?> array = (List<?>) current;
                        current = index >= 0 && index < array.size() ? array.get(index) : null;
                    } else { // unknown data, keep the last resolved value
                        break;
                    }
                    result = current;
                }
            }
        } else {
            // Uncompiled or constant text is returned as is.
            result = mValue;
        }
        return result;
    }

    @Override
    public boolean compile(String input) {
        if (input != null && input.length() != 0) {
            this.mValue = input;
            int length = input.length();
            mExprFragment.clear();
            // Needs at least two characters; the length is checked before charAt(1) is read.
            if (length > 1 && input.charAt(0) == DOLLAR && input.charAt(1) == LEFT_BRACE && input.charAt(length - 1) == RIGHT_BRACE) {
                StringBuilder builder = new StringBuilder();
                int i = 2; // start index
                int state = STATE_COMMON;
                // The scan stops before the closing '}'. For "${list[1].name}", '[' flushes
                // "list", ']' flushes Integer 1 and enters STATE_ARRAY_END, the dot returns to
                // STATE_COMMON, and the end flushes "name", giving ["list", 1, "name"].
                while (i < length - 1) {
                    char ch = input.charAt(i);
                    switch (ch) {
                    case DOT:
                        // Inside brackets a dot is part of the index text, so "[a.b]" becomes the
                        // single key "a.b".
                        if (state == STATE_ARRAY_START) {
                            builder.append(ch);
                        } else if (state == STATE_ARRAY_END) {
                            state = STATE_COMMON;
                        } else {
                            // add common expr fragment
                            String content = builder.toString();
                            int value = parseInt(content);
                            if (value != Integer.MIN_VALUE) {
                                mExprFragment.add(value);
                            } else {
                                mExprFragment.add(content);
                            }
                            builder.delete(0, builder.length());
                        }
                        break;

                    case ARRAY_START:
                        // '[' is accepted only in STATE_COMMON, so two indexes in a row like
                        // "a[0][1]" make compile return false, while "a[0].[1]" is accepted.
                        if (state == STATE_COMMON) {
                            if (builder.length() > 0) {
                                // add the fragment before the array index
                                String content = builder.toString();
                                int value = parseInt(content);
                                if (value != Integer.MIN_VALUE) {
                                    mExprFragment.add(value);
                                } else {
                                    mExprFragment.add(content);
                                }
                                builder.delete(0, builder.length());
                            }
                            state = STATE_ARRAY_START;
                        } else {
                            return false;
                        }
                        break;

                    case ARRAY_END:
                        // Bracketed text that is not a number, such as "[key]", is stored as a
                        // String and later looked up as a key.
                        if (state == STATE_ARRAY_START) {
                            // add array index fragment
                            String content = builder.toString();
                            int value = parseInt(content);
                            if (value != Integer.MIN_VALUE) {
                                mExprFragment.add(value);
                            } else {
                                mExprFragment.add(content);
                            }
                            builder.delete(0, builder.length());
                            state = STATE_ARRAY_END;
                        } else {
                            return false;
                        }
                        break;

                    default:
                        builder.append(ch);
                        break;
                    }
                    ++i;
                }

                // Ending right after ']' leaves an empty builder, so only a path ending in a plain
                // segment flushes here.
                if (state == STATE_COMMON) {
                    String content = builder.toString();
                    int value = parseInt(content);
                    if (value != Integer.MIN_VALUE) {
                        mExprFragment.add(value);
                    } else {
                        mExprFragment.add(content);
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
     * Base-10 form, used for every fragment.
     */
    public static int parseInt(String s) {
        return parseInt(s, 10);
    }

    /**
     * Returns Integer.MIN_VALUE instead of throwing for null, empty text, a bad radix, a stray
     * character or overflow. "-2147483648" also returns it, so that text counts as a failure and
     * stays a key.
     */
    public static int parseInt(String s, int radix) {
        if (s == null) {
            return Integer.MIN_VALUE;
        }

        if (radix < Character.MIN_RADIX) {
            return Integer.MIN_VALUE;
        }

        if (radix > Character.MAX_RADIX) {
            return Integer.MIN_VALUE;
        }

        int result = 0;
        boolean negative = false;
        int i = 0;
        int limit = -Integer.MAX_VALUE;
        int multmin;
        int digit;
        int len = s.length();
        if (len > 0) {
            char firstChar = s.charAt(0);
            // A leading sign is consumed; any other character below '0' fails at once.
            if (firstChar < '0') { // Possible leading "+" or "-"
                if (firstChar == '-') {
                    negative = true;
                    limit = Integer.MIN_VALUE;
                } else if (firstChar != '+') {
                    return Integer.MIN_VALUE;
                }

                if (len == 1) { // Cannot have lone "+" or "-"
                    return Integer.MIN_VALUE;
                }
                i++;
            }
            // multmin is the lowest value that can still be multiplied by the radix without
            // passing limit.
            multmin = limit / radix;
            while (i < len) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i), radix);
                i++;
                if (digit < 0) {
                    return Integer.MIN_VALUE;
                }
                // These two overflow checks run before and after the multiply. For "2147483648",
                // nine digits give -214748364, equal to multmin, so the multiply proceeds to
                // -2147483640, which is below limit + 8 = -2147483639, and the parse fails.
                if (result < multmin) {
                    return Integer.MIN_VALUE;
                }
                result *= radix;
                if (result < limit + digit) {
                    return Integer.MIN_VALUE;
                }
                result -= digit;
            }
        } else {
            return Integer.MIN_VALUE;
        }
        // The magnitude was built negative, so "123" reaches -123 and is negated to 123.
        return negative ? result : -result;
    }
}
