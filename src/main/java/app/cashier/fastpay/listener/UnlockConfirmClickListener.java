/*
 * Confirms the unlock dialog by turning the chosen locked episodes into a cashier load request,
 * then closes the dialog.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.view.View;

public class UnlockConfirmClickListener implements View.OnClickListener {
	public final UnlockVideoDialog dialog;

	public UnlockConfirmClickListener(UnlockVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog's skuId must hold an underscore after at least one character. Empty ids and
		// ids starting with "_" just close the dialog.
		if (TextUtils.isEmpty(UnlockVideoDialog.getSkuId(dialog)) || UnlockVideoDialog.getSkuId(dialog).indexOf("_") <= 0) {
			dialog.dismiss();
			return;
		}
		// The first two parts become productId and skuId, so "123_456" gives 123 and 456. A
		// trailing-underscore id such as "123_" splits into one part and closes the dialog.
		String[] split = UnlockVideoDialog.getSkuId(dialog).split("_");
		if (split == null || split.length <= 1) {
			dialog.dismiss();
			return;
		}
		String productId = split[0];
		String skuId = split[1];
		// A null result means no selected episode is still locked, so the dialog only closes. Each
		// call builds a fresh JSON object.
		if (UnlockVideoDialog.selectedJsonOf(dialog) != null) {
			UnlockVideoDialog.dispatchSelectionOf(dialog);
			// The selection is dispatched first; then the cashier is loaded by URL with type 5,
			// which is the result type onResultChangeListener watches for.
			String url = "sampletv_media://vip_cashier_desk_vip_buy?cashierParams={\"tabs\":{\"default\":[{\"productId\":+"
					+ productId
					+ ",\"skuId\":"
					+ skuId
					+ "}]},\"tabCode\":\"default\"}&episodeData="
					+ UnlockVideoDialog.selectedJsonOf(dialog).toJSONString();
			dialog.repository.loadCashierByUrlAndType(url, 5);
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}
