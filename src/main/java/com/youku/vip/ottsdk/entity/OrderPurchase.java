/*
 * Turns an order-query answer, given as an org.json object, into one bean with nested beans. Flags
 * and strings are read directly. Each nested object or list is taken as its JSON text through
 * optString and handed to fastjson, which fills the public fields of the nested classes. The
 * nested classes only hold data, and their getters return their fields. ButtonInfo.TrackBean is
 * shared by both kinds of button.
 */
package com.youku.vip.ottsdk.entity;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The state of a purchase order as the order query answers it: whether it is finished and what the success pages show.
 */
public class OrderPurchase implements Serializable {
    public boolean isFinish;
    public boolean orderCreated;
    public boolean presentOrder;
    public boolean presentRechargeOrder;
    public String qrcodeSession;
    public String productName;
    public String gmtEnd;
    public String duration;
    public String durationDesc;
    public String upgradePrompt;
    public String bottomText;
    public String successMode;
    public UnpaidOrderBean orderDetail;
    /**
     * Read from the key "qrcodeVO", not "qrcodeVOBean", so the key and this field can't be renamed
     * independently of each other.
     */
    public QrcodeVOBean qrcodeVOBean;
    /**
     * Filled from a JSON array by fastjson. It is null, not empty, when the key is absent, so
     * callers check it before iterating.
     */
    public List<AdvertVO> presentList;
    public List<ButtonInfo> commitButtons;
    public PresentGrant presentGrant;
    public SendGiftResult presentRechargeStatus;

    /**
     * Reads the order query's answer; a part that is absent stays null (false for the flags).
     */
    public OrderPurchase(JSONObject json) {
        isFinish = json.optBoolean("isFinish");
        orderCreated = json.optBoolean("orderCreated");
        presentOrder = json.optBoolean("presentOrder");
        presentRechargeOrder = json.optBoolean("presentRechargeOrder");
        // The null fallback keeps absent strings null rather than empty, so a caller can tell a
        // missing value from a blank one.
        qrcodeSession = json.optString("qrcodeSession", null);
        productName = json.optString("productName", null);
        gmtEnd = json.optString("gmtEnd", null);
        duration = json.optString("duration", null);
        durationDesc = json.optString("durationDesc", null);
        upgradePrompt = json.optString("upgradePrompt", null);
        bottomText = json.optString("bottomText", null);
        successMode = json.optString("successMode", null);
        // Each nested object goes through parse, so all of them share the same null-when-absent
        // rule.
        orderDetail = parse(json, "orderDetail", UnpaidOrderBean.class);
        qrcodeVOBean = parse(json, "qrcodeVO", QrcodeVOBean.class);
        presentGrant = parse(json, "presentGrant", PresentGrant.class);
        presentRechargeStatus = parse(json, "presentRechargeStatus", SendGiftResult.class);
        // optString yields the array's JSON text, which fastjson parses into a list. Nothing here
        // catches a parse failure, so it leaves the constructor.
        String presents = json.optString("presentList", null);
        presentList = presents == null ? null : JSON.parseArray(presents, AdvertVO.class);
        String buttons = json.optString("commitButtons", null);
        commitButtons = buttons == null ? null : JSON.parseArray(buttons, ButtonInfo.class);
    }

    /**
     * A missing key gives null. Otherwise the value's JSON text, as optString renders it, is
     * mapped onto type by fastjson.
     */
    private static <T> T parse(JSONObject json, String key, Class<T> type) {
        String value = json.optString(key, null);
        return value == null ? null : JSON.parseObject(value, type);
    }

    /**
     * A banner shown after a purchase and the link it opens.
     */
    public static class AdvertVO implements Serializable {
        public String image;
        public String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * A button on a success page.
     */
    public static class ButtonInfo implements Serializable {
        public String title;
        public String link;
        public TrackBean track;

        public TrackBean getTrack() {
            return track;
        }

        /**
         * Tracking data of a button.
         */
        public static class TrackBean implements Serializable {
            public String spm;
            public String scm;
            public String sbm;
            public String en_spm;
            public String en_scm;

            public String getSpm() {
                return spm;
            }

            public String getScm() {
                return scm;
            }

            public String getSbm() {
                return sbm;
            }

            public String getEn_spm() {
                return en_spm;
            }

            public String getEn_scm() {
                return en_scm;
            }
        }
    }

    /**
     * The QR code block of an order page: the code, its background and buttons.
     */
    public static class QrcodeVOBean implements Serializable {
        public String bgPic;
        public QrcodeDTOBean qrcodeDTO;
        /**
         * Left null when the answer has no buttons, since fastjson only sets the fields it finds.
         */
        public List<ButtonsBean> buttons;

        public String getBgPic() {
            return bgPic;
        }

        public QrcodeDTOBean getQrcodeDTO() {
            return qrcodeDTO;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        /**
         * A QR code link with its texts.
         */
        public static class QrcodeDTOBean implements Serializable {
            public String url;
            public String title;
            public String subtitle;
            public String guideText;
            public String centerIcon;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getGuideText() {
                return guideText;
            }

            public String getCenterIcon() {
                return centerIcon;
            }
        }

        /**
         * A button beside the QR code.
         */
        public static class ButtonsBean implements Serializable {
            public String title;
            public String link;
            /**
             * Uses ButtonInfo's TrackBean type, so both kinds of button carry the same tracking
             * keys.
             */
            public ButtonInfo.TrackBean track;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public ButtonInfo.TrackBean getTrack() {
                return track;
            }
        }
    }

    /**
     * What a gift order lets the buyer grant: the users and the texts shown.
     */
    public static class PresentGrant implements Serializable {
        /**
         * The users a gift can be granted to. As UserVOBean they can also be handled through
         * UserInfoInterFace.
         */
        public List<UserVOBean> userDTOs;
        public String grantLaterFirstTips;
        public String grantLaterSecondTips;
        /**
         * Kept as text rather than a boolean, so callers compare the string themselves.
         */
        public String allowAddRelation;

        public String getAllowAddRelation() {
            return allowAddRelation;
        }
    }
}
