package app.vip.detail.entity;

import android.view.View;

import com.youku.message.ui.entity.DetailBuyPopInfo;

/**
 * Mutable holder with public fields; anchorView keeps a View reference, so an instance kept past
 * its screen also keeps that view alive.
 */
public class VipOuterEntity {
    public String programIdStr;
    public String programName;
    public String programDesc;
    public String programCover;
    public String programLink;
    public int totalEpisodes;
    public String currentPlayNo;
    public boolean preview;
    public boolean trailer;
    public boolean fullScreen;
    public boolean vip;
    public String extra;

    public VipProgramMeta programMeta;
    public int tagType;

    public View anchorView;
    public VipValidityInfo limits;
    public int previewSeconds;

    public String sourceKey;
    public DetailBuyPopInfo buyPopInfo;

    /** The event that opened the cashier, such as EventDef2.lunboSendBuyEvent. */
    public String type;
    /** A view of the business's own, shown at the top of the cashier dialog. */
    public View topView;
    /** Whether the price shown is the password-free pay price. */
    public boolean payChannel;

    /**
     * Always true, so isOuterEntityValid depends only on outerEntity being non-null.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        return "VipOuterEntity{" +
                "programIdStr='" + programIdStr + '\'' +
                ", programName='" + programName + '\'' +
                ", programDesc='" + programDesc + '\'' +
                ", currentPlayNo=" + currentPlayNo +
                ", isPreview=" + preview +
                ", isFullScreen=" + fullScreen +
                ", isVip=" + vip +
                ", extra='" + extra + '\'' +
                '}';
    }
}
