/*
 * Decides, from a profile result or the login state, whether to pass true or false to the
 * fragment's onVipVisibilityChanged. Data that is not a VipProfileInfo matters only for a
 * logged-out user, who gets false; a logged-in user with such data leaves the fragment untouched.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProfileInfo;

public class VipStatusChecker implements Runnable {
    public final Object data;

    public final SingleQrCodeBuyFragment owner;

    public VipStatusChecker(SingleQrCodeBuyFragment fragment, Object data) {
        this.owner = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        Object object = this.data;
        if (object instanceof VipProfileInfo) {
            boolean initial = false;
            // Identity must equal Diamond exactly, while the vip field counts when it is IS in any
            // letter case.
            boolean isDiamond = (!TextUtils.isEmpty(((VipProfileInfo)object).getMemberIdentity()) && "Diamond".equals(((VipProfileInfo)object).getMemberIdentity())) ? true : false;
            boolean isVipUser = initial;
            if (!TextUtils.isEmpty(((VipProfileInfo)object).getVip())) {
                isVipUser = initial;
                if ("IS".equalsIgnoreCase(((VipProfileInfo)object).getVip()))
                    isVipUser = true;
            }
            // Either flag alone gives true, so an IS vip field wins over any identity, Golden
            // included.
            if (isDiamond || isVipUser) {
                this.owner.onVipVisibilityChanged(true);
            } else if ("Golden".equals(((VipProfileInfo)object).getMemberIdentity())) {
                // A Golden member gets true only when vipPrice is non-empty and equals the second
                // price entry read from payInfo: for example, 15 and 15 give true, 15 and 20 give
                // false, and a null pay scene or payInfo gives false.
                if (this.owner.paySceneInfo != null && this.owner.paySceneInfo.payInfo != null && !TextUtils.isEmpty(this.owner.paySceneInfo.payInfo.getInfo("vipPrice")) && this.owner.paySceneInfo.payInfo.getInfo("vipPrice").equals(this.owner.paySceneInfo.payInfo.getInfo("youkuVipPrice"))) {
                    this.owner.onVipVisibilityChanged(true);
                } else {
                    this.owner.onVipVisibilityChanged(false);
                }
            } else {
                this.owner.onVipVisibilityChanged(false);
            }
        } else if (!AccountProxy.getProxy().isLogin()) {
            this.owner.onVipVisibilityChanged(false);
        }
    }
}
