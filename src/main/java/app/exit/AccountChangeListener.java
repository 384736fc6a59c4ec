/*
 * Reacts to each account state change. It first asks for fresh message-center data. If the user is
 * now logged in, it sets up the passport controller again, releases the "login" dialog and clears
 * the saved passport data. It then binds the account id on the ACCS client named "default" when
 * logged in, or unbinds the user otherwise.
 */
package app.exit;

import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.message.ui.manager.MessageAdManager;
import com.youku.tv.uiutils.DebugConfig;

import app.message.config.EventDefManager;
import app.message.ui.popup.OttMessageUiController;
import app.message.util.MessageUtils;
import app.message.handler.OttMessageHandler;
import message.popup.time.MessageTimeUtils;

/**
 * 账号状态监听器
 */
public class AccountChangeListener implements Account.OnAccountStateChangedListener {

	public final MessageAdManager manager;

	public AccountChangeListener(MessageAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAccountStateChanged() {
		if (DebugConfig.DEBUG) {
			Log.d("MessageAdManager", "onAccountStateChanged:msg");
		}
		//请求个人中心
		OttMessageHandler.getInstance().updateMsgCenterData(true);
		// These steps run only on login, and they run before the bind below. A logout skips
		// straight to the unbind.
		if (AccountProxy.getProxy().isLogin()) {
			OttMessageUiController.getInstance().initPassportController();	
			EventDefManager.getInstance().releaseDialog("login");
			//清空本地保存的数据
		    MessageTimeUtils.savePassportData("");
		}
		 	// Any exception from the ACCS client is caught and printed here, so a failed bind or
		 	// unbind does not escape the listener callback.
		 	try {
             
             if(AccountProxy.getProxy().isLogin()){
				 Log.d("MessageAdManager","onAccountStateChanged:msg bindUser");
				 ACCSClient.getAccsClient("default").bindUser(MessageUtils.getAccountId(),true);
             }else{
				 	Log.d("MessageAdManager","onAccountStateChanged:msg unbindUser");
					ACCSClient.getAccsClient("default").unbindUser();
				}
             } catch (Exception e) {
             	e.printStackTrace();
             }
	}
	
}
