/*
 * Describes a named booter task group, with delay and enabled flag, that collects BooterTaskSet
 * entries and has no order.
 */
package app.appstart.booter.main;

import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import com.youku.ott.ottarchsuite.booter.biz.main.group.BooterTaskSet;

public interface TaskGroupSet {
    BooterGroupName getGroup();

    void addSet(BooterTaskSet set);

    boolean isEnabled();

    long getDelay();
}
