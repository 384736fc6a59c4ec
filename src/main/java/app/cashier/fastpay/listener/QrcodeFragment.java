/*
 * Shows the QR code payment panel. A presenter created in _onCreate supplies the code bitmap to
 * showQrCode, and bindInfo fills the price, title and notes views looked up in onViewCreated.
 * sendFragmentInfo hands info over as JSON through a main-looper handler. showQrCode posts handler
 * messages and layers an overlay drawable over the code. onDestroy ends the presenter, cancels the
 * timer, stops the overlay and clears the handler.
 */
package app.cashier.fastpay.listener;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calbetra.agileplugin.component.AgilePluginFragment;
import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.QrcodeFragmentInfo;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ResUtils;

import app.resource.ids2.BasePresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.cashier.util.PriceFormatter;
import app.tv.plugin.vip.cashier.widget.drawable.CountdownCallback;

import java.util.List;

public class QrcodeFragment extends AgilePluginFragment implements QrCodeView {

    /**
     * Created in _onCreate, so it is null before then; setChannels and bindInfo check for this and
     * skip the presenter call.
     */
    public CashierDataParser presenter = null;

    public ImageView qrcodeImage;

    public String qrcodeUrl;
    public List<String> channelList;
    public int pollCount = 0;
    /**
     * 8 × 1000 = 8000 ms, used as the tick interval of closeTimer.
     */
    private static final long CLOSE_DELAY = 1000L * 8;

    /**
     * Remembers the last logo URL loaded, so bindInfo does not reload the same image on every
     * call.
     */
    public String lastTopLogo = null;

    /**
     * Reads the flag that showQrCode sets once the code is drawn with its overlay; it stays false
     * until then.
     */
    public static boolean isQrcodeReady(QrcodeFragment fragment) {
        return fragment.qrcodeReady;
    }

    public CountdownCallback overlayDrawable = new CountdownCallback();

    public boolean qrcodeReady = false;

