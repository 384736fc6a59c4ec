/*
 * Maps a numeric cashier type to a model: 0 and 6 give the VIP purchase model, 2 the single-pay
 * model, and 1 and 5 the float model.
 */
package app.cashier.model;

public class CashierModelFactory {
    public static CashierModel2 createModel(int modelType) {
        switch (modelType) {
            case 0 :
            case 6 :
                return new VipBuyCashierModel();
            case 2 :
                return new CashierSinglePayModel();
            case 1 :
            case 5 :
                return new FloatCashierModel();
        }
        // Any other type yields null, so callers must check the result.
        return null;
    }

}
