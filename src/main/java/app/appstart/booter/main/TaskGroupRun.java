/*
 * Describes a booter task group by name, order, delay and enabled flag, and collects its
 * BooterTaskRun entries.
 */
package app.appstart.booter.main;

import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import com.youku.ott.ottarchsuite.booter.biz.main.group.BooterTaskRun;

public interface TaskGroupRun {
    BooterGroupName getGroup();

    int getOrder();

    long getDelay();
    void addRun(BooterTaskRun run);

    boolean isEnabled();
}
