/*
 * No-op base listener; subclasses override only the StatusChangeManager events they need.
 */
package app.callback;

import user.sync.BlacklistManager;

public class StatusListener  {

	public void onAccountStateChanged(boolean isLogin) {
	}

	public void onLogout() {
	}

	public void onLogin() {
	}

	public void onDataChanged(BlacklistManager.ChangeEvent data) {
	}
}
