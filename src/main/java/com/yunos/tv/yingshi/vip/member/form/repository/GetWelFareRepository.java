/*
 * Loads and claims the welfare of the member package set by setPackageId. The id must be set
 * before the load starts, since both calls send it. requestCloudData, on the load's worker, posts
 * the package itself as RESULT_PACKAGE on the main thread, then returns the welfare list for
 * RESULT_LOADED. toGetWelFare claims on its own thread and posts RESULT_GET. When the answer
 * carries a welfare, it restarts the load from the main thread so the list shows the claim.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.Log;

import app.vip.cashier.helpers.PayTypeUtil;
import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.yingshi.vip.cashier.entity.VipDoGetWelfareResult;
import com.yunos.tv.yingshi.vip.cashier.entity.VipGetWelfareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare of one member package. A load hands the package (RESULT_PACKAGE, a
 * VipGetWelfareInfo) and then its list of welfare as RESULT_LOADED (an empty list on failure);
 * claiming one hands RESULT_GET with the VipDoGetWelfareResult, null when the claim failed.
 */
public class GetWelFareRepository extends PageRepository {
    public static final String TAG = "GetWelFareRepository";
    public static final int RESULT_GET = 3;
    public static final int RESULT_PACKAGE = 4;
    /** The scene a claim is made from. */
    public static final String SCENE = "ott";

    /**
     * Sent as its decimal string; 0 until set.
     */
    public int packageId;

    public GetWelFareRepository(long type) {
        super(type);
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public Object requestCloudData() {
        // Starts empty and stays empty on any failure, so RESULT_LOADED never carries null.
        List<VipGetWelfareInfo.WelfareInfoBean.WelfareListBean> list = new ArrayList<>();
        try {
            VipGetWelfareInfo info = SourceMTopDao.getWelfareInfo(String.valueOf(packageId));
            if (info != null) {
                // Posted before the list is returned, so listeners get the package ahead of its
                // welfare.
                post(RESULT_PACKAGE, info);
                if (info.getWelfareInfo() != null && info.getWelfareInfo().getWelfareList() != null) {
                    list.addAll(info.getWelfareInfo().getWelfareList());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getWelfareInfo failed: " + e.getMessage());
        }
        return list;
    }

    /**
     * Claims the welfare; the answer comes as RESULT_GET, and the list is loaded again after a
     * claim that the server took.
     */
    public void toGetWelFare(final VipGetWelfareInfo.WelfareInfoBean.WelfareListBean welfare) {
        if (welfare == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                VipDoGetWelfareResult result = null;
                try {
                    // The two null arguments are passed as they stand; the session token is read
                    // from the member API at the moment of the call.
                    result = SourceMTopDao.doGetWelfare(welfare.getId(), String.valueOf(packageId), SCENE,
                            null, null, PayTypeUtil.MemberApi.getSessionToken());
                } catch (Exception e) {
                    Log.w(TAG, "doGetWelfare failed: " + e.getMessage());
                }
                // Posted even when null, so the caller learns that the claim failed.
                post(RESULT_GET, result);
                if (result != null && result.getWelfare() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Passing false leaves a load already on its way to finish instead of
                            // restarting it.
                            forceRefresh(false);
                        }
                    });
                }
            }
        }, TAG).start();
    }
}
