/*
 * Click handler that copies relationParentButton's label into presenter.relation and then passes
 * that value to updateRelationSelection. The label's CharSequence is cast to String.
 */
package app.vip.littlesend;

import android.view.View;

public class FieldButtonClickListener implements View.OnClickListener {
    public final DetailPanel presenter;

    public FieldButtonClickListener(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        presenter.relation = (String) presenter.relationParentButton.getText();
        presenter.updateRelationSelection(presenter.relation);
    }
}
