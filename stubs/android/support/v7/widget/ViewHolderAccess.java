// Not a stand-in: a bridge into the served Android support RecyclerView 28.0.0, whose ViewHolder.resetInternal() is
// package-private there, for the item pool that keeps its own recycled holders (com.youku.uikit.recycler).
package android.support.v7.widget;

public final class ViewHolderAccess {
    private ViewHolderAccess() {
    }

    /** Clears the holder's flags, positions and payloads, as the RecycledViewPool does when it takes a holder. */
    public static void resetInternal(RecyclerView.ViewHolder holder) {
        holder.resetInternal();
    }
}
