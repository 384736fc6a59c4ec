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
