package app.vip.littlesend;

import android.view.View;

public class SecondFieldClickListener implements View.OnClickListener {
    public final SendLittleVipFragment presenter;

    public SecondFieldClickListener(SendLittleVipFragment outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        // Stores this button's label text as the relation, then refreshes the highlight from the
        // stored value.
        SendLittleVipFragment.setRelation(presenter, (String) presenter.relationLoverButton.getText());
        presenter.updateRelationSelection(SendLittleVipFragment.getRelation(presenter));
    }
}
