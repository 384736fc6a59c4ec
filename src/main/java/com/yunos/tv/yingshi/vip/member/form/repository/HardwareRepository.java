/*
 * Asks the server for the right tied to this device, identified by its wireless and wired MAC
 * addresses. When the request throws, the exception message is returned instead, so RESULT_LOADED
 * may carry a String rather than the result object.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import app.vip.cashier.helpers.SourceMTopDao;

import com.yunos.tv.config.BusinessConfig;

/**
 * The membership right tied to this device, asked by its wireless and wired MAC addresses: a
 * HardwareRightInfo, or the server's message as a String, or null; loaded when the page first
 * registers.
 */
public class HardwareRepository extends PageRepository {

    public HardwareRepository(long type) {
        super(type);
    }

    @Override
    public Object requestCloudData() {
        try {
            return SourceMTopDao.getHardwareTieInfo(BusinessConfig.getMacAddress(BusinessConfig.walnmac),
                    BusinessConfig.getMacAddress(BusinessConfig.ethmac));
        } catch (Exception e) {
            // The message may itself be null.
            return e.getMessage();
        }
    }
}
