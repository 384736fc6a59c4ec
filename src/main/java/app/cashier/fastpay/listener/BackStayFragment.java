/*
 * Shows a retention dialog with a purchase QR code. Data is handed in through setBackStayData
 * before the view exists. _onCreate gets the shared order repository and starts the QR presenter,
 * onViewCreated looks up the views and fonts, and onActivityCreated binds the stored data. Unpaid
 * orders get the order panel plus a repository order check, while value products get the discount
 * panel; repository results are moved onto the UI thread through DialogResultRunnable. onDetach
 * stops the presenter, cancels the order check, unregisters from the repository and halts the
 * marquees.
 */
package app.cashier.fastpay.listener;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;

import app.resource.ids2.BasePresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import vip.cashier.ui.VipDialogFragment;
import app.cashier.util.PriceFormatter;

import java.util.HashMap;
import java.util.List;

public class BackStayFragment extends VipDialogFragment implements QrCodeView,BaseRepository.OnResultChangeListener{
    //收银台背景图片
    public ImageView bgImage;
    //购买二维码
    public ImageView qrImage;
    //购买底部标题
    public TextView qrBottomTitle;
    //扫码图标
    public ImageView payChannelIcon;
    //产品名称
    public HMarqueeTextView productTitle;
    //当前价格
    public TextView payPrice;
    //当前价格符号
    public TextView payPriceSign;
    //原价
    public TextView oldPrice;
    //价格提示
    public TextView payPriceTip;
    //商品提示
    public TextView productTip;
    //订单编号
    public TextView orderNum;
    //订单编号提示
    public TextView orderNumTip;
    //订单时间
    public TextView orderTime;
    //订单时间提示
    public TextView orderTimeTip;

    // 折扣大标题
    public TextView discountTitle;
    // 折扣子标题
    public TextView discountSubtitle;
    // 折扣商品名称
    public HMarqueeTextView discountProductTitle;
    // 折扣商品文案
    public TextView discountProductSubtitle;
    /**
     * Only its visibility is changed here, together with the other discount views.
     */
    public TextView discountSubtitleSign;
    // 折扣后价格
    public TextView discountPrice;
    // 折扣前价格
    public TextView discountOldPrice;
    // 商品利益点
    public ImageView discountBenefitImage;

    //返回按钮
    public Button backBtn;
    //退出按钮
    public Button exitBtn;
    //rootView
    public View rootView;

    /**
     * Created in _onCreate and replaceable through setPresenter. bindBackStayData calls it
     * directly, so it must exist before data is bound.
     */
    public CashierDataParser qrPresenter;
    
    /**
     * Set only by setBackStayData, and only for the three accepted types. While it is null,
     * bindBackStayData draws nothing.
     */
    public BackStayData backStayData;
    
    /**
     * Shared instance fetched by key in _onCreate. This fragment registers with it there and
     * unregisters in onDetach.
     */
    public OrderRepository orderRepository;
    
    /**
     * Set only when an unpaid order with an id is bound; onDetach passes it back to cancel that
     * order's check.
     */
    public UserOrderInfo userOrderInfo;
    
    /**
     * Holds the "type" sent with the exposure event: "2" for notPaid, "4" for notPaidDiscount and
     * "3" for valueProducts.
     */
    public HashMap<String, String> trackParams = new HashMap();
    
    @Override
    public void _onCreate(Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        // Registering here, before any binding, means the fragment is already a listener when
        // bindBackStayData later starts checkOrder.
        orderRepository = (OrderRepository) BaseRepository.getInstance(90000);
        orderRepository.registerListener(this);
        qrPresenter = new QrCodePresenterImpl(this, Activity.getApplication(DialogFragment.getActivity(this)));
        qrPresenter.start();
        
        setCancelable(true);
    }
    
    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater , LayoutRes2.vip_cashier_desk_discount_back_stay_layout, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the view fields used by the bind are already filled. A null
        // backStayData is ignored by the bind.
        bindBackStayData(backStayData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(qrPresenter != null) {
            qrPresenter.end();
        }
        if (orderRepository != null) {
            // Stops the order check begun for the unpaid order before the listener is removed.
            if (userOrderInfo != null) {
                orderRepository.cancelCheckOrder(userOrderInfo);
            }
            orderRepository.unRegisterListener(this);
        }
        if (productTitle != null) {
            productTitle.stopMarquee();
        }
        if(discountProductTitle != null){
            discountProductTitle.stopMarquee();
        }
    }
    
