package app.vip.littlesend;

import android.view.View;

public class FourthFieldClickListener implements View.OnClickListener {
    public final SendLittleVipFragment presenter;

    public FourthFieldClickListener(SendLittleVipFragment outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        // Stores the other button's label text as the relation, then refreshes the highlight from
        // it.
        SendLittleVipFragment.setRelation(presenter, (String) presenter.relationOtherButton.getText());
        presenter.updateRelationSelection(SendLittleVipFragment.getRelation(presenter));
    }
}
