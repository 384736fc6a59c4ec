/*
 * Keeps the current family account in step with the login state and notifies registered listeners
 * when it changes. Login changes and local change broadcasts all lead to refreshLogin, which
 * either asks FamilyAccountFetcher for the account, with this object as callback, or clears it.
 * The fetched JSON arrives in getResult and is turned into an EAccountInfo. It then goes through
 * setCurrentAccount, the only place where the field changes and listeners are called.
 */
package app.family;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import c.o.m.f.account.FamilyAccountFetcher;
import app.callback2.AccountListener;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.common.data.familyMember.entity.EAccountInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FamilyMemberManager implements FamilyAccountFetcher.FamilyAccountCallback, Account.OnAccountStateChangedListener {

    /**
     * Created lazily by getInstance; the constructor itself subscribes to broadcasts and login
     * changes, so each new instance registers again.
     */
    public static FamilyMemberManager instance = null;

    public List<EAccountInfo> accounts = new ArrayList<EAccountInfo>();
    public EAccountInfo currentAccount;

    public List<AccountListener> listeners = new ArrayList<AccountListener>();
    public BroadcastReceiver localReceiver = new FamilyAccountReceiver(this);

    public static FamilyMemberManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new FamilyMemberManager();
        return instance;
    }

    /**
     * Field initializers run before this body, so localReceiver already exists when it is
     * registered. If refreshLogin sets the account synchronously here, no listener hears it, since
     * none can be added before construction ends.
     */
    public FamilyMemberManager() {
        registerLocalReceiver();
        AccountProxy.getProxy().registerLoginChangedListener(this);
        refreshLogin();
    }

    public static void onBroadcast(FamilyMemberManager manager, Intent intent) {
        manager.handleBroadcast(intent);
    }

    public void refreshLogin() {
        if (AccountProxy.getProxy().isLogin()) {
            // The id may be null when the proxy returns no account info; it is passed on
            // unchanged.
            String id = getAccountId();
            FamilyAccountFetcher.getInstance().fetchFamilyAccount(id, this);
        } else {
            setCurrentAccount(null);
        }
    }

    public final String getAccountId() {
        String id = null;
        Account.AccountInfo info = AccountProxy.getProxy().getAccountInfo();
        if (info != null) {
            id = info.id;
        }
        return id;
    }

    public final void registerLocalReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            // Only this one action is matched, and the receiver reacts to every intent that
            // carries it.
            filter.addAction("com.yunos.family.account.action.change");
            LocalBroadcastManager.getInstance(Raptor.getAppCxt()).registerReceiver(localReceiver, filter);
        } catch (Exception e) {
            Log.w("FamilyMemberManager", "initLocalBroadcast error", e);
        }
    }

    @Override
    public void getResult(String data) {
        if (DebugConfig.DEBUG) {
            Log.d("FamilyMemberManager", "FamilyAccountFetcher getResult: " + data);
        }
        // A null or empty result clears the current account.
        if (TextUtils.isEmpty(data)) {
            setCurrentAccount(null);
        } else {

            try {
                JSONObject json = new JSONObject(data);
                EAccountInfo info = new EAccountInfo();
                info.id = json.optString("id");
                info.nickName = json.optString("nickName");
                info.picUrl = json.optString("picUrl");
                info.ytid = json.optString("ytid");
                // Keys missing from the JSON become empty strings through optString.
                setCurrentAccount(info);
            } catch (Exception e) {
                Log.w("FamilyMemberManager", "FamilyAccountFetcher getResult failed: " + Log.getSimpleMsgOfThrowable(e));
            }
        }
    }

    @Override
    public void onAccountStateChanged() {
        if (DebugConfig.DEBUG) {
            Log.d("FamilyMemberManager", "onAccountStateChanged isLogin = " + AccountProxy.getProxy().isLogin());
        }
        refreshLogin();
    }

    public final void handleBroadcast(Intent intent) {
        // The command is read only for logging; every broadcast triggers the same refresh.
        String command = intent.getStringExtra("command");
        if (DebugConfig.DEBUG) {
            Log.d("FamilyMemberManager", "handleBroadcastReceiver command " + command);
        }
        refreshLogin();
    }

    public void removeListener(AccountListener l) {
        listeners.remove(l);
    }

    public void addListener(AccountListener l) {
        listeners.add(l);
    }

    public EAccountInfo getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Nothing happens when both old and new values are null, or when the current account equals
     * the new one. Otherwise the field is replaced, including by null on logout, and each listener
     * is told. Example: with current A and new null, A.equals(null) is false, so the field clears
     * and listeners receive null.
     */
    public void setCurrentAccount(EAccountInfo account) {
        if (currentAccount != null ||  account != null) {
            if (currentAccount == null || !currentAccount.equals(account)) {
                currentAccount = account;
                if (listeners.size() > 0) {
                    // Listeners are called from a copy, so one may remove itself inside
                    // onAccountChanged without disturbing the loop.
                    List<AccountListener> copy = new ArrayList<>(listeners);
                    for (AccountListener l: copy) {
                        l.onAccountChanged(account);
                    }
                }
            }
        }
    }
}
