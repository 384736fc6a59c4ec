/*
 * Names the two kinds of request the request layer tells apart.
 */
package com.youku.child.tv.base.mtop;

public enum MtopType {
    TYPE_DEFAULT,
    TYPE_YOUKU
}