    @Override
    public void onResultChangeListener(int event, Object args) {
        if (DialogFragment.getActivity(this) != null) {
            // runOnUiThread moves handling onto the UI thread, where views may be touched. Results
            // are dropped when the fragment has no activity.
            DialogFragment.getActivity(this).runOnUiThread(new DialogResultRunnable(this, event, args));
        }
            
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Every lookup must finish here, because onActivityCreated binds data straight into these
        // fields.
        bgImage = (ImageView) view.findViewById(ResourceIds.view7);
        qrImage = (ImageView) view.findViewById(ResourceIds.vip_buy_qrcode);
        qrBottomTitle = (TextView) view.findViewById(ResourceIds.pay_qr_bottom_title);
        payChannelIcon = (ImageView) view.findViewById(ResourceIds.pay_channel_icon);
        productTitle = (HMarqueeTextView) view.findViewById(ResourceIds.need_pay_product_title);
        payPrice = (TextView) view.findViewById(ResourceIds.need_pay_product_price);
        payPriceSign = (TextView) view.findViewById(ResourceIds.need_pay_product_price_sign);
        payPriceTip = (TextView) view.findViewById(ResourceIds.need_pay_price_tip);
        productTip = (TextView) view.findViewById(ResourceIds.need_pay_product_tip);
        oldPrice = (TextView) view.findViewById(ResourceIds.need_pay_product_old_price);
        orderNum = (TextView) view.findViewById(ResourceIds.need_pay_order_num);
        orderNumTip = (TextView) view.findViewById(ResourceIds.need_pay_order_num_tip);
        orderTime = (TextView) view.findViewById(ResourceIds.need_pay_order_time);
        orderTimeTip = (TextView) view.findViewById(ResourceIds.need_pay_order_time_tip);

        discountTitle = (TextView) view.findViewById(ResourceIds.discount_title);
        discountSubtitle = (TextView) view.findViewById(ResourceIds.discount_subtitle);
        discountSubtitleSign = (TextView) view.findViewById(ResourceIds.discount_subtitle_sign);
        discountProductTitle = (HMarqueeTextView) view.findViewById(ResourceIds.discount_product_title);
        discountProductSubtitle = (TextView) view.findViewById(ResourceIds.discount_product_subtitle);
        discountPrice = (TextView) view.findViewById(ResourceIds.discount_price);
        discountOldPrice = (TextView) view.findViewById(ResourceIds.discount_old_price);
        discountBenefitImage = (ImageView) view.findViewById(ResourceIds.discount_benefit_imv);

        backBtn = (Button) view.findViewById(ResourceIds.back_btn);
        exitBtn = (Button) view.findViewById(ResourceIds.exit_btn);
        // If the font fails to load, the exception is swallowed. The prices keep the default
        // typeface, and the strike-through setup in this block is skipped as well.
        try {
            Typeface	mTypeface = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
            payPrice.setTypeface(mTypeface);
            oldPrice.setTypeface(mTypeface);
            // setFlags replaces all paint flags with strike-through alone, which clears
            // anti-aliasing, so anti-aliasing is switched back on next.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setAntiAlias(true);

            discountPrice.setTypeface(mTypeface);
            discountOldPrice.setTypeface(mTypeface);
            discountOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            discountOldPrice.getPaint().setAntiAlias(true);
        } catch(Exception e) {
        }
    }
    
    public void setBackStayData(BackStayData data) {
        // Accepts only valueProducts, notPaid and notPaidDiscount. Null or any other type leaves
        // the earlier value in place.
        if (data != null && ("valueProducts".equals(data.getType())
                || "notPaid".equals(data.getType())|| "notPaidDiscount".equals(data.getType()))) { 
        	backStayData = data;
   
        }
    }

    /**
     * Toggles the unpaid-order panel as one group. The views must already be looked up, since none
     * is checked for null.
     */
    public final void setPayViewsVisibility(int vis) { 
         productTitle.setVisibility(vis);
         payPrice.setVisibility(vis);
         payPriceSign.setVisibility(vis);
         payPriceTip.setVisibility(vis);
         productTip.setVisibility(vis);
         oldPrice.setVisibility(vis);
         orderNum.setVisibility(vis);
         orderNumTip.setVisibility(vis);
         orderTime.setVisibility(vis);
         orderTimeTip.setVisibility(vis);
    }

    /**
     * Placeholder shown until showQrCode supplies the bitmap; it does nothing before the view
     * exists.
     */
    @Override
    public void showLoading() {
        if (qrImage != null) {
            qrImage.setImageResource(DrawableIds2.qrcode_loading);
        }
    }

    public final void setDiscountViewsVisibility(int vis) {
        discountTitle.setVisibility(vis);
        discountSubtitle.setVisibility(vis);
        discountProductTitle.setVisibility(vis);
        discountProductSubtitle.setVisibility(vis);
        discountSubtitleSign.setVisibility(vis);
        discountPrice.setVisibility(vis);
        discountOldPrice.setVisibility(vis);
        discountBenefitImage.setVisibility(vis);
    }
    
