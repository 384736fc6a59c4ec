/*
 * Integer program source codes grouped in an annotation type; the values are not contiguous.
 */
package com.youku.child.tv.base.entity.program;

public @interface ProgramFrom {
    int FROM_YOUKU = 7;
    int FROM_HUASU = 1;
    int FROM_GOLIVE = 10;
    int FROM_MANGO = 11;
    int FROM_YOUKU_CHARGE = 9;
    int FROM_TAOTV = 0;
}
