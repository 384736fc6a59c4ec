/*
 * Restarts the search on each keyword change. Any in-flight loading is cancelled before the text
 * changes, and a new search starts after it has changed.
 */
package app.child.limit.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.child.tv.app.activity.ChildSearchActivity;

public class SearchTextWatcher implements TextWatcher {

    public final ChildSearchActivity activity;

    public SearchTextWatcher(ChildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ChildSearchActivity.cancelLoadingOf(this.activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 触发搜索操作
        ChildSearchActivity.startSearchingOf(this.activity);
    }

}
