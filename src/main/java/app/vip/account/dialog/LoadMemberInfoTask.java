/*
 * Decides in the background whether the logged-in account already counts as a VIP member and, if
 * it does not, gathers other accounts from the passport login history that pass the dialog's VIP
 * check. doInBackground returns null for an existing member and otherwise a list that may be
 * empty. onPostExecute runs on the main thread with that result. It fills and shows the dialog
 * only for a non-empty list, and in every other case calls notifyPayLoading(true).
 */
package app.vip.account.dialog;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProfileInfo;

import app.vip.cashier.helpers.SourceMTopDao;

import java.util.ArrayList;
import java.util.List;

public class LoadMemberInfoTask extends AsyncTask<Object, Object, List<UserInfo>> {
    public final VipAccountDialog dialog;

    public LoadMemberInfoTask(VipAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public List<UserInfo> doInBackground(Object... params) {
        boolean isVipMember = false;
        try {
            if (AccountProxy.getProxy().isLogin()) {
                VipProfileInfo info = SourceMTopDao.getDefaultVipProfileInfo();
                if (info != null) {
                    // A member is a "Diamond" identity or a vip flag equal to "IS" in any letter
                    // case. Any exception in this block leaves isVipMember false, so the history
                    // scan still runs.
                    boolean isMember = !TextUtils.isEmpty(info.getMemberIdentity()) && "Diamond".equals(info.getMemberIdentity());
                    boolean isVip = !TextUtils.isEmpty(info.getVip()) && "IS".equalsIgnoreCase(info.getVip());
                    isVipMember = isMember || isVip;
                    // When the dialog's own member flag is set, a "Golden" identity also counts.
                    // Diamond is already known to be false at this point, so this widens the rule
                    // instead of replacing it.
                    if (VipAccountDialog.isVipMember(dialog) && !isVipMember) {
                        boolean isGoldMember = !TextUtils.isEmpty(info.getMemberIdentity()) && "Golden".equals(info.getMemberIdentity());
                        isVipMember = isGoldMember || isVip;
                    }
                }
            }
            // On the IOT package, the passport user's isVip flag is a last fallback when the
            // profile did not mark a member.
            if (!isVipMember && AliTvConfig.getInstance().isIOTPackageName()) {
                isVipMember = PassportManager.getInstance().getUserInfo().isVip;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Null tells onPostExecute that the current account is a member, which sends it to the
        // branch that does not show the dialog.
        if (isVipMember) {
            return null;
        }
        List<UserInfo> userInfoList = new ArrayList<UserInfo>();
        try {
            List<UserInfo> list = PassportManager.getInstance().getLoginHistory();
            if (null != list && list.size() > 0) {
                for (UserInfo userInfo : list) {
                    try {
                        // Skips the history entry that is the current Youku account, so it is
                        // never offered again. If reading the ID throws, the entry is not skipped.
                        String temp = AccountHelper.getYoukuID();
                        if (!TextUtils.isEmpty(temp) && temp.equals(userInfo.ytid)) {
                            continue;
                        }
                    } catch (Exception ex) {}
                    // Null entries and accounts that fail the dialog's VIP check are dropped.
                    if (null != userInfo && dialog.checkVipStatus(userInfo)) {
                        userInfoList.add(userInfo);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return userInfoList;
    }

    @Override
    public void onPostExecute(List<UserInfo> userInfos) {
        if (userInfos != null && userInfos.size() > 0) {
            try {
                dialog.updateAccountList(userInfos);
                dialog.show();
                dialog.notifyPayLoading(false);
                dialog.reportClick("vipaccount_his_show");
                YLog.d("VipAccountDialog", "==loadMemberInfo onPostExecute=");
            }catch (Exception ex) {
                YLog.e("VipAccountDialog", "loadMemberInfo()  exception : "+ Log.getStackTraceString(ex));
                dialog.notifyPayLoading(true);
            }
        } else {
            YLog.d("VipAccountDialog", "==loadMemberInfo onPostExecute null=");
            dialog.notifyPayLoading(true);
        }
    }
}
