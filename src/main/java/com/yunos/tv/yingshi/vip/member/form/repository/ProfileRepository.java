/*
 * Loads the user's cashier identity; exceptions are not caught here and reach CloudAsyTask, which
 * turns them into a null result.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import app.vip.cashier.helpers.SourceMTopDao;

/**
 * The user's identity at the cashier (a ProfileInfo, null on failure).
 */
public class ProfileRepository extends CloudRepository {

    public ProfileRepository(long type) {
        super(type);
    }

    @Override
    public Object requestCloudData() {
        return SourceMTopDao.getCashierIdentity();
    }
}
