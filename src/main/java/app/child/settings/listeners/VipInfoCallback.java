/*
 * Shows the membership expiry on the manager page. From a successful response it reads the endTime
 * of the "130016" entry in the members JSON, formats it as a date and writes it into the member
 * info view. Visibility then follows flags[0], an array shared with the caller that records
 * whether an expiry has been shown.
 */
package app.child.settings.listeners;

import android.text.TextUtils;
import android.view.View;

import app.analytics.ut.UtHelper;
import app.core.log.LogFacade;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import BaseCore.StringIds;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.app.activity.manager.ChildManagerActivity;
import com.youku.child.tv.base.entity.vip.MemInfoDTO;
import com.youku.child.tv.base.mtop.MtopException;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * MTOP callback for VIP/membership info.
 * Parses the membership JSON to extract the expiration date and
 * displays it on the memberInfoView.
 */
public class VipInfoCallback extends MtopRequestCallback<MemInfoDTO> {

    public final ChildManagerActivity activity;
    /**
     * Only ever set to true here and never reset, so once an expiry is shown, a later failed or
     * empty response keeps the view visible.
     */
    public final boolean[] flags;

    public VipInfoCallback(ChildManagerActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void onResult(boolean success, MemInfoDTO result, MtopTask<MemInfoDTO> task, MtopException exception) {
        if (success && result != null && result.members != null) {
            try {
                JSONObject vipData = result.members.getJSONObject("130016");
                if (vipData != null) {
                    String endTimeStr = vipData.getString("endTime");
                    if (!TextUtils.isEmpty(endTimeStr)) {
                        // A non-numeric endTime throws here and is caught below, leaving flags[0]
                        // and the text unchanged.
                        long endTime = Long.parseLong(endTimeStr);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
                        // SimpleDateFormat.format takes the boxed Long as epoch milliseconds and
                        // yields a year.month.day string.
                        String formattedTime = sdf.format(endTime);
                        flags[0] = true;
                        ChildManagerActivity.memberInfoViewOf(activity).setText(
                                String.format(activity.getString(StringIds.edu_parent_kidsinfo_childmode_vip), formattedTime));
                    }
                }
            } catch (Exception e) {
                LogFacade.error("deal memberInfo json", e.getMessage());
            }
        }
        if (flags[0]) {
            ChildManagerActivity.memberInfoViewOf(activity).setVisibility(View.VISIBLE);
            UtHelper.fillShowContentSpm(activity, "child_vip", "", null);
        } else {
            ChildManagerActivity.memberInfoViewOf(activity).setVisibility(View.GONE);
        }
    }
}
