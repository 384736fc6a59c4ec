/*
 * Maps an integer cashier type to a new concrete CashierView: 0 default, 1 floating, 2 single pay,
 * 3 coupon, 4 notice, 5 half screen, 6 new category. Every call returns a fresh instance. Any
 * other value returns null, so callers must check the result.
 */
package app.cashier.view;

/**
 *
 * 收银台页面View Factory
 */
public class CashierViewFactory {

    public static CashierView createCashierView(int cashierType) {
        CashierView cashierView = null;
        switch (cashierType) {
            case 0:
                cashierView = new CashierDefaultView();
                break;
            case 1:
                cashierView = new CashierFloatingView();
                break;
            case 2:
                cashierView = new SinglePayCashierView();
                break;
            case 3:
                cashierView = new CashierCouponView();
                break;
            case 4:
                cashierView = new NoticeCashierView();
                break;
            case 5:
                cashierView = new CashierHalfView();
                break;
            case 6:
                cashierView = new NewCategoryCashierView();
                break;
            // Unknown types fall through with cashierView still null.
            default:
                break;
        }
        return cashierView;
    }
}
