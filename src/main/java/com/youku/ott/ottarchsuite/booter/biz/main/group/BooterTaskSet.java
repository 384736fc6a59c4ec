/*
 * Wraps a group's list of task definitions; the list is stored as given, so later changes to it
 * are seen through defs.
 */
package com.youku.ott.ottarchsuite.booter.biz.main.group;

import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BootTaskDefDo;

import java.util.List;

/**
 * The boot task definitions that a group holds.
 */
public class BooterTaskSet {
    public final List<BootTaskDefDo> defs;

    public BooterTaskSet(List<BootTaskDefDo> defs) {
        this.defs = defs;
    }
}
