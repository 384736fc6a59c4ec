/*
 * Wraps one list view so that running this Runnable calls AliHorizontalListView.runPostLayout on
 * it.
 */
package c.o.e.a.d.B.listview;

import com.youku.child.tv.base.widget.entertainment.AliHorizontalListView;

public class PostLayoutRunnable implements Runnable {
    public final AliHorizontalListView listView;

    public PostLayoutRunnable(AliHorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        AliHorizontalListView.runPostLayout(listView);
    }
}
