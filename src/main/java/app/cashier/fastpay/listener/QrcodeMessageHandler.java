/*
 * Lets other code control the QR code fragment by sending messages on a chosen looper. A message
 * with what 0 starts the close timer, 1 cancels it, and 2 carries a QrcodeFragmentInfo as JSON to
 * bind.
 */
package app.cashier.fastpay.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.youku.vip.ottsdk.entity.QrcodeFragmentInfo;

public class QrcodeMessageHandler extends Handler {
    public final QrcodeFragment qrcodeFragment;

    public QrcodeMessageHandler(QrcodeFragment qrcodeFragment, Looper looper) {
        super(looper);
        this.qrcodeFragment = qrcodeFragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // The default dispatch runs first; what values other than 0, 1 and 2 do nothing more.
        if (msg.what == 0) {
            if (qrcodeFragment.closeTimer != null) {
                qrcodeFragment.closeTimer.start();
            }
        } else if (msg.what == 1) {
            if (qrcodeFragment.closeTimer != null) {
                qrcodeFragment.closeTimer.cancel();
            }
        } else if (msg.what == 2) {
            try {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The JSON is read from the bundle key "QrcodeFragmentInfo" and parsed with
                    // fastjson. If parsing or binding fails, the error is printed and the message
                    // is dropped.
                    String json = bundle.getString("QrcodeFragmentInfo");
                    QrcodeFragmentInfo info = JSON.parseObject(json, QrcodeFragmentInfo.class);
                    qrcodeFragment.bindInfo(info);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
