/*
 * The full-size QR login page built on QrCodeLoginFragment2. It supplies the layout and draws each
 * code into a bitmap on a pool thread, then hands the bitmap to the code view on the main thread.
 * It also names the page for statistics. Requesting, polling and the refresh prompt all come from
 * the parent class.
 */
package com.youku.passport.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.youku.passport.R;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.ThreadPool;

import java.lang.ref.WeakReference;

/**
 * The full-size QR code login page of the passport activity (a login with no history to choose
 * from): the code alone, drawn at the page's code size.
 */
public class QrCodeLoginFragment extends QrCodeLoginFragment2 {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is built from passport_qr_login_part without attaching it to container. The
        // parent's onViewCreated later looks up the title and code views in this returned view.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_qr_login_part,
                container, false);
        // The stub is optional. When the layout has it, it is inflated at once so its content is
        // part of the page from the start.
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.passport_ott_new_qr_code_logout);
        if (viewStub != null) {
            viewStub.inflate();
        }
        return view;
    }

    @Override
    public void showQrCode(final String aQrCodeStr) {
        // A missing code view or an empty code string ends here with a "targetNull" report, and
        // nothing is drawn.
        if (mQrCodeView == null || TextUtils.isEmpty(aQrCodeStr)) {
            OttMonitor.commitQrCodeDisplayError("targetNull");
            return;
        }
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                // Building the bitmap runs on a pool thread. mQrCodeSize is set in onViewCreated
                // before the first request, so it is ready by the time any code arrives.
                final Bitmap bitmap = MiscUtil.createQrCode(aQrCodeStr, mQrCodeSize);
                // The result is reported before the null check, so both a made picture and a
                // failed one are counted.
                stateQrCodeCreate(bitmap != null);
                if (bitmap == null) {
                    Logger.e(TAG, "create qr code fail");
                    OttMonitor.commitQrCodeDisplayError("createFail");
                    return;
                }
                // The cache is keyed by the code string and holds the bitmap weakly, so the entry
                // alone does not keep the picture alive.
                mQrCodeImageCache.put(aQrCodeStr, new WeakReference<Bitmap>(bitmap));
                // View changes go back to the main thread. The view is checked again because the
                // page may have been torn down while the bitmap was being built.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQrCodeView == null) {
                            return;
                        }
                        mQrCodeView.showPrompt(false, true, false, false);
                        // A disabled view delivers no clicks, so a code that is still valid cannot
                        // trigger a new request. The parent's showRefresh enables it again.
                        mQrCodeView.setEnabled(false);
                        // The tag records which code string is on show. The parent's showRefresh
                        // clears it.
                        mQrCodeView.setTag(aQrCodeStr);
                        mQrCodeView.setQrCodeBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_ottlogin";
    }

    @Override
    public String getPageSpm() {
        return "a2h21.19782428";
    }
}