    @Override
    public void showQrCode(Bitmap bitmap) {
        if (qrImage != null) {
            qrImage.setImageBitmap(bitmap);
        }
    }
    
    public final void bindBackStayData(@Nullable BackStayData data) {
        // Nothing is drawn unless the data has a type, product info and QR info. The type was
        // already limited by setBackStayData.
        if (data != null && !TextUtils.isEmpty(data.getType()) && data.getProductInfoVO() != null && data.getProductInfoVO().getQrInfo() != null) { 
            BackStayData.ProductInfoVOBean productInfoVO = data.getProductInfoVO();
            BackStayData.ProductInfoVOBean.QrInfoBean qrInfo =  data.getProductInfoVO().getQrInfo();
            if (bgImage != null && !TextUtils.isEmpty(productInfoVO.getBgPicX())) {
                ImageLoader.create().load(productInfoVO.getBgPicX()).into(bgImage).start();
            }
            // Logged-in users get a QR code for the short link, and guests get one for the full
            // url.
            if (AccountProxy.getProxy().isLogin()) {
                if (!TextUtils.isEmpty(qrInfo.getShortUrl())) {
                    qrPresenter.showShortLink(qrInfo.getShortUrl()); 
                }
            } else {
                if (!TextUtils.isEmpty(qrInfo.getUrl())) {
                    qrPresenter.showLink(qrInfo.getUrl() , null);
                }
            }
            if (qrBottomTitle != null && !TextUtils.isEmpty(qrInfo.getQrBottomTips())) {
                qrBottomTitle.setText(qrInfo.getQrBottomTips());
            }
            if (payChannelIcon != null && qrInfo.getQrTop() != null && !TextUtils.isEmpty(qrInfo.getQrTop().getQrCenterPic())) {
                ImageLoader.create().load(qrInfo.getQrTop().getQrCenterPic()).into(payChannelIcon).start();
            }
            // Both unpaid types share this panel and differ only in the tracking type set at the
            // end of the branch.
            if ("notPaid".equals(data.getType()) || "notPaidDiscount".equals(data.getType())) {
                setPayViewsVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the hidden discount panel occupying its layout
                // space.
                setDiscountViewsVisibility(View.INVISIBLE);
                if (productTitle != null && !TextUtils.isEmpty(productInfoVO.getProductName())) {
                    productTitle.setText(productInfoVO.getProductName());
                }
                if (payPrice != null && !TextUtils.isEmpty(productInfoVO.getPayPrice())) {
                    payPrice.setText(PriceFormatter.formatPrice(productInfoVO.getPayPrice()));
                }
                if (orderNum != null && !TextUtils.isEmpty(productInfoVO.getOrderId())) {
                    orderNum.setText(productInfoVO.getOrderId());
                }
                if (orderTime != null && !TextUtils.isEmpty(productInfoVO.getOrderDate())) {
                    orderTime.setText(productInfoVO.getOrderDate());
                }
                // This old price gets a ¥ prefix, which the discount panel's old price does not.
                // With no origin price the view is removed with GONE.
                if (oldPrice != null) {
                    if (!TextUtils.isEmpty(productInfoVO.getOriginPrice())) {
                        oldPrice.setText("¥" + PriceFormatter.formatPrice(productInfoVO.getOriginPrice()));
                        oldPrice.setVisibility(View.VISIBLE);
                    } else {
                        oldPrice.setVisibility(View.GONE);
                    }
                }
                // Starts a repository check of this order. The same userOrderInfo object is what
                // onDetach later uses to cancel it.
                if (orderRepository != null && !TextUtils.isEmpty(productInfoVO.getOrderId())) {
                    userOrderInfo=new UserOrderInfo();
                    userOrderInfo.setOrderId(productInfoVO.getOrderId());
                    userOrderInfo.setPayState("2");
                    orderRepository.checkOrder(userOrderInfo);
       
                }
                // Only a title that reports needing a marquee is animated, and only while it is
                // visible; the panel was made visible just above.
                if(productTitle.isNeedMarquee()){
                	if(productTitle.getVisibility()==View.VISIBLE){
                        productTitle.startMarquee();
                    }else{
                    	productTitle.stopMarquee();
                    }
                }
                
                //设置埋点信息
                if("notPaid".equals(data.getType())){
                	trackParams.put("type", "2");
                }else{
                	trackParams.put("type", "4");
                }

            } else if("valueProducts".equals(data.getType())){
                // Mirror of the unpaid branch: the discount panel is shown and the order panel
                // kept hidden in place.
                setPayViewsVisibility(View.INVISIBLE);
                setDiscountViewsVisibility(View.VISIBLE);
                if (discountTitle != null && !TextUtils.isEmpty(productInfoVO.getTitle())) {
                    discountTitle.setText(productInfoVO.getTitle());
                    try {
                        // A bad colour string or another failure is printed, and the title keeps
                        // its plain colour.
                        applyGradient(discountTitle,"#FFFFFFFF","#FFFFD4CA");
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    
                }
                if (discountSubtitle != null && !TextUtils.isEmpty(productInfoVO.getSubtitle())) {
                    discountSubtitle.setText(productInfoVO.getSubtitle());
                }
                if (discountProductTitle != null && !TextUtils.isEmpty(productInfoVO.getProductName())) {
                    discountProductTitle.setText(productInfoVO.getProductName());
                }
                if (discountProductSubtitle != null && !TextUtils.isEmpty(productInfoVO.getCopy())) {
                    discountProductSubtitle.setText(productInfoVO.getCopy());
                }
                
                if (discountPrice != null && !TextUtils.isEmpty(productInfoVO.getPayPrice())) {
                    discountPrice.setText(PriceFormatter.formatPrice(productInfoVO.getPayPrice()));
                }
                if (discountOldPrice != null) {
                    if (!TextUtils.isEmpty(productInfoVO.getOriginPrice())) {
                        discountOldPrice.setText(PriceFormatter.formatPrice(productInfoVO.getOriginPrice()));
                        discountOldPrice.setVisibility(View.VISIBLE);
                    } else {
                        discountOldPrice.setVisibility(View.GONE);
                    }
                }
                if (discountBenefitImage != null && !TextUtils.isEmpty(productInfoVO.getProductPic())) {
                    ImageLoader.create().load(productInfoVO.getProductPic()).into(discountBenefitImage).start();
                }
                if(discountProductTitle.isNeedMarquee()){
                		if(discountProductTitle.getVisibility()==View.VISIBLE){
                			discountProductTitle.startMarquee();
                		}else{
                			discountProductTitle.stopMarquee();
                		}
                } 
                
                //设置埋点信息
                trackParams.put("type", "3"); 
            }
            // With one entry, only backBtn is bound and shown. With two, the first entry goes to
            // backBtn and the second to exitBtn. Any other count leaves both buttons as they were.
            // getButtonListX must return a list, since size() is called on it directly.
            List<BackStayData.ProductInfoVOBean.ButtonListBean> buttonListX = productInfoVO.getButtonListX();
            if(buttonListX.size() == 1) { 
                BackStayData.ProductInfoVOBean.ButtonListBean backBtnData  = buttonListX.get(0); 
                bindButton(backBtn,backBtnData, productInfoVO.getOrderId());
                backBtn.setVisibility(View.VISIBLE);
                exitBtn.setVisibility(View.GONE);
             
            } else if (buttonListX.size() == 2) {
            	//设置按钮位置
                BackStayData.ProductInfoVOBean.ButtonListBean backBtnData  = buttonListX.get(0);
                bindButton(backBtn,backBtnData, productInfoVO.getOrderId());
                BackStayData.ProductInfoVOBean.ButtonListBean exitBtnData = buttonListX.get(1); 
                bindButton(exitBtn,exitBtnData, productInfoVO.getOrderId());
                backBtn.setVisibility(View.VISIBLE);
                exitBtn.setVisibility(View.VISIBLE);
            }
            // Sent once per successful bind, carrying the type chosen in the branch above.
            utSendWithParams("pay_detain", "a2o4r.8527551.0.0", "page_vippay", "exposure_", trackParams);
        }
    }
    
    /**
     * The gradient runs horizontally from x 0 to text size times character count and is clamped
     * beyond that. For example, 40px text with 5 characters goes from the start colour at 0 to the
     * end colour at 200px.
     */
    public final void applyGradient(TextView view,final String startColor,final String endColor){ 
        //LinearGradient(控件左上角x,控件左上角y,渐变结束的x,渐变结束的y,开始颜色,结束颜色,渐变模式)
        android.graphics.Shader shader = new LinearGradient(0, 0,  view.getPaint().getTextSize()*view.getText().length(), 0, android.graphics.Color.parseColor(startColor),android.graphics.Color.parseColor(endColor), Shader.TileMode.CLAMP);
        view.getPaint().setShader(shader);
        view.invalidate();
    }
    
    @Override
    public void setPresenter(BasePresenter presenter) {
        // Replaces the presenter made in _onCreate; the cast fails if it is not a
        // CashierDataParser.
        qrPresenter = (CashierDataParser) presenter;
    }
    
    /**
     * Sets the title and a BackStayButtonListener carrying the order id. A null button or null
     * data leaves the button unchanged, though the caller still makes it visible.
     */
    public final void bindButton(Button button, BackStayData.ProductInfoVOBean.ButtonListBean buttonData, String orderId) { 
        if (button != null && buttonData != null) {
            button.setText(buttonData.getTitle());
            button.setOnClickListener(new BackStayButtonListener(this, buttonData, orderId));
        }
    }
}
