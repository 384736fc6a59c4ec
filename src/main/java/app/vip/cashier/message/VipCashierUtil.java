package app.vip.cashier.message;

/**
 * Event names of the cashier dialog's reports.
 */
public class VipCashierUtil {
    /** The user chose another way to pay. */
    public static final String UT_EVENT_ID_CLICK_PAY_OTHERWAYS = "click_detail_pay_otherways";
    /** The other ways to pay were shown. */
    public static final String UT_EVENT_ID_EXPOSURE_PAY_OTHERWAYS = "exposure_detail_pay_otherways";
}
