/*
 * Supplies the member profile through requestCloudData: it passes the abilities string, set
 * beforehand with setAbilities, to SourceMTopDao.getVipProfileInfo and turns any exception into a
 * logged warning and a null result.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.util.Log;

import app.vip.cashier.helpers.SourceMTopDao;

/**
 * The member profile of the logged-in user (a VipProfileInfo, null on failure), asked with the
 * abilities that the page names.
 */
public class VipProfileRepository extends CloudRepository {
    public static final String TAG = "VipProfileRepository";
    /**
     * Null until setAbilities is called, and read as it stands on each fetch.
     */
    public String abilities;

    public VipProfileRepository(long type) {
        super(type);
    }

    public void setAbilities(String abilities) {
        this.abilities = abilities;
    }

    @Override
    public Object requestCloudData() {
        try {
            return SourceMTopDao.getVipProfileInfo(abilities);
        } catch (Exception e) {
            Log.w(TAG, "getVipProfileInfo failed: " + e.getMessage());
            return null;
        }
    }
}
