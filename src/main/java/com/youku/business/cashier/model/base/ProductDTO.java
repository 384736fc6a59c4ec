/*
 * Describes one purchasable product: prices, texts, images, ids, and optional QR, countdown and
 * promotion parts, plus selection and focus-scale flags.
 */
package com.youku.business.cashier.model.base;

public class ProductDTO implements BaseDTO {
    public boolean selected;
    public String desc;
    public String infoImage;
    public String infoImageFocus;
    public String originPrice;
    public String salePrice;
    public String title;
    public String tips;
    public String pricePrefix;
    public String skuId;
    public String productId;
    public String orderSeq;
    public String productDescHeaderBg;
    public QrDTO qrDTO;
    public CountDownDTO countDownDTO;
    public PromDTO promDTO;
    public boolean enableFocusScale;

    /**
     * Always true, even when every field is empty.
     */
    @Override public boolean isValid() {
        return true;
    }
}
