/*
 * Adds only a serial version to EScheduleBase, so modules inherit the start and end count-downs,
 * pos and the hide flag.
 */
package com.youku.uikit.model.entity.module;

import com.youku.uikit.model.entity.EScheduleBase;

/**
 * Base of module data: a module can be shown on a schedule, and pos is its one-based place in the
 * page.
 */
public class EModuleBaseData extends EScheduleBase {
    public static final long serialVersionUID = 2000000000000001106L;
}
