/*
 * Answers child-mode status queries. fillCustomProperty writes the current baby's age in months
 * and gender into the given JSON object, each only when valid, plus any benefit package ids. The
 * two child-lock checks delegate to ChildModeStatus.
 */
package app.child.impl;

import android.text.TextUtils;

import app.babyinfo.BabyInfoManager;
import app.childmode.ChildModeStatus;
import child.benefit.sync.ChildBenefitInfoManager;

import com.youku.child.tv.applike.ChildModeAppLike;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.tv.service.apis.child.IChildModeStatus;

import org.json.JSONObject;

public class ChildModeStatusImpl implements IChildModeStatus {

    public final ChildModeAppLike appLike;

    public ChildModeStatusImpl(ChildModeAppLike appLike) {
        this.appLike = appLike;
    }

    @Override
    public void fillCustomProperty(JSONObject osut) {
        // Any exception, such as a JSONException from put, is printed and swallowed. Keys written
        // before the failure stay in osut.
        try {
            BabyInfo babyInfo = BabyInfoManager.getCurrentBabyInfo();
            if (null != babyInfo) {
                if (babyInfo.isBirthdayValid()) {
                    osut.put("age_month", babyInfo.getAgeInMonth());
                }

                if (babyInfo.isGenderValid()) {
                    osut.put("child_gender", babyInfo.getGender());
                }
            }
            String benefitIds = ChildBenefitInfoManager.getInstance().getBenefitIds();
            if (!TextUtils.isEmpty(benefitIds)) {
                osut.put("child_benefit_pkg_ids", benefitIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasChildLock() {
        // Checks for a stored lock password, while hasChildLockCrossProcess asks isChildLockOn
        // instead.
        return ChildModeStatus.getInstance().hasChildLockPassword();
    }

    @Override
    public boolean hasChildLockCrossProcess() {
        return ChildModeStatus.getInstance().isChildLockOn();
    }
}
