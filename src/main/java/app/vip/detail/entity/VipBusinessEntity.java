/*
 * Pairs a business type with an outer entity; isOuterEntityValid accepts that entity only when it
 * is present and isEnabled returns true.
 */
package app.vip.detail.entity;

public final class VipBusinessEntity {

    public int type;
    public VipOuterEntity outerEntity;

    public boolean isOuterEntityValid() {
        return outerEntity != null && outerEntity.isEnabled();
    }

    @Override
    public String toString() {
        return "VipBusinessEntity{" +
                "type=" + type +
                ", mVipOuterEntity=" + outerEntity +
                '}';
    }
}
