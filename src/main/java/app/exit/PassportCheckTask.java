/*
 * Background check started on the thread pool by PassportDialogManager: asks MtopRequestDao
 * whether the token is still valid and reports the outcome. With an invalid token and nobody
 * logged in, the dialog is requested at once. With someone logged in, it is requested only if the
 * message's ytid equals the current account id, after PassportManager.handleCookieError(400). The
 * manager posts the actual showing to the main thread.
 */
package app.exit;

import android.text.TextUtils;
import android.util.Log;

import app.message.request.MtopRequestDao;
import app.message.util.MessageUtils;
import app.passport.dialog.PassportDialog;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.passport.PassportManager;

import org.json.JSONObject;

public class PassportCheckTask extends ThreadProvider.PriorityRunnableNet {
    public final PassportDialogManager manager;
    public final String itemJson;

    public PassportCheckTask(PassportDialogManager manager, String itemJson) {
        this.manager = manager;
        this.itemJson = itemJson;
    }

    @Override
    public void run() {
        boolean result = MtopRequestDao.checkTokenValid();
        Log.d("PassportDialogManager", "showPassportDialog checkVaild="+result);
        if(!result) {
            if(AccountProxy.getProxy().isLogin()) {
                try {
                    JSONObject objInfo = new JSONObject(itemJson);
                    String ytid = objInfo.optString("ytid");
                    String curr = MessageUtils.getAccountId();
                    Log.d("PassportDialogManager", "showPassportDialog checkVaild ytid="+ytid + ",curr="+curr);
                    // For a logged-in user, an empty ytid, another account or unparsable JSON
                    // means no dialog and no track report.
                    if(!TextUtils.isEmpty(ytid) && ytid.equals(curr)) {
                        PassportManager.getInstance().handleCookieError(400);
                        manager.showPassDialog(itemJson);
                        PassportDialog.reportTrack("checkVaild_false");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                manager.showPassDialog(itemJson);
                PassportDialog.reportTrack("checkVaild_false");
            }
        } else {
            PassportDialog.reportTrack("checkVaild_true");
        }
    }
}
