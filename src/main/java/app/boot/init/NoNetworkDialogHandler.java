/*
 * Shows the network alert dialog on the given context and returns true each time, telling the
 * caller the no-network case was handled.
 */
package app.boot.init;

import android.content.Context;

import com.calbetra.boottask.NetworksdkInitJob;
import com.youku.uikit.widget.alertDialog.NetworkAlertDialog;
import com.yunos.tv.common.network.NoNetworkException;

public class NoNetworkDialogHandler implements NoNetworkException.NoNetworkHanler {

    public final NetworksdkInitJob initJob;

    public NoNetworkDialogHandler(NetworksdkInitJob job) {
        this.initJob = job;
    }

    @Override
    public boolean handle(Context context) {
        // 弹出网络错误对话框
        NetworkAlertDialog.showDialog(context);
        return true;
    }
}
