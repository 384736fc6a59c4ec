/*
 * Writes one log entry that charts boot timing. Groups appear in the order the BooterGroupName
 * enum declares them, each followed by its tasks indented two spaces. Every line carries a bar and
 * the cost in ms.
 */
package app.ott.arch.suite.booter.biz.main.graph;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef;

import java.util.Map;

/**
 * Draws the boot as a text chart in the log: one bar a group and one a task, each as long as it
 * took (one mark for every 10 ms).
 */
public class BooterGraph {
    private String tag() {
        return LogEx.tag("BooterGraph", this);
    }

    public void build(Map<BooterDef.BooterGroupName, BooterDef.BooterGroupUtDo> groupUts) {
        StringBuilder sb = new StringBuilder("boot graph\n");
        // Walking the enum rather than the map fixes the order of the groups; groups absent from
        // the map are skipped.
        for (BooterDef.BooterGroupName name : BooterDef.BooterGroupName.values()) {
            BooterDef.BooterGroupUtDo groupUt = groupUts.get(name);
            if (groupUt == null) {
                continue;
            }
            sb.append(name).append(' ').append(bar(groupUt.mCostMillis)).append(' ').append(groupUt.mCostMillis).append("ms\n");
            for (Map.Entry<String, Long> task : groupUt.mTaskCosts.entrySet()) {
                sb.append("  ").append(task.getKey()).append(' ').append(bar(task.getValue())).append(' ')
                        .append(task.getValue()).append("ms\n");
            }
        }
        LogEx.i(tag(), sb.toString());
    }

    private static String bar(long millis) {
        StringBuilder sb = new StringBuilder();
        // Integer division drops the remainder: 125 ms gives 12 marks, and anything under 10 ms
        // gives an empty bar.
        for (long i = 0; i < millis / 10; i++) {
            sb.append('#');
        }
        return sb.toString();
    }
}
