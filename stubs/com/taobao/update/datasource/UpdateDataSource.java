// Stand-in for the update SDK's data source: keeps the update infos it is given; with no update
// server, an update run finds nothing to install.
package com.taobao.update.datasource;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class UpdateDataSource {
    public static volatile Application sContext;

    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    private final List<String> updateInfos = new ArrayList<>();
    private int updateRuns;

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public synchronized void addUpdateInfo(String info) {
        updateInfos.add(info);
    }

    public synchronized void startUpdate(boolean background, boolean fromNotify) {
        updateRuns++;
    }

}
