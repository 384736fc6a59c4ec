/*
 * Displays a QR code image from a QrCodePresenterImpl. The presenter is created and started in
 * _onCreate, asked on each resume to render a fixed link, and ended in onDestroy. It reports back
 * through showLoading, which shows a long toast, and showQrCode, which fills the ImageView found
 * in onViewCreated.
 */
package app.cashier;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbetra.agileplugin.component.AgilePluginFragment;
import com.calbetra.agileplugin.redirect.Activity;

import app.resource.ids2.BasePresenter;
import app.resource.ids2.LayoutIds;
import app.resource.ids2.ViewIds;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;

public class ImageLoadFragment extends AgilePluginFragment implements QrCodeView {

    public ImageLoadFragment() {
    }


    /**
     * Null until _onCreate runs, so onResume and onDestroy rely on _onCreate having been called
     * first.
     */
    public CashierDataParser presenter = null;

    public ImageView imageView;

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        presenter = new QrCodePresenterImpl(this, Activity.getApplication(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)));
        presenter.start();
    }

    @Override
    public View _onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(layoutInflater, LayoutIds.fragment_blank, viewGroup, false);
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        // A null bitmap, or one that arrives before onViewCreated has found the view, is dropped
        // and not kept for later.
        if (imageView!=null&&bitmap!=null){
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void showLoading() {
        Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this),"正在加载",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.end();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the fragment asks for the QR image again; the
        // second argument is null.
        presenter.showLink("https://www.youku.com",null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) view.findViewById(ViewIds.imageView);
    }

    /**
     * Ignores the presenter it is given and keeps the one built in _onCreate.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

}
