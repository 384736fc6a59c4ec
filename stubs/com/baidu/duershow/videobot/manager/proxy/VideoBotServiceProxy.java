// Stand-in for the Baidu VideoBot voice SDK: the voice service as the app reports to it. There is
// no voice service here: each report is kept as a line (getReports) for a test to read.
package com.baidu.duershow.videobot.manager.proxy;

import android.os.RemoteException;

import com.baidu.duershow.videobot.model.VideoBotPlayerInfo;
import com.baidu.duershow.videobot.model.uicontrol.UIControlData;

import java.util.ArrayList;
import java.util.List;

public class VideoBotServiceProxy {
    private final List<String> reports = new ArrayList<>();

    private synchronized void report(String what, Object arg) {
        reports.add(arg == null ? what : what + " " + arg);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }

    public void onAppExit() throws RemoteException {
        report("appExit", null);
    }

    public void updateUIControlData(UIControlData data) throws RemoteException {
        report("uiControlData", data == null ? null : data.hyperUtterances == null ? 0 : data.hyperUtterances.size());
    }

    public void onPlayerExit(VideoBotPlayerInfo info) throws RemoteException {
        report("playerExit", info);
    }

    public void onPrepare(VideoBotPlayerInfo info) throws RemoteException {
        report("prepare", info);
    }

    public void onPause(VideoBotPlayerInfo info) throws RemoteException {
        report("pause", info);
    }

    public void onPlaying(VideoBotPlayerInfo info) throws RemoteException {
        report("playing", info);
    }

    public void onComplete(VideoBotPlayerInfo info, boolean finished) throws RemoteException {
        report("complete", info);
    }

    public void onPlayerPageVisible() throws RemoteException {
        report("pageVisible", null);
    }

    public void onPlayerPageInVisible() throws RemoteException {
        report("pageInvisible", null);
    }
}
