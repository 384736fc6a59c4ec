/*
 * Receives the result of the partner-binding query started by AccountProvider.queryPartnerInfo and
 * hands it to the caller's AccountBindCallBack. A failure, or a success with no result or no data,
 * is reported as null. A success with data is reported as a list of Account.PartnerData, converted
 * item by item.
 */
package app.account.provider;

import android.support.annotation.NonNull;

import com.youku.android.mws.provider.account.Account;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.PartnerData;
import com.youku.passport.result.TResult;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

public class BindCheckCallback implements ICallback<TResult<List<PartnerData>>> {

    private static final String TAG = "AccountProviderImpl";

    public final AccountProvider provider;
    public final Account.AccountBindCallBack bindCallback;

    public BindCheckCallback(AccountProvider provider, Account.AccountBindCallBack back) {
        this.provider = provider;
        bindCallback = back;
    }

    @Override
    public void onFailure(@NonNull TResult<List<PartnerData>> tResult) {
        Log.w(TAG, "checkBindFailed");
        if (bindCallback != null) {
            this.bindCallback.onAccountBind(null);
        }
    }

    @Override
    public void onSuccess(@NonNull TResult<List<PartnerData>> tResult) {
        Log.i(TAG, "checkBindSuccess");
        List<Account.PartnerData> infos = new ArrayList<Account.PartnerData>();
        // Null here tells the caller there was no answer. An empty data list passes this check and
        // is reported as an empty infos list instead.
        if (tResult == null || tResult.data == null) {
            Log.i(TAG, "checkBindSuccess:isBindTaoBao++++false");
            if (bindCallback != null) {
                this.bindCallback.onAccountBind(null);
            }
            return;
        }
        List<PartnerData> source = tResult.data;
        boolean isBindTaoBao = false;
        // Keeps the order of the source list. Each item goes through
        // AccountProvider.convertPartnerData, so a null item would throw NullPointerException
        // inside the copy.
        for (PartnerData item : source) {
            Account.PartnerData data = AccountProvider.convertPartnerData(item);
            infos.add(data);
        }
        Log.i(TAG, "checkBindSuccess:isBindTaoBao=====:" + isBindTaoBao);
        if (bindCallback != null) {
            this.bindCallback.onAccountBind(infos);
        }
    }
}
