package app.vip.littlesend;

import android.view.View;

public class FifthFieldClickListener implements View.OnClickListener {
    public final SendLittleVipFragment presenter;

    public FifthFieldClickListener(SendLittleVipFragment outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        // Stores the child button's label text as the relation, then refreshes the highlight from
        // it.
        SendLittleVipFragment.setRelation(presenter, (String) presenter.relationChildButton.getText());
        presenter.updateRelationSelection(SendLittleVipFragment.getRelation(presenter));
    }
}
