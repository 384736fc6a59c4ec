/*
 * Handles the member-id account service connection. On connect it stores the binder interface on
 * the login init job, reads the member id and starts a quick login. Login is skipped when the job
 * already has history for that id. It runs at once when the network is up; otherwise one network
 * listener is registered to try again later. On disconnect the job's service reference is cleared.
 */
package app.boot.init;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.calbetra.boottask.HaierLoginInitJob;
import com.haier.tv.hm.IGetHaierMemberIdAidlInterface;
import com.yunos.tv.common.network.NetworkManager;

public class HaierServiceConnection implements ServiceConnection {

    public final HaierLoginInitJob initJob;

    public HaierServiceConnection(HaierLoginInitJob job) {
        this.initJob = job;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        initJob.mUserService = IGetHaierMemberIdAidlInterface.Stub.asInterface(service);
        // asInterface gives null for a null binder, which ends the attempt with only a warning.
        if (initJob.mUserService == null) {
            Log.w(initJob.TAG, " connect auth service fail.");
        } else {
            try {
                String id = initJob.mUserService.getMemberId();
                if (initJob.isHasHaierAccountHis(id)) {
                    Log.e(initJob.TAG, "is isHasHaierAccountHis return=");
                    return;
                }

                if (NetworkManager.instance().isNetworkConnected()) {
                    Log.d(initJob.TAG, "quickLogin has net=");
                    // 有网
                    initJob.quickLogin(id);

                } else {
                    Log.d(initJob.TAG, "quickLogin no has net=" + initJob.isRegist);
                    // isRegist lives on the shared job, so repeated connects without a network add
                    // at most one listener.
                    if (!initJob.isRegist) {
                        initJob.isRegist = true;
                        // 没网，注册网络变化广播
                        NetworkManager.instance().registerStateChangedListener(new QuickLoginNetworkListener(this, id));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        initJob.mUserService = null;
        Log.w(initJob.TAG, "service onServiceDisconnected.");
    }
}
