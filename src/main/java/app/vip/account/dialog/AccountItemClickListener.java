/*
 * Click handler for one account row: it keeps the adapter and the row's UserInfo and, on click,
 * hands that user to the owning dialog's onItemClick.
 */
package app.vip.account.dialog;

import android.view.View;

import com.youku.passport.UserInfo;

public class AccountItemClickListener implements View.OnClickListener {
    public final VipAccountDialog.AccountAdapter adapter;
    public final UserInfo userInfo;

    public AccountItemClickListener(VipAccountDialog.AccountAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.onItemClick(userInfo);
    }
}
