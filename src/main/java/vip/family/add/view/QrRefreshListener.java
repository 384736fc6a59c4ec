/*
 * Makes the QR view's refresh button re-request the whole page data through
 * FamilyAddView.requestFamilyAdd; QR change notices are ignored.
 */
package vip.family.add.view;

import com.youku.business.vip.widget.VipQrView;

/**
 * Qr图片刷新监听器
 */
public class QrRefreshListener implements VipQrView.OnQrChangedListener {
    private final FamilyAddView presenter;

    public QrRefreshListener(FamilyAddView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        presenter.requestFamilyAdd();
    }

    @Override
    public void onQrChanged() {
        // nothing.
    }
}
