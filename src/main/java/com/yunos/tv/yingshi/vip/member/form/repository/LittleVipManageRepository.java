/*
 * Manages gift memberships. requestCloudData loads the overview for RESULT_LOADED. sendGift gives
 * an ungranted gift either to a phone number or to a listed user, and deleteRecord takes back a
 * granted one. Giving and taking back each run on a new thread and dispatch from it. A successful
 * take-back also reloads the overview on that same thread and dispatches it as RESULT_LOADED,
 * without going through start.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

import com.youku.vip.ottsdk.entity.SendGiftResult;
import com.youku.vip.ottsdk.entity.UserInfoInterFace;
import com.youku.vip.ottsdk.entity.UserVOBean;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleDeleteResult;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;

/**
 * The gift memberships of the user (a LittleVipManage as RESULT_LOADED). Giving a gift answers
 * RESULT_GIFT with a SendGiftResult; taking one back answers RESULT_DELETE with a
 * LittleDeleteResult and then reloads. A failed request answers null.
 */
public class LittleVipManageRepository extends CloudRepository {
    public static final String TAG = "LittleVipManage";
    public static final int RESULT_DELETE = 8;
    public static final int RESULT_GIFT = 9;

    public LittleVipManageRepository(long type) {
        super(type);
    }

    @Override
    public Object requestCloudData() {
        try {
            return SourceMTopDao.getLittleVipManage();
        } catch (Exception e) {
            Log.w(TAG, "getLittleVipManage failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Gives the gift to a phone number; gift is the ungranted gift being given.
     */
    public void sendGift(String phone, String relation, Object gift) {
        // No ytid is sent: the receiver is known by phone and relation alone.
        send(null, phone, relation, gift);
    }

    /**
     * Gives the gift to a user of the account list.
     */
    public void sendGift(UserInfoInterFace user, Object gift) {
        // Only a UserVOBean carries ytid and phone; any other user sends both as null, along with
        // its relation.
        String ytid = user instanceof UserVOBean ? String.valueOf(((UserVOBean) user).ytid) : null;
        String phone = user instanceof UserVOBean ? ((UserVOBean) user).phone : null;
        // A null user sends all three values as null.
        send(ytid, phone, user == null ? null : user.getRelation(), gift);
    }

    private void send(final String ytid, final String phone, final String relation, Object gift) {
        // Any other object passed as gift becomes null and is still sent.
        final LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean bean =
                gift instanceof LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean
                        ? (LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean) gift : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendGiftResult result = null;
                try {
                    result = SourceMTopDao.sendGift(ytid, phone, relation, bean);
                } catch (Exception e) {
                    Log.w(TAG, "sendGift failed: " + e.getMessage());
                }
                // Dispatched from the worker thread; null when the request threw.
                dispatchResult(RESULT_GIFT, result);
            }
        }, TAG).start();
    }

    public void deleteRecord(final LittleVipManage.GrantedTabVOBean.GrantedVOsBean record) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LittleDeleteResult result = null;
                try {
                    result = SourceMTopDao.deleteGrantedVip(record);
                } catch (Exception e) {
                    Log.w(TAG, "deleteGrantedVip failed: " + e.getMessage());
                }
                dispatchResult(RESULT_DELETE, result);
                // Reloads only when the server confirms the take-back; a failed one leaves the
                // shown list as it is.
                if (result != null && result.isStatus()) {
                    // Runs the request synchronously on this worker, so RESULT_LOADED always
                    // arrives after RESULT_DELETE.
                    dispatchResult(RESULT_LOADED, requestCloudData());
                }
            }
        }, TAG).start();
    }
}
