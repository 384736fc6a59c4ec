/*
 * Wraps the paths and sizes of big files found by a traversal and turns them into a FILESOVERSIZE
 * exception message.
 */
package com.youku.tv.ux.monitor.disk.databean;

import com.youku.tv.ux.monitor.utils.UnitConversion;

import java.util.concurrent.ConcurrentHashMap;

public class BigFileInfo implements AbnormalStrategy<String,DiskInfoState> {
    /**
     * Maps each file path to its size in bytes. toString converts each size to a readable unit.
     */
    public ConcurrentHashMap<String,Double> bigFilesList;


    public BigFileInfo(ConcurrentHashMap<String,Double> bigFilesList) {
        this.bigFilesList  = bigFilesList;
    }

    @Override
    public boolean judgeIsAbnormal(float minThreshold, Long minLength) {
        // 只判定是否包含大文件信息
        return bigFilesList.size() > 0;
    }

    @Override
    public String toString() {
        StringBuilder bigFileString = new StringBuilder();
        for(String path: bigFilesList.keySet()){
            bigFileString.append(" {").append(path).append("size: ").append(UnitConversion.byteToAutoUnit(bigFilesList.get(path).longValue())).append("} ");
        }

        return "BigFileInfo " + "{" +
                "bigFilesList = " + bigFileString.toString() +
                '}';
    }

    @Override
    public void handleAbnormal(String key, NotifyListener<DiskInfoState> notifyListener) {
        final DiskInfoState state = DiskInfoState.create(DiskException.FILESOVERSIZE.getName(), "EXCEPTION");

        state.setMsgInfo(toString());

        // Each path becomes a measure name with its size as the value, so the message lists every
        // big file separately.
        state.putMeasureValues(bigFilesList);
        notifyListener.notify(true, state);
    }

    @Override
    public void uploadStateInfo(String what) {

    }


}
