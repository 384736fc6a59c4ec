/*
 * Validity requires price, duration, periodCount and quota all to be above zero.
 */
package app.vip.detail.entity;

public class VipValidityInfo {
    public int price;
    public int duration;
    public int periodCount;
    public int quota;

    public boolean isValid() {
        return price > 0 && duration > 0 && periodCount > 0 && quota >0;
    }
}
