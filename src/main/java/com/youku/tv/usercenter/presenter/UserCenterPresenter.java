/*
 * Loads user-center node data for a node presenter by handing each request to UserCenterMtop. It
 * remembers the last page number, so the two-argument overload can request the same page again.
 */
package com.youku.tv.usercenter.presenter;

import com.youku.tv.common.presenter.NodePresenter;
import com.youku.tv.common.presenter.ViewContract;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.usercenter.mtop.UserCenterMtop;
import com.youku.uikit.UIKitConfig;

public class UserCenterPresenter extends NodePresenter {
    public static final String TAG = "UserCenterPresenter";

    /**
     * Starts at 1. Only the four-argument loadServerData writes it, and the two-argument one reads
     * it.
     */
    public int mPageNo = 1;

    public UserCenterPresenter(String nodeId, String pageNo, ViewContract pageBridger) {
        super(nodeId, pageNo, pageBridger);
    }

    @Override
    public String loadServerData(String nodeId, int pageNum, int pageSize, String dataType, String extParams) {
        // Page numbers below 1 become 1 (0 becomes 1, 3 stays 3). nodeId, pageSize, dataType and
        // extParams are not used.
        int pno = (pageNum >= 1) ? pageNum : 1;
        mPageNo = pno;
        String nodesStr = UserCenterMtop.requestUserCenterData(pno);
        if (UIKitConfig.isDebugMode()) {
            Log.ld(TAG, "loadServerData: " + nodesStr);
        }
        return nodesStr;
    }

    @Override
    public String loadServerData(String pageNum, String dataType) {
        // Ignores pageNum and requests the page stored in mPageNo.
        String nodesStr = UserCenterMtop.requestUserCenterData(mPageNo);
        if (UIKitConfig.isDebugMode()) {
            Log.ld(TAG, "loadServerData: " + nodesStr);
        }
        return nodesStr;
    }
}