    @Override
    public void _onCreate(@Nullable Bundle bundle) {
        super._onCreate(bundle);
        // The presenter gets this fragment as its view and the application, not the activity, as
        // context; start() is called right after construction.
        presenter = new QrCodePresenterImpl(this,
                Activity.getApplication(Fragment.getActivity(this)));
        presenter.start();
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.fragment_qrcode_v2, container, false);
    }

    public void sendFragmentInfo(QrcodeFragmentInfo fragmentInfo){
        // The message uses what = 2 and carries the info as a JSON string under the key
        // QrcodeFragmentInfo, so it travels as a plain string in the message Bundle.
        Message msg = new Message();
        msg.what = 2;
        Bundle data = new Bundle();
        data.putString("QrcodeFragmentInfo", JSON.toJSONString(fragmentInfo));
        msg.setData(data);
        uiHandler .sendMessage(msg);
    }

    /**
     * Built with Long.MAX_VALUE as its duration and CLOSE_DELAY as its interval; onDestroy cancels
     * it and sets the field to null.
     */
    public android.os.CountDownTimer closeTimer = new QrcodeCountdownTimer(this, Long.MAX_VALUE, CLOSE_DELAY);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.end();
        }
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        if (overlayDrawable != null) {
            overlayDrawable.stop();
        }
        // A null token removes every pending message and posted runnable, including the delayed
        // ones from showQrCode, so none reach the fragment after destroy.
        uiHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Returns true here, so showQrCode takes its layered branch unless a subclass overrides this.
     */
    public boolean isLayerEnabled() {
        return true;
    }

    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * sends them.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new QrcodeMessageHandler(this, Looper.getMainLooper());

    @Override
    public void onResume() {
        super.onResume();
    }

    public TextView payTitleView;
    public TextView payPrefixView;
    public TextView payPriceView;
    public TextView paySuffixView;
    public TextView paySubtitleView;
    public TextView discountTipsView;
    public ImageView payChannelIcon;
    public TextView benefitNotesView;
    public View topDescLayout;
    public ImageView cartoonImage;
    public TextView oneTitleView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A lookup returns null if the layout lacks that id, which is why bindInfo checks each
        // view before use.
        qrcodeImage = (ImageView) view.findViewById(ResourceIds.vip_buy_qrcode);
        topDescLayout = view.findViewById(ResourceIds.vip_qrcode_top_desc_layout);
        payTitleView = (TextView) view.findViewById(ResourceIds.vip_qrcode_pay_title);
        payPrefixView = (TextView) view.findViewById(ResourceIds.vip_qrcode_pay_prefix_unit);
        payPriceView = (TextView) view.findViewById(ResourceIds.vip_qrcode_pay_price);
        paySuffixView = (TextView) view.findViewById(ResourceIds.vip_qrcode_pay_suffix_unit);
        paySubtitleView = (TextView) view.findViewById(ResourceIds.vip_qrcode_pay_subtitle);
        discountTipsView = (TextView) view.findViewById(ResourceIds.vip_qrcode_discount_tips);
        payChannelIcon = (ImageView) view.findViewById(ResourceIds.pay_channel_icon);
        benefitNotesView = (TextView) view.findViewById(ResourceIds.vip_qrcode_bebefit_notes);
        oneTitleView = (TextView) view.findViewById(ResourceIds.vip_qrcode_one_title);
        cartoonImage = (ImageView) view.findViewById(ResourceIds.vip_qrcode_cartoon);
    }



    /**
     * 显示支付二维码页面
     */
    public static android.app.Fragment showQrcodeFragment(FragmentManager fragmentManager, int resId) {
        // Both branches create a fresh QrcodeFragment in container resId with tag QRCodeFragment.
        // It is added when nothing is found under the vip_qrcode_fragment id, and replaces the
        // existing one otherwise.
        android.app.Fragment mQRCodeFragment = fragmentManager
                .findFragmentById(ResourceIds.vip_qrcode_fragment);
        if (mQRCodeFragment == null) {
            mQRCodeFragment = new QrcodeFragment();
            // commitAllowingStateLoss lets the commit run after the activity has saved its state,
            // at the cost of the change being lost if that state is restored.
            fragmentManager.beginTransaction()
                    .add(resId, mQRCodeFragment, "QRCodeFragment")
                    .commitAllowingStateLoss();
        } else {
            mQRCodeFragment = new QrcodeFragment();
            fragmentManager.beginTransaction()
                    .replace(resId, mQRCodeFragment, "QRCodeFragment")
                    .commitAllowingStateLoss();
        }
        // The transaction is only committed, not yet executed, so the returned fragment may not be
        // attached or have views when the caller gets it.
        return mQRCodeFragment;
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        if (qrcodeImage != null && bitmap != null) {
            qrcodeImage.setImageBitmap(bitmap);
        }
        if (qrcodeImage != null) {
            if (isLayerEnabled()) {
                // Message 1 goes out at once, and any pending message 0 is removed before a new
                // one is queued 2000 ms later. Two calls 1.5 s apart therefore leave one message
                // 0, due 2 s after the second call.
                uiHandler.sendEmptyMessage(1);
                uiHandler.removeMessages(0);
                uiHandler.sendEmptyMessageDelayed(0, 2000);
                qrcodeReady = true;
                // Layer 0 is the QR bitmap and layer 1 the overlay; LayerDrawable draws later
                // layers on top, so the overlay covers the code.
                Drawable[] arrayDrawable = new Drawable[2];
                // first layer
                arrayDrawable[0] = new BitmapDrawable(bitmap);
                // second layer
                LayerDrawable layerdrawable;
                arrayDrawable[1] = overlayDrawable;

                layerdrawable = new LayerDrawable(arrayDrawable);

                qrcodeImage.setImageDrawable(layerdrawable);

            } else {
                qrcodeImage.setImageBitmap(bitmap);
            }
        }
    }

    public void setChannels(List<String> channels) {
        // Before _onCreate the list is only stored, because no presenter exists yet to receive it.
        channelList = channels;
        if (presenter != null) {
            presenter.showLinkList(channelList);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showLoading() {

    }

    public void bindInfo(QrcodeFragmentInfo fragmentInfo) {
            if(fragmentInfo == null){
                return;
            }
            Spannable titleSpan = null;

            // A non-empty styled span wins; otherwise the plain title is wrapped, so the code
            // below handles a single Spannable.
            if(!TextUtils.isEmpty(fragmentInfo.payTitleSpan)){
                titleSpan = fragmentInfo.payTitleSpan;
            }else {
                titleSpan = new SpannableString(fragmentInfo.payTitle);
            }

            if (!TextUtils.isEmpty(fragmentInfo.qrcodeUrl)) {
                qrcodeUrl = fragmentInfo.qrcodeUrl;
                // The URL is kept in qrcodeUrl and the presenter is asked to show it; an empty URL
                // leaves the previous one in place.
                if (presenter != null) {
                    presenter.showLink(qrcodeUrl, null);
                }
            }

            // Example: binding logo A, then A again, then B loads A once and B once.
            if (!TextUtils.isEmpty(fragmentInfo.topLogo) && !fragmentInfo.topLogo.equals(lastTopLogo)) {
                lastTopLogo = fragmentInfo.topLogo;
            ImageLoader.create().load(fragmentInfo.topLogo).into(cartoonImage).start();
        }

        if(payTitleView != null && !fragmentInfo.isOnlyShowTitle){
            // An empty title falls back to a fixed default label. In title-only mode this view is
            // left untouched and oneTitleView shows the title instead.
            payTitleView.setText(TextUtils.isEmpty(titleSpan) ? "支付宝扫码支付" : titleSpan);
            payTitleView.requestLayout();
        }

        if(payPrefixView != null){
            payPrefixView.setText(TextUtils.isEmpty(fragmentInfo.payPrefixUnit) ? "¥" : fragmentInfo.payPrefixUnit);
            payPrefixView.requestLayout();
        }
        if(payPriceView != null) {
            Typeface typeface = null;
            // The price font is read from assets on each bind; any failure is swallowed and the
            // view keeps its current typeface.
            try {
                typeface = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
                payPriceView.setTypeface(typeface);
            } catch (Exception e) {
            }
            payPriceView.setText(PriceFormatter.format(TextUtils.isEmpty(fragmentInfo.payPrice) ? "" : fragmentInfo.payPrice));
            payPriceView.requestLayout();
            topDescLayout.requestLayout();
        }
        if(paySuffixView != null){
            paySuffixView.setText(TextUtils.isEmpty(fragmentInfo.paySuffixUnit) ? "" : fragmentInfo.paySuffixUnit);
            paySuffixView.requestLayout();
        }
        if(paySubtitleView != null) {
            paySubtitleView.setText(TextUtils.isEmpty(fragmentInfo.paySubTitle) ? "其他扫码方式：微信" : fragmentInfo.paySubTitle);
        }
        if(discountTipsView != null){

            // INVISIBLE rather than GONE keeps the tips' space in the layout, so nearby views do
            // not shift when tips come and go.
            if(!TextUtils.isEmpty(fragmentInfo.discountTips)){
                discountTipsView.setText(fragmentInfo.discountTips);
                discountTipsView.setVisibility(View.VISIBLE);
            }else {
                discountTipsView.setVisibility(View.INVISIBLE);
            }
        }

        if(payChannelIcon != null){
            // A center picture URL takes priority; without one, a title that mentions the Alipay
            // name gets the bundled Alipay icon.
            if (!TextUtils.isEmpty(fragmentInfo.payQrCenterPic)) {
                ImageLoader
                        .create(BusinessConfig.getApplicationContext())
                        .load(fragmentInfo.payQrCenterPic).into(payChannelIcon).start();
            } else {
                if (!TextUtils.isEmpty(titleSpan) && titleSpan.toString().indexOf("支付宝") >= 0) {
                    payChannelIcon.setImageResource(DrawableIds2.vip_icon_alipay);
                } else if (!TextUtils.isEmpty(titleSpan) && titleSpan.toString().indexOf("微信") >= 0) {
                }
            }

        }
        if(benefitNotesView != null){
            benefitNotesView.setText(TextUtils.isEmpty(fragmentInfo.bebefitNotes) ? "" : fragmentInfo.bebefitNotes);
        }

        if(oneTitleView != null && topDescLayout != null){
            // Title-only mode needs a non-empty title; then only the single title and benefit
            // notes show. Otherwise the price block and subtitle show and the notes are hidden.
            if(fragmentInfo.isOnlyShowTitle && !TextUtils.isEmpty(titleSpan)){
                oneTitleView.setText(titleSpan);
                oneTitleView.setVisibility(View.VISIBLE);
                topDescLayout.setVisibility(View.INVISIBLE);
                paySubtitleView.setVisibility(View.INVISIBLE);
                benefitNotesView.setVisibility(View.VISIBLE);
                oneTitleView.requestLayout();
            }else {
                oneTitleView.setVisibility(View.INVISIBLE);
                topDescLayout.setVisibility(View.VISIBLE);
                paySubtitleView.setVisibility(View.VISIBLE);
                benefitNotesView.setVisibility(View.INVISIBLE);
            }
        }


    }

}
