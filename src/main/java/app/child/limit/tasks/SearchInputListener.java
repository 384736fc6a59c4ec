/*
 * KeyListener that edits the search keyword field from keyboard input: it appends, clears or
 * deletes text and keeps the cursor at the end of the text.
 */
package app.child.limit.tasks;

import android.text.Selection;
import android.text.Spannable;

import app.analytics.ut.UtHelper;
import com.youku.child.tv.app.activity.ChildSearchActivity;

public class SearchInputListener implements ChildSearchActivity.KeyListener {

    public final ChildSearchActivity activity;

    public SearchInputListener(ChildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        ChildSearchActivity.getKeywordInputOf(this.activity).append(text);
        Spannable keyword = ChildSearchActivity.getKeywordInputOf(this.activity).getText();
        // The cursor moves to the end after each append, so the next character lands after the
        // last one.
        Selection.setSelection(keyword, keyword.length());
    }

    @Override
    public void onClear() {
        // Clearing always shows the tips and reports a cleanup click.
        ChildSearchActivity.getKeywordInputOf(this.activity).setText("");
        ChildSearchActivity.showTipsOf(this.activity);
        UtHelper.commitClickEvent(this.activity, "cleanup", null, null);
    }

    @Override
    public void onDelete() {
        // Delete drops one trailing character, for example abc becomes ab. The tips show once the
        // field ends up empty, or when it was already empty. The backspace click is reported in
        // every case.
        String keyword = ChildSearchActivity.getKeywordInputOf(this.activity).getText()
                .toString();
        // 删除操作
        if (keyword.length() > 0) {
            keyword = keyword.substring(0, keyword.length() - 1);
            ChildSearchActivity.getKeywordInputOf(this.activity).setText(keyword);
            Spannable editable = ChildSearchActivity.getKeywordInputOf(this.activity).getText();
            Selection.setSelection(editable, editable.length());
            if (keyword.length() == 0) {
                ChildSearchActivity.showTipsOf(this.activity);
            }
        } else {
            ChildSearchActivity.showTipsOf(this.activity);
        }
        UtHelper.commitClickEvent(this.activity, "backspace", null, null);
    }

}
