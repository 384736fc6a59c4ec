/*
 * Show-type codes used by ProgramDetail's title switch; none has the value 2.
 */
package com.youku.child.tv.base.entity.program;

public @interface ProgramType {
    int SHOW_TYPE_UNKNOW = 0;
    int SHOW_TYPE_MOVIE = 1;
    int SHOW_TYPE_SERIES = 3;
    int SHOW_TYPE_VARIETY = 4;
}
