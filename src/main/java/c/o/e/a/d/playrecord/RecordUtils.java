/*
 * Merges local and remote lists of program records keyed by program id. mergeRecords only combines
 * the two lists in memory. mergeWithRemote treats the remote list as authoritative, builds delete
 * and save lists from the differences, and, when an account id is set, queues a RecordSyncTask to
 * apply them to the local database.
 */
package c.o.e.a.d.playrecord;

import android.text.TextUtils;

import app.account.AccountManager;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地记录工具类
 *
 */
public class RecordUtils {

    /**
     * 合并两个记录列表，相同记录选最新的
     */
    public static <T extends ProgramRecordItem> List<T> mergeRecords(List<T> localList, List<T> remoteList) {
        // When either list is null or empty, the other list is returned as given (the same object,
        // not a new list).
        if (isEmptyList(localList)) {
            return remoteList;
        }
        if (isEmptyList(remoteList)) {
            return localList;
        }

        // If the remote list holds the same program id twice, the later entry replaces the earlier
        // one in the map.
        Map<String, T> rmap = toProgramMap(remoteList);
        List<T> result = new ArrayList<T>();
        for (T localItem : localList) {
            T remoteItem = rmap.get(localItem.programId);
            if (remoteItem != null) {
                // 取最新的一条
                T mergeItem = (remoteItem.modify > localItem.modify) ? remoteItem : localItem;
                result.add(mergeItem);
                // Removing matched ids leaves only remote-only records in the map for the final
                // step.
                rmap.remove(localItem.programId);
            } else {
                result.add(localItem);
            }
        }

        // 将rmap剩余添加入result
        for (Map.Entry<String, T> entry : rmap.entrySet()) {
            // Remote-only records are appended in HashMap iteration order, which is not their list
            // order.
            result.add(entry.getValue());
        }
        return result;
    }

    /**
     * 以远程记录为准合并本地记录，以本地更新时间为基准
     */
    public static <T extends ProgramRecordItem> List<T> mergeWithRemote(List<T> localList, List<T> remoteList) {
        // With no remote list, local records are returned unchanged and nothing is synced. An
        // empty remote list instead queues every local record for deletion.
        if (remoteList == null) {
            return localList;
        }

        final List<T> result = new ArrayList<T>();
        final Map<String, T> rmap = toProgramMap(remoteList);
        List<T> toDelete = new ArrayList<T>();
        List<T> toSave = new ArrayList<T>();
        if (localList != null) {
            for (T localItem : localList) {
                T remoteItem = rmap.get(localItem.programId);
                if (remoteItem != null) {
                    // 存在时，比较远程与本地的最后更新时间
                    long value = remoteItem.modify - localItem.modify;
                    if (value <= 5000 && localItem.from != 0) {// 远程记录比本地新不超过5秒且本地记录有来源时保留本地记录，否则采用远程记录
                        localItem.needQueryStatus = false;
                        result.add(localItem);
                    } else {
                        // 添加远程记录
                        toSave.add(remoteItem);
                        remoteItem.needQueryStatus = false;
                        result.add(remoteItem);
                    }
                    rmap.remove(localItem.programId);
                } else {
                    // A local record missing from the remote list is dropped from the result and
                    // queued for local deletion.
                    toDelete.add(localItem);
                }
            }
        }

        // 将rmap剩余添加入result与本地数据库
        for (Map.Entry<String, T> entry : rmap.entrySet()) {
            T item = entry.getValue();
            toSave.add(item);
            item.needQueryStatus = false;
            result.add(item);
        }

        // Sync runs only when an account id is set. Anonymous merges still return the merged list,
        // but the local database is left untouched.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            // 执行低优先级同步
            ThreadUtils.submitLowPriorityTask(new RecordSyncTask(toDelete, toSave));
        }

        return result;
    }

    /**
     * A null list gives a null map. With duplicate program ids, the last item wins.
     */
    public static <T extends Program> Map<String, T> toProgramMap(List<T> list) {
        if (list != null) {
            Map<String, T> map = new HashMap<String, T>();
            for (T item : list) {
                map.put(item.programId, item);
            }
            return map;
        }
        return null;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }
}
