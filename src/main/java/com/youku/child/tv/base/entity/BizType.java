/*
 * Payload kinds for BizItem; is matches a name exactly, case-sensitively, and returns false for
 * null.
 */
package com.youku.child.tv.base.entity;

public enum BizType {
    URI, PROGRAM, PROGRAMS, APP, CATALOG, STAR;

    public boolean is(String bizType) {
        return name().equals(bizType);
    }
}
