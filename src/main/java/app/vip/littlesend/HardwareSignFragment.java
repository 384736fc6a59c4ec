/*
 * Extends the hardware membership fragment with a sign-reward variant whose buttons follow the
 * user's auto-charge state. On create it fetches the shared auto-charge repository and registers
 * as a sticky listener, and it unregisters on destroy. The state reaches the buttons by two paths:
 * updateButtonState applies it when the model's info enables the sign activity, and
 * onResultChangeListener posts an AutoChargeUpdateRunnable when a Boolean result arrives. When a
 * sign reward is shown and sign info exists, VipGetActivity opens instead of the default member
 * view.
 */
package app.vip.littlesend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.yingshi.vip.cashier.VipGetActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.HardwareRightInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.AutoChargeRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.fragment.HardwareFragment;

import app.res4.DrawableIds2;

public class HardwareSignFragment extends HardwareFragment implements BaseRepository.OnResultChangeListener {
    public AutoChargeRepository autoCharge;

    /**
     * Static bridge used by AutoChargeUpdateRunnable to reach handleAutoChargeUI.
     */
    public static void applyAutoCharge(HardwareSignFragment fragment, boolean isAutoCharge) {
        fragment.handleAutoChargeUI(isAutoCharge);
    }

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        // The repository comes from the shared BaseRepository lookup by id, and the cast assumes
        // that id maps to an AutoChargeRepository.
        this.autoCharge = (AutoChargeRepository) BaseRepository.getInstance(150000);
        // This registration is balanced by unRegisterListener in onDestroy.
        this.autoCharge.registerStickyListener(this);
    }

    /**
     * With auto-charge on, only the right button shows; otherwise the right and left buttons both
     * show. The middle button is hidden in both cases, and all three buttons must be non-null.
     */
    public final void handleAutoChargeUI(boolean isAutoCharge) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("HardwareSignFragment", "handleAutoChargeUI auto Charge is " + isAutoCharge);
        }
        if (isAutoCharge) {
            this.rightButton.setVisibility(View.VISIBLE);
            this.leftButton.setVisibility(View.GONE);
            this.middleButton.setVisibility(View.GONE);
            return;
        }
        this.rightButton.setVisibility(View.VISIBLE);
        this.leftButton.setVisibility(View.VISIBLE);
        this.middleButton.setVisibility(View.GONE);
    }

    @Override
    public void updateButtonState(HardwareFragment.Model model) {
        // The base class sets up the buttons first. The code below overrides text, backgrounds and
        // visibility only for a HardwareModel whose info enables the sign activity.
        super.updateButtonState(model);
        if (model instanceof HardwareFragment.HardwareModel) {
            HardwareRightInfo info = ((HardwareFragment.HardwareModel) model).info;
            if (Config.ENABLE_DEBUG_MODE) {
                Log.i("HardwareSignFragment", "updateButtonState auto Charge is " + this.autoCharge.getData() + "displaySignHuoDong = " + info.displaySignHuoDong());
            }
            if (info.displaySignHuoDong()) {
                String receiveAndSignTxt = info.attributes.get("receiveAndSignBtnText");
                String receiveTxt = info.attributes.get("receiveBtnText");
                String description = info.attributes.get("description");
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.i("HardwareSignFragment", "updateButtonState receiveAndSign = " + receiveAndSignTxt + ", receive = " + receiveTxt + "description = " + description);
                }
                // Each attribute replaces the base text only when it is non-empty, so a missing
                // key keeps what the base class set.
                if (!TextUtils.isEmpty(description)) {
                    this.promptText.setText(description);
                }
                if (!TextUtils.isEmpty(receiveAndSignTxt)) {
                    this.leftButton.setText(receiveAndSignTxt);
                    this.leftButton.setBackgroundResource(DrawableIds2.vip_id_card_btn_bg_selector);
                    this.leftButton.setOnFocusChangeListener(null);
                }
                if (!TextUtils.isEmpty(receiveTxt)) {
                    this.rightButton.setText(receiveTxt);
                    this.rightButton.setBackgroundResource(DrawableIds2.vip_id_card_btn_bg_selector_nvip);
                    this.rightButton.setOnFocusChangeListener(null);
                }
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.i("HardwareSignFragment", "updateButtonState isAutoCharge = " + this.autoCharge.getData());
                }
                // If the repository holds no Boolean yet, both the left and right buttons are
                // shown, the same layout as auto-charge off.
                if (this.autoCharge.getData() instanceof Boolean) {
                    handleAutoChargeUI(((Boolean) this.autoCharge.getData()).booleanValue());
                    return;
                }
                this.leftButton.setVisibility(View.VISIBLE);
                this.rightButton.setVisibility(View.VISIBLE);
                this.middleButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // autoCharge is only assigned in _onCreate, so it can still be null here.
        if (this.autoCharge != null) {
            this.autoCharge.unRegisterListener(this);
        }
    }

    @Override
    public void onResultChangeListener(int status, Object data) {
        // Only status 2 with a Boolean payload and an attached activity triggers an update. The
        // runnable then reads the repository again rather than using data.
        if (status == 2 && Fragment.getActivity(this) != null && (data instanceof Boolean)) {
            // runOnUiThread keeps the button changes on the UI thread whichever thread delivers
            // the result.
            Fragment.getActivity(this).runOnUiThread(new AutoChargeUpdateRunnable(this));
        }
    }

    @Override
    public void showViewMemberState(boolean isSignReward) {
        // The reward path needs a shown sign reward, a HardwareModel and non-null signInfo. Any
        // other case falls through to the base member view.
        if (isSignReward && (this.model instanceof HardwareFragment.HardwareModel)) {
            HardwareRightInfo info = ((HardwareFragment.HardwareModel) this.model).info;
            if (info.signInfo != null) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.i("HardwareSignFragment", "showSuccessMessage, info = " + info.toString());
                }
                Intent intent = new Intent(Fragment.getActivity(this), VipGetActivity.class);
                intent.putExtra("content", info);
                // The whole info object goes to VipGetActivity as the content extra, and the base
                // member view is not shown on this path.
                ActivityJumperUtils.startActivityByIntent(Fragment.getActivity(this), intent, getTBSInfo(), false);
                // The activity is checked again before finish, since the fragment may be detached
                // by now.
                if (Fragment.getActivity(this) != null) {
                    Fragment.getActivity(this).finish();
                    return;
                }
                return;
            }
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("HardwareSignFragment", "showSuccessMessage, super.show");
        }
        super.showViewMemberState(isSignReward);
    }
}
