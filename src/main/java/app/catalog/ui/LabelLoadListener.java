/*
 * When onLoaded is called for a load started by a label click, clears the busy flag on the label
 * adapter's filter layout.
 */
package app.catalog.ui;

public class LabelLoadListener implements FilterItemAdapter.FilterCallback {

    public final LabelClickListener clickListener;

    public LabelLoadListener(LabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLoaded() {
        FilterKeyAdapter.getFilterLayout(clickListener.adapter).setIsGettingFilterData(false);
    }
}
