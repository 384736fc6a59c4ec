package app.vip.cashier.desk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one list item of the member pages.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the item; a holder that binds its item itself overrides this.
     */
    public void bind(Object item) {
    }

    /**
     * A holder of the member lists that binds one item at a time.
     */
    public static class BaseVipViewHolder extends BaseViewHolder {

        public BaseVipViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A focus listener that passes each change on to the listener it wraps first.
     */
    public static class FocusChangeWrapper implements View.OnFocusChangeListener {
        public final View.OnFocusChangeListener delegate;

        public FocusChangeWrapper(View.OnFocusChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (delegate != null) {
                delegate.onFocusChange(v, hasFocus);
            }
        }
    }
}
