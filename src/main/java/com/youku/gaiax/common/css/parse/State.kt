/*
 * Names the scanner states of the CSS parser: selector, comment, property name, value and
 * bracketed value.
 */
package com.youku.gaiax.common.css.parse

enum class State {
    INSIDE_SELECTOR,
    INSIDE_COMMENT,
    INSIDE_PROPERTY_NAME,
    INSIDE_VALUE,
    INSIDE_VALUE_ROUND_BRACKET
}
