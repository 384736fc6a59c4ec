/*
 * Floating cashier for buying single episodes, using SinglePayPresenter. A button of type "unlock"
 * opens an UnlockMoreDialog whose selections come back through EpisodeSelectListener. The static
 * helpers below let the listener encode a selection and store it as pending state on this view.
 * The pending selection is reused when the dialog reopens, and it is cleared by
 * dismissUnlockDialog or releaseViews. The presenter is restarted when the account changes to
 * logged in.
 */
package app.cashier.view;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.model.base.EpisodeComposeDTO;
import com.youku.business.cashier.model.base.EpisodeDTO;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.utils.ResUtils;

import java.util.ArrayList;

import cashier.presenter.CashierPresenterContract;
import cashier.presenter.SinglePayPresenter;
import app.cashier.unlock.UnlockMoreDialog;
import app.cashier.unlock.UnlockSelectListener;

/**
 * 单点剧集收银台
 */

public class SinglePayCashierView extends CashierFloatingView {

    /**
     * Last login state seen by onAccountStateChanged. It starts false, so the first change to
     * logged in starts the presenter.
     */
    public boolean isLoggedIn = false;

    public UnlockMoreDialog unlockDialog;
    /**
     * Last selection from the dialog. When it is non-null, showUnlockDialog uses it in place of
     * its argument.
     */
    public EpisodeComposeDTO pendingEpisode = null;
    /**
     * JSON of the last selection sent, where "" means none. EpisodeSelectListener compares against
     * it to suppress duplicate sends.
     */
    public String pendingEpisodeData = "";

    /**
     * One listener instance, created with this view, is set on the dialog each time it is shown.
     */
    public UnlockSelectListener unlockListener = new EpisodeSelectListener(this);

    @Override
    public void releaseViews() {
        super.releaseViews();

        // Pending state is only cleared when a dialog exists; otherwise it is left as is.
        if (unlockDialog != null) {
            pendingEpisodeData = "";
            pendingEpisode = null;
            unlockDialog.dismiss();
            unlockDialog = null;
        }
    }

    @Override
    public CashierPresenterContract<CashierDTO> createPresenter() {
        return new SinglePayPresenter();
    }

    @Override
    public void handleNewUri(Uri uri) {
        super.handleNewUri(uri);
        getParams().put("enableFocusScale", "false");
    }

    @Override
    public void sendButton(ButtonDTO buttonDTO) {
        super.sendButton(buttonDTO);
        // After the base handling, an "unlock" button opens the dialog with an empty selection,
        // which a pending selection replaces.
        if ("unlock".equals(buttonDTO.type)) {
            showUnlockDialog(new EpisodeComposeDTO());
        }
    }

    @Override
    public void onAccountStateChanged() {
        super.onAccountStateChanged();
        final boolean currentState = AccountProxy.getProxy().isLogin();
        // An unchanged state is only logged. A change to logged out updates the flag without
        // restarting the presenter.
        if (isLoggedIn == currentState) {
            Log.i("CashierSinglePayView", "onAccountStateChanged skip, isAlreadyLogin = " + isLoggedIn);
        } else {
            this.isLoggedIn = currentState;
            if (isLoggedIn) {
                getPresenter().start();
            }
        }
    }

    @Override
    public int computeListHeight(int itemCount) {
        // Rows are capped at 2. One item gives 120 dip, two or more give 89 + 120 = 209 dip, and 0
        // items give -89 + 120 = 31 dip.
        final int rows = Math.min(2, itemCount);
        final int VIP_ITEM_NORMAL_HEIGHT = 89;
        final int VIP_LIST_NORMAL_HEIGHT = 120;
        return ResUtils.getDimensionPixelFromDip((float)(rows - 1) * VIP_ITEM_NORMAL_HEIGHT + VIP_LIST_NORMAL_HEIGHT);
    }

    @Override
    public String getSpm() {
        return "a2o4r.11691419.0.0";
    }

