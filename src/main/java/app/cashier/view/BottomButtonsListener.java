/*
 * Bridges the buttons holder's click callback to the cashier view's button handling, passing the
 * clicked button's DTO through unchanged.
 */
package app.cashier.view;

import cashier.holder.ButtonsHolder;

import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.view.BaseCashierView;

/**
 * Hands a click on a bottom button to the cashier view.
 */
public class BottomButtonsListener implements ButtonsHolder.ButtonClickListener {
    public final BaseCashierView view;

    public BottomButtonsListener(BaseCashierView view) {
        this.view = view;
    }

    @Override
    public void onButtonClick(ButtonDTO buttonDTO) {
        // Nothing here checks the DTO; the view's handler decides what each button does.
        view.handleButtonClick(buttonDTO);
    }
}
