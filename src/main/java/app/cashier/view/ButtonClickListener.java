/*
 * Click listener tied to one ButtonDTO; every click on its view is passed, with that button, to
 * the owner's handleButtonClick.
 */
package app.cashier.view;

import android.view.View;

import com.youku.business.cashier.model.base.ButtonDTO;

public class ButtonClickListener implements View.OnClickListener {
    public final CashierHalfView owner;
    public final ButtonDTO button;

    public ButtonClickListener(CashierHalfView owner, ButtonDTO button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        owner.handleButtonClick(button);
    }
}