    @Override
    public String getOpenLibSpm() {
        return "a2o4r.11691419.product.open_lib";
    }

    @Override
    public String getActionName(boolean isClick) {
        return (isClick ? "clk_" : "exp_") + "SingleQrCodeBuy";
    }

    @Override
    public String getPageName() {
        return "SingleQrCodeBuy";
    }

    /******************** 处理剧集选择逻辑 ********************/
    public void showUnlockDialog(EpisodeComposeDTO episodeComposeDTO) {
        if (DebugConfig.DEBUG) {
            Log.i("CashierSinglePayView", "onShowUnlockDlg, episodeComposeDTO = " + (episodeComposeDTO == null ? "" : episodeComposeDTO.toString()));
        }

        // The dialog is created once and reused until releaseViews dismisses it and drops the
        // reference.
        if (unlockDialog == null) {
            unlockDialog = new UnlockMoreDialog(getActivity());
        }

        if (pendingEpisode != null) {
            unlockDialog.setEpisodeData(pendingEpisode);
        } else {
            unlockDialog.setEpisodeData(episodeComposeDTO);
        }

        unlockDialog.setListener(unlockListener);
        unlockDialog.show();
    }

    public void dismissUnlockDialog() {
        // Acts only while the dialog is showing. It clears the pending state and the dialog's data
        // and listener, then hides the dialog, which keeps the instance for the next show.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            pendingEpisode = null;
            pendingEpisodeData = "";
            unlockDialog.setEpisodeData((EpisodeComposeDTO) null);
            unlockDialog.setListener((UnlockSelectListener) null);
            unlockDialog.hide();
        }
    }

    public final String buildEpisodeJson(EpisodeComposeDTO episodeComposeDTO) {
        String episodeData = "";
        // A null or invalid selection encodes to "".
        if (episodeComposeDTO == null || !episodeComposeDTO.isValid()) {
            return episodeData;
        }

        // The product id and SKU id are read from the bound data's multiEpProduct and form the
        // JSON key below.
        String productId = data.multiEpProduct.getString("productId");
        String skuId = data.multiEpProduct.getString("skuId");
        EpisodeComposeDTO lockedSelection = new EpisodeComposeDTO();
        lockedSelection.quantity = episodeComposeDTO.quantity;
        lockedSelection.showName = episodeComposeDTO.showName;
        lockedSelection.videoList = new ArrayList<>(8);
        // Keeps only episodes that are both selected and still locked.
        for (EpisodeDTO episodeDTO : episodeComposeDTO.videoList) {
            if (episodeDTO.isSelected && !episodeDTO.unlock) {
                lockedSelection.videoList.add(episodeDTO);
            }
        }
        // With no such episode the result is "", the same as for invalid input.
        if (lockedSelection.videoList.size() == 0) {
            return "";
        }

        JSONObject object = new JSONObject();
        // The key is "productId_skuId"; ids p1 and s2 give {"p1_s2": {...}}, and a null id is
        // formatted as "null".
        object.put(String.format("%s_%s", productId, skuId),lockedSelection);
        return object.toJSONString();
    }

    /**
     * Static wrappers that read or write this view's encoding and pending state through a passed
     * owner.
     */
    public static String encodeEpisodes(SinglePayCashierView owner, EpisodeComposeDTO episodeComposeDTO) {
        return owner.buildEpisodeJson(episodeComposeDTO);
    }

    /**
     * Returns the value it stored.
     */
    public static String setPendingEpisodeData(SinglePayCashierView owner, String episodeData) {
        owner.pendingEpisodeData = episodeData;
        return episodeData;
    }

    public static EpisodeComposeDTO setPendingEpisode(SinglePayCashierView owner, EpisodeComposeDTO episodeComposeDTO) {
        owner.pendingEpisode = episodeComposeDTO;
        return episodeComposeDTO;
    }

    public static String getPendingEpisodeData(SinglePayCashierView owner) {
        return owner.pendingEpisodeData;
    }
}
