/*
 * Adapts passport QR-bind events for the caller's Account.ScanBindListener when
 * AccountProvider.startQrcodeScan is used. Events are dropped when that listener is null.
 */
package app.account.provider;

import com.youku.android.mws.provider.account.Account;
import com.youku.passport.listener.ScanBindListener;

public class ScanBindAdapter implements ScanBindListener {

    public final AccountProvider provider;
    public final Account.ScanBindListener listener;

    public ScanBindAdapter(AccountProvider provider, Account.ScanBindListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onGenerateQrCodeFail() {
        if (listener != null) {
            listener.onGenerateQrCodeFail();
        }
    }

    @Override
    public void onGenerateQrCodeSuccess(String url, String qrToken) {
        if (listener != null) {
            // Only the url is passed on; qrToken is not forwarded to the listener.
            listener.onGenerateQrCodeSuccess(url);
        }
    }

    @Override
    public void onStatusChanged(int code) {
        // Maps raw codes 100 to 104 onto SCAN_BIND_STATUS values. For example, 101 becomes
        // INVOKE_BIND_SCANED and 103 becomes INVOKE_BIND_SUCCESS. Any other code, such as 105 or
        // -1, becomes INVOKE_BIND_REFRESH.
        byte status = code == 103
                ? Account.SCAN_BIND_STATUS.INVOKE_BIND_SUCCESS
                : code == 101
                ? Account.SCAN_BIND_STATUS.INVOKE_BIND_SCANED
                : code == 104
                ? Account.SCAN_BIND_STATUS.INVOKE_BIND_CANCEL
                : code == 102
                ? Account.SCAN_BIND_STATUS.INVOKE_BIND_EXPIRED
                : code == 100
                ? Account.SCAN_BIND_STATUS.INVOKE_BIND_START
                : Account.SCAN_BIND_STATUS.INVOKE_BIND_REFRESH;

        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
