/*
 * Receives the program-detail response through a JSON-to-bean conversion and turns it into a
 * ProgramRBO with toProgramRBO.
 */
package com.yunos.tv.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 普通碎片接口返回的节目详情信息
 *
 * 由于接口召回时有Json串转Bean的过程，所以必须创建一个Bean来接收数据
 */
@Keep
public class ProgramRBOFromServer implements Serializable {
    //点播播放数据
    public String traceId;
    public DetailParasRBO paras;
    public Charge charge;
    public ActivityButton interactiveButton;
    public PayButton payButton;
    public List<SequenceRBO> conVideos;
    public List<VideoGroup> videoGroup;

    public boolean freeAd;
    public String firstPlay; // 引导播放，表示点击播放按钮直接播放此videoId
    public ShowFullRBO show;
    public LoadingInfo loadingInfo; //加载信息
    public List<PersonRBO> teachers; //老师专门提出来
    public FocusInfo focusInfo; //我看我听
    public List<EActor> recReasons; //大家都在看专门提出来
    public String videoGroupTitle; // 列表视频RBO，切换之后的列表标题

    /**
     * Assigns references, so this bean and the returned ProgramRBO share the same lists and nested
     * objects, and a change through one shows in the other. traceId and every field but
     * competitionInfo are copied as they are. competitionInfo is built by
     * CompetitionInfo.getInstance from show.matchInfo, or from an empty string when show is null,
     * so a missing show does not throw here.
     */
    public ProgramRBO toProgramRBO(){
        ProgramRBO programRBO = new ProgramRBO();
        programRBO.traceId = this.traceId;
        programRBO.charge = this.charge;
        programRBO.paras = this.paras;
        programRBO.show = this.show;
        programRBO.videoGroup = this.videoGroup;
        programRBO.payButton = this.payButton;
        programRBO.teachers = this.teachers;
        programRBO.freeAd = this.freeAd;
        programRBO.interactiveButton = this.interactiveButton;
        programRBO.loadingInfo = this.loadingInfo;
        programRBO.competitionInfo = CompetitionInfo.getInstance(null == show ? "" : show.matchInfo);
        programRBO.focusInfo = this.focusInfo;
        programRBO.firstPlay = this.firstPlay;
        programRBO.recReasons = this.recReasons;
        programRBO.conVideos = this.conVideos;
        programRBO.videoGroupTitle = this.videoGroupTitle;
        return programRBO;
    }
}
