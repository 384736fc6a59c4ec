/*
 * Serializable data holders for the stay page. The top level names the page kind, a background
 * picture, one product block, a button list and recommended shows; the product block nests its own
 * QR info and its own button list. Every field is public with a getter, and only type and
 * productInfoVO have setters. Nothing validates or fills defaults, so any field or list may be
 * null when the source leaves it out. Any type added as a field must also be Serializable, or
 * writing the object fails.
 */
package com.yunos.tv.yingshi.vip.cashier.entity;

import com.youku.vip.ottsdk.entity.QrTop;
import java.io.Serializable;
import java.util.List;

/**
 * What the cashier shows to keep a leaving user: the kind of page, its product, buttons and recommended shows.
 */
public class BackStayData implements Serializable {
    /**
     * The page kind is kept as sent; no value is checked here.
     */
    public String type;
    public String bgPic;
    public ProductInfoVOBean productInfoVO;
    /**
     * Top-level buttons, separate from the product block's buttonListX, which uses its own nested
     * ButtonListBean with typeX.
     */
    public List<ButtonListBean> buttonList;
    public List<RecommendShowListBean> recommendShowList;

    public void setType(String type) {
        this.type = type;
    }

    public void setProductInfoVO(ProductInfoVOBean productInfoVO) {
        this.productInfoVO = productInfoVO;
    }

    public String getType() {
        return type;
    }

    public String getBgPic() {
        return bgPic;
    }

    public ProductInfoVOBean getProductInfoVO() {
        return productInfoVO;
    }

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public List<RecommendShowListBean> getRecommendShowList() {
        return recommendShowList;
    }

    /**
     * A button of the page and the link it opens.
     */
    public static class ButtonListBean implements Serializable {
        /**
         * The title shown on the button and the link it opens; either may be null.
         */
        public String title;
        public String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * A recommended show: its poster and the link that plays it.
     */
    public static class RecommendShowListBean implements Serializable {
        /**
         * uri is the show's own link, kept apart from picUrl, the poster image.
         */
        public String picUrl;
        public String uri;

        public String getPicUrl() {
            return picUrl;
        }

        public String getUri() {
            return uri;
        }
    }

    /**
     * The product or unpaid order the page offers.
     */
    public static class ProductInfoVOBean implements Serializable {
        public String title;
        public String subtitle;
        public String copy;
        public String productName;
        public String productPic;
        /**
         * Prices stay strings as received; nothing here parses or formats them.
         */
        public String payPrice;
        public String originPrice;
        public String orderId;
        public String orderDate;
        /**
         * bgPicX is the product block's own background, distinct from the page-level bgPic.
         */
        public String bgPicX;
        public QrInfoBean qrInfo;
        /**
         * Holds ProductInfoVOBean.ButtonListBean, which adds typeX; the outer
         * BackStayData.ButtonListBean is a different type and can't go in this list.
         */
        public List<ButtonListBean> buttonListX;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCopy() {
            return copy;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getBgPicX() {
            return bgPicX;
        }

        public QrInfoBean getQrInfo() {
            return qrInfo;
        }

        public List<ButtonListBean> getButtonListX() {
            return buttonListX;
        }

        /**
         * The purchase QR code: a link or a short link, with its texts.
         */
        public static class QrInfoBean implements Serializable {
            /**
             * url and shortUrl are both kept, either may be null, and nothing here prefers one
             * over the other.
             */
            public String url;
            public String shortUrl;
            public String qrBottomTips;
            /**
             * qrTop has an outside type, and it must be Serializable for this bean to serialize.
             */
            public QrTop qrTop;

            public String getUrl() {
                return url;
            }

            public String getShortUrl() {
                return shortUrl;
            }

            public String getQrBottomTips() {
                return qrBottomTips;
            }

            public QrTop getQrTop() {
                return qrTop;
            }
        }

        /**
         * A button of the product block; typeX says what it does.
         */
        public static class ButtonListBean implements Serializable {
            public String title;
            public String link;
            /**
             * typeX is a free string with no fixed set of values checked here.
             */
            public String typeX;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getTypeX() {
                return typeX;
            }
        }
    }
}
