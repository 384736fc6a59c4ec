/*
 * Click handler for relationOtherButton. Its label becomes presenter.relation and is then passed
 * to updateRelationSelection, so the field is assigned first.
 */
package app.vip.littlesend;

import android.view.View;

public class FourthFieldClickListener implements View.OnClickListener {
    public final DetailPanel presenter;

    public FourthFieldClickListener(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        presenter.relation = (String) presenter.relationOtherButton.getText();
        presenter.updateRelationSelection(presenter.relation);
    }
}
