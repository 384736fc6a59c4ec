/*
 * Supplies the child-mode refresh helpers for a RaptorContext. Each call builds a new list holding
 * a fresh ChildBenefitHelper followed by a PayPackageHelper, both bound to that context; the
 * stored appLike is not used.
 */
package app.child.impl;

import app.refresh.helper.ChildBenefitHelper;
import app.refresh.helper.PayPackageHelper;
import app.uikit.refresh.BaseRefreshHelper;

import com.youku.child.tv.applike.ChildModeAppLike;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.service.apis.child.IChildSpecialRefreshHelper;

import java.util.ArrayList;

public class ChildRefreshHelperImpl implements IChildSpecialRefreshHelper {

    public final ChildModeAppLike appLike;

    public ChildRefreshHelperImpl(ChildModeAppLike appLike) {
        this.appLike = appLike;
    }

    @Override
    public ArrayList<BaseRefreshHelper> createRefreshHelpers(RaptorContext raptorContext) {
        // Callers receive the helpers in insertion order, with the benefit helper first.
        ArrayList<BaseRefreshHelper> refreshHelpers = new ArrayList<>();
        ChildBenefitHelper benefitHelper = new ChildBenefitHelper(raptorContext);
        refreshHelpers.add(benefitHelper);
        PayPackageHelper payHelper = new PayPackageHelper(raptorContext);
        refreshHelpers.add(payHelper);
        return refreshHelpers;
    }
}
