/*
 * Hands any click on its view to the given RecommendView's recommendDoClick, ignoring which view
 * was clicked.
 */
package app.vip.account.dialog;

import android.view.View;

import com.yunos.tv.yingshi.vip.cashier.widget.RecommendView;

public class RecommendClickListener implements View.OnClickListener{

 public final RecommendView recommendView;

 public RecommendClickListener(RecommendView recommendView) {
  this.recommendView = recommendView;
 }

 @Override public void onClick(View v) {
  recommendView.recommendDoClick();
 }
}
