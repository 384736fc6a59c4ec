/*
 * Reads the intent on create and on each new intent and opens the matching first page through
 * navigateTo. route copies the extras, picks a page class, adjusts the arguments the page expects,
 * and hands both over. Its content view is a bare FrameLayout carrying the id navigateTo fills.
 * finish tells the passport core when it is leaving without a logged-in user.
 */
package com.youku.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.UserInfo;
import com.youku.passport.fragment.HistoryAccountFragment;
import com.youku.passport.fragment.LogoutFragment;
import com.youku.passport.fragment.ModifyUserInfoFragment;
import com.youku.passport.fragment.QrCodeLoginFragment;
import com.youku.passport.fragment.RTCMobileLoginFragment;
import com.youku.passport.fragment.TaobaoBindFragment;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.statistics.Statistics;
import com.youku.passport.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport's page activity. Its intent picks the first page: "action" taobao_bind (the Taobao
 * bind page), ott_videochat (binding a mobile by SMS code), modify_info (changing the user's info
 * on the phone) or account_select (the accounts of the "user_info" list to choose from); else "destinationId" 1 (login: the login history, or the QR
 * code login page when there is none) or 2 (the logged-in user's page).
 * The intent's extras are the page's arguments.
 */
public class PassportActivity extends BaseActivity {
    public static final String TAG = "Passport.Activity";
    public static final int DESTINATION_LOGIN = 1;
    public static final int DESTINATION_LOGOUT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be set before any navigateTo, which looks up and replaces this container.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.passport_content);
        setContentView(content);
        // After a restore, the fragment manager brings back the pages, so routing again would
        // stack a duplicate first page.
        if (savedInstanceState == null) {
            route(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest route.
        setIntent(intent);
        route(intent);
    }

    private void route(Intent intent) {
        // A copy, so the keys route removes or adds never change the intent's own extras.
        Bundle args = intent == null || intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String action = args.getString("action");
        // Recorded for every route, including actions that never log in; a missing "from" passes
        // null.
        Statistics.setLoginFrom(args.getString("from"));
        Class<? extends Fragment> page = null;
        if ("taobao_bind".equals(action)) {
            page = TaobaoBindFragment.class;
        } else if ("ott_videochat".equals(action)) {
            page = RTCMobileLoginFragment.class;
        } else if ("modify_info".equals(action)) {
            page = ModifyUserInfoFragment.class;
        } else if ("account_select".equals(action)) {
            // The accounts to choose from come as the "user_info" list.
            ArrayList<UserInfo> users = args.getParcelableArrayList("user_info");
            // The list moves from "user_info" to the key HistoryAccountFragment reads; if it is
            // missing, null is put there.
            args.remove("user_info");
            args.putParcelableArrayList(HistoryAccountFragment.KEY_EXTRAS_USER_INFO, users);
            page = HistoryAccountFragment.class;
        } else {
            // An absent or unknown destination is treated as login, e.g. 0 or 3 both open the
            // login flow.
            int destination = args.getInt("destinationId", DESTINATION_LOGIN);
            if (destination == DESTINATION_LOGOUT) {
                // The account page needs a user; without one the activity closes, and finish then
                // reports the leave to the core.
                if (!PassportManager.getInstance().isLogin()) {
                    Logger.w(TAG, "not login, no account page");
                    finish();
                    return;
                }
                // The current user is handed to LogoutFragment through its own key.
                args.putParcelable(LogoutFragment.EXTRA_USER_INFO, PassportManager.getInstance().getUserInfo());
                page = LogoutFragment.class;
            } else {
                page = loginPage(args);
            }
        }
        navigateTo(page, args);
    }

    /**
     * The login history page when there is a history (or a user to log in again), else the QR
     * code login page.
     */
    private Class<? extends Fragment> loginPage(Bundle args) {
        // A single user to log in again, under the same "user_info" key that account_select uses
        // as a list.
        UserInfo userInfo = args.getParcelable("user_info");
        ArrayList<UserInfo> users = new ArrayList<>();
        // A user with an empty ytid counts as none, so the history is loaded instead.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.ytid)) {
            users.add(userInfo);
        } else {
            List<UserInfo> history = UserInfoManager.getInstance().loadLogoutUserList();
            if (history != null) {
                users.addAll(history);
            }
        }
        // For example, no user and an empty or null history give the QR code page; one history
        // entry gives the history page.
        if (users.isEmpty()) {
            return QrCodeLoginFragment.class;
        }
        // The chosen list goes to HistoryAccountFragment under its key, next to the original
        // extras.
        args.putParcelableArrayList(HistoryAccountFragment.KEY_EXTRAS_USER_INFO, users);
        return HistoryAccountFragment.class;
    }

    @Override
    public void finish() {
        // Only when the passport is initialised and no one is logged in; a leave after a login is
        // not reported.
        if (PassportManager.getInstance().isInit() && !PassportManager.getInstance().isLogin()) {
            PassportManager.getInstance().getCore().onOverrideFinish();
        }
        super.finish();
    }

    @Override
    public String getName() {
        return "PassportActivity";
    }
}
