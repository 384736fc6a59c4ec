/*
 * Presenter for scene type 2 that adds episode unlocking on top of CashierPresenter: unlock
 * buttons go to CashierSinglePayModel, and codes 4 and 5 open or close the unlock dialog.
 */
package cashier.presenter;

import app.cashier.model.CashierSinglePayModel;
import app.cashier.view.SinglePayCashierView;

import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.EpisodeComposeDTO;

public final class SinglePayPresenter extends CashierPresenter {
    @Override
    public int getSceneType() {
        return 2;
    }

    @Override
    public void dispatchMessage(int what, Object obj) {
        // Base routing runs first, and 4 and 5 are not among its codes. Code 4 needs a
        // SinglePayCashierView and an EpisodeComposeDTO; code 5 closes the dialog and toasts a
        // String payload.
        super.dispatchMessage(what, obj);
        if (what == 4) {
            if (view instanceof SinglePayCashierView && obj instanceof EpisodeComposeDTO) {
                ((SinglePayCashierView) view).showUnlockDialog((EpisodeComposeDTO) obj);
            }
        } else if (what == 5) {
            if (view instanceof SinglePayCashierView) {
                ((SinglePayCashierView) view).dismissUnlockDialog();
            }
            if (obj instanceof String) {
                if (view != null) {
                    view.showToast((String) obj, true);
                }
            }
        }
    }

    @Override
    public void onPaySuccess() {
        // The toast is shown before super finishes the activity.
        if (view != null) {
            view.showToast("试一下继续观看，不要重复购买哦", true);
        }
        super.onPaySuccess();
    }

    @Override
    public void handleButton(ButtonDTO button) {
        super.handleButton(button);
        // unlock.select passes the button's episodeData extra; both button types require a
        // CashierSinglePayModel.
        if ("unlock".equals(button.type)) {
            if (model instanceof CashierSinglePayModel) {
                ((CashierSinglePayModel) model).unlock();
            }
        } else if ("unlock.select".equals(button.type)) {
            if (model instanceof CashierSinglePayModel) {
                ((CashierSinglePayModel) model).unlockSelectedEpisode(button.getExtra("episodeData"));
            }
        }
    }
}
