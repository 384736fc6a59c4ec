/*
 * Stores relationChildButton's label in presenter.relation, then calls updateRelationSelection
 * with the same value. A label that is not a String would fail the cast.
 */
package app.vip.littlesend;

import android.view.View;

public class FifthFieldClickListener implements View.OnClickListener {
    public final DetailPanel presenter;

    public FifthFieldClickListener(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        presenter.relation = (String) presenter.relationChildButton.getText();
        presenter.updateRelationSelection(presenter.relation);
    }
}
