/*
 * Turns a list of products into cashier list items, choosing a layout by product type and binding
 * each product into its item view. Each bind wraps the item's focus listener for scaling, sets a
 * click listener, and posts a SelectionFocusTask. That task focuses the item whose position equals
 * the pending selected position, which is shared through the static accessors and reset to -1 once
 * used, so later binds do not take focus again.
 */
package app.vip.account.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import app.cashier.fastpay.listener.CashierOpenVipFragment;
import app.res4.LayoutRes2;
import app.res4.base.CashierBaseAdapter;
import app.res4.base.ItemViewHolder;

import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.widget.VipCashierView;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends CashierBaseAdapter {

  public interface OnItemFocusListener {
    void onItemFocusChange(int position, View v, boolean hasFocus);
  }

  public List<IProduct> products = new ArrayList<>();
  public CashierOpenVipFragment callback;
  public VipBaseActivity activity;
  public int selectedPosition;
  public OnItemFocusListener focusListener;

  public ProductAdapter(@NonNull List<IProduct> products, @NonNull CashierOpenVipFragment callback, VipBaseActivity act, int selectedPosition, OnItemFocusListener listener) {
    this.selectedPosition = selectedPosition;
    // The products are copied into the adapter's own list, so later changes to the caller's list
    // are not seen; null leaves it empty.
    if(products != null) {
      this.products.addAll(products);
    }
    this.callback = callback;
    this.activity = act;
    setHasStableIds(true);
    focusListener = listener;

  }

  @Override public int getItemCount() {
    return products.size();
  }

  /** Returns the layout resource for the product at the given position, or 0 if there is none. */
  @Override public int getItemLayoutId(int position) {
    if(products.size() > position) {
      IProduct product = products.get(position);
      // Family products are checked first, so a product of both types gets the family layout.
      if(product instanceof FamilyPayProduct) {
        return LayoutRes2.vip_cashier_item_containter_familyay;
      } else if(product instanceof CashierIProduct) {
        return LayoutRes2.vip_cashier_item_containter_product;
      }
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    super.onBindViewHolder(holder, position);
    // Only a VipCashierView item gets the product bound and stored as its tag, so the product can
    // be read back from the view.
    if(holder.itemView instanceof VipCashierView) {
      ((VipCashierView) holder.itemView).bindInfo(products.get(position));
      holder.itemView.setTag(products.get(position));
    }
    // The existing focus listener is read before being replaced so FocusScaleListener can wrap it
    // instead of dropping it. A wrapper from an earlier bind is unwrapped, so rebinds don't chain.
    View.OnFocusChangeListener focusListener = holder.itemView.getOnFocusChangeListener();
    if (focusListener instanceof FocusScaleListener) {
      focusListener = ((FocusScaleListener) focusListener).listener;
    }
    holder.itemView.setOnFocusChangeListener(new FocusScaleListener(this, focusListener, holder, position));
    // A new click listener replaces the previous one on every bind.
    holder.itemView.setOnClickListener(new ProductClickListener(this));
    // Posting to the main looper defers the focus request until the current binding work has
    // finished.
    new Handler(Looper.getMainLooper()).post(new SelectionFocusTask(this, position, holder));
  }

  public static int getSelectedPosition(ProductAdapter adapter) {
    return adapter.selectedPosition;
  }

  /**
   * Returns the stored value so it can be used inside an expression.
   */
  public static int setSelectedPosition(ProductAdapter adapter, int i) {
    adapter.selectedPosition = i;
    return i;
  }
}
