/*
 * Holds a product countdown: its time, finish flag, prefix text and normal and focused icons.
 */
package com.youku.business.cashier.model.base;

public class CountDownDTO implements BaseDTO {
    public boolean finish;
    public long countTime;
    public String preCount;
    public String icon;
    public String focusIcon;

    public boolean isSame(CountDownDTO newDto) {
        return newDto != null && countTime == newDto.countTime;
    }

    @Override
    public boolean isValid() {
        // Needs a countTime strictly above 1000, so exactly 1000 is invalid, and it must not be
        // finished.
        return countTime > 1000 && !finish;
    }
}
