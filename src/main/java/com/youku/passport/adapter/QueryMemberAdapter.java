/*
 * Parses the member data and returns it, after two updates. The account's VIP flag changes only
 * when the member is the logged-in user, while UserInfoManager is updated for any member. The
 * no-argument form makes these updates without telling anyone.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.MemberData;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.result.TResult;

/**
 * The answer to a member query: its content is the member data. The logged-in user's VIP flag and
 * the history entry follow it.
 */
public class QueryMemberAdapter extends RequestAdapter<TResult<MemberData>> {

    public QueryMemberAdapter() {
        super();
    }

    public QueryMemberAdapter(ICallback<TResult<MemberData>> callback) {
        super(callback);
    }

    @Override
    protected TResult<MemberData> createResult() {
        return new TResult<>();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull TResult<MemberData> result) {
        MemberData data = MemberData.parse(content);
        // parse never returns null, so this one check also rejects a null content.
        if (TextUtils.isEmpty(data.getYtid())) {
            return false;
        }
        Account account = PassportManager.getInstance().getAccount();
        // Example: logged in as "A", answer for "B", so only UserInfoManager is updated.
        if (TextUtils.equals(account.loginData.ytid, data.getYtid())) {
            Account.AccountUtil.updateMemberInfo(data.isOttVip());
        }
        // Runs for every accepted member, logged in or not.
        UserInfoManager.getInstance().updateMemberInfo(data);
        result.data = data;
        return true;
    }
}
