/*
 * Follows the same flow as the other relation listeners, reading from relationFriendButton: the
 * label text is cast to String, written to presenter.relation, and then passed to
 * updateRelationSelection.
 */
package app.vip.littlesend;

import android.view.View;

/**
 * 接收人关系选择点击监听器。
 * 点击设置收件人关系并刷新选中样式。
 */
public class ThirdFieldClickListener implements View.OnClickListener {
    public final DetailPanel presenter;

    public ThirdFieldClickListener(DetailPanel outerInstance) {
        this.presenter = outerInstance;
    }

    @Override
    public void onClick(View v) {
        presenter.relation = (String) presenter.relationFriendButton.getText();
        presenter.updateRelationSelection(presenter.relation);
    }
}
