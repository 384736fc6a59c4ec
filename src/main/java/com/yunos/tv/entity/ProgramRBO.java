/*
 * Joins a program's detail answer with the play state the client keeps, and exposes both through
 * reads that tolerate nulls. The video lists are rebuilt on every call from videoGroup, or from
 * conVideos when there are no groups, and every lookup by position, name or id goes through that
 * flattened list. toProgramRBO and getProgram convert to and from the history Program and share
 * one cached instance in mProgram. The charge object drives the VIP check, the purchase check and
 * the buy and login checks for each definition.
 */
package com.yunos.tv.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Program data used by the player and the detail page: the server detail (show, charge, video
 * groups...) plus the play state kept on the client (last played file, position, urls...).
 *
 * Built either from the detail interface (ProgramRBOFromServer.toProgramRBO) or from a history
 * Program (toProgramRBO(Program)).
 */
public class ProgramRBO implements BaseProgram, Serializable {
    private static final long serialVersionUID = 1L;

    /** Page size used when asking for the videos around the current one. */
    public static final int PAGE_SIZE_AROUND = 20;

    /** Definition indexes used by the needXxxBuy / needXxxLogin checks (same as the player's). */
    public static final int DEF_FLUENCY = 0;
    /**
     * Each value is used as a map key by the matching needXxx check, so changing one makes that
     * check read a different entry; no constant exists for index 5, so it is never checked here.
     */
    public static final int DEF_NORMAL = 1;
    public static final int DEF_HIGH = 2;
    public static final int DEF_FHD = 3;
    public static final int DEF_4K = 4;
    public static final int DEF_DOLBY = 6;
    public static final int DEF_1080HDR = 7;
    public static final int DEF_4KHDR = 8;

    // ---------------- server data ----------------
    public String traceId;
    public DetailParasRBO paras;
    /**
     * Source of the VIP, pay, purchase and per-definition checks below; when it is null, every one
     * of them returns false.
     */
    public Charge charge;
    public ActivityButton interactiveButton;
    public PayButton payButton;
    /**
     * Used as the video list only when videoGroup is null or empty; see getVideoSequenceRBO_ALL.
     */
    public List<SequenceRBO> conVideos;
    /**
     * When non-empty it wins over conVideos, and the group order sets the order of the flattened
     * list, and so the positions used by getSequenceRBO(int).
     */
    public List<VideoGroup> videoGroup;
    public boolean freeAd;
    /** Video id the play button starts directly. */
    public String firstPlay;
    /**
     * When null, the show accessors return null, 0 or false; getProgramId prefers show.programId
     * over id.
     */
    public ShowFullRBO show;
    public LoadingInfo loadingInfo;
    public List<PersonRBO> teachers;
    public FocusInfo focusInfo;
    public List<EActor> recReasons;
    public String videoGroupTitle;
    public CompetitionInfo competitionInfo;

    // ---------------- program / client state ----------------
    public String id;
    public String name;
    public int showType;
    public String viewCount;
    /**
     * In toProgramRBO this is parsed from the history Program's text; it is 0 when that text is
     * empty or not an integer.
     */
    public int belong;
    public boolean isVr;
    public String strJson;
    public transient DoubanComments doubanComments;
    public transient long dbDate;
    public long price;
    public long primeCost;
    public String fileId;
    /**
     * Being transient, this comes back as 0 rather than 20 after Java deserialization; the other
     * initialized transient fields likewise return as null, false or 0.
     */
    public transient int JUJI_GROUP_NUM = 20;
    public transient int pelmevioIndex;
    public transient String lastplayFileName;
    /**
     * Preferred over fileId when getCurrentEnhanceVideoType picks the video being played.
     */
    public transient String lastFileId;
    public transient int lastplayPosition = 0;
    public transient String lastTsInfo;
    public transient String[] videoUrls;
    public transient boolean isZhuijuUpdate = false;
    public transient String httpDns = "";
    public transient String drmToken = "";
    public transient Uri drmUri = null;
    public transient boolean isTrial = false;
    public transient long startTime = 0L;
    public transient long endTime = 0L;
    public transient long duration = 0L;
    public boolean isUpdate = false;
    public boolean isDelete = false;
    public boolean isShow = true;
    public int retry = 0;
    public String user = "";
    public long playStartTime = 0;
    public long playEndTime = 0;
    public String source = "";
    public String tag = "";
    public int retryCount = 0;

    /** The history Program this object was built from, if any. */
    private transient Program mProgram;

    /**
     * Builds a ProgramRBO from a history Program: copies id, name and the play state; show is
     * created empty so that callers can fill it. A null program gives an empty object.
     */
    public static ProgramRBO toProgramRBO(Program program) {
        // Created first, so a null program still yields a usable empty object rather than null.
        ProgramRBO rbo = new ProgramRBO();
        if (program == null) {
            return rbo;
        }
        // Kept so that getProgram later returns this same instance instead of building a new one.
        rbo.mProgram = program;
        rbo.id = program.id;
        rbo.name = program.name;
        rbo.showType = program.showType;
        rbo.viewCount = program.viewCount;
        rbo.isVr = program.isVr;
        rbo.strJson = program.strJson;
        // charge is shared by reference, so the history Program and this object see the same later
        // changes to it.
        rbo.charge = program.charge;
        rbo.fileId = program.fileId;
        rbo.price = program.price;
        rbo.primeCost = program.primeCost;
        try {
            // Program.belong is text, and trim allows spaces: " 3 " gives 3, while "abc" throws
            // NumberFormatException and falls back to 0.
            rbo.belong = TextUtils.isEmpty(program.belong) ? 0 : Integer.parseInt(program.belong.trim());
        } catch (NumberFormatException e) {
            rbo.belong = 0;
        }
        // A new show is always made, with programId set, so getProgramId returns program.id; from
        // is copied so that getShow_from matches the history entry.
        rbo.show = new ShowFullRBO();
        rbo.show.programId = program.id;
        rbo.show.showName = program.name;
        rbo.show.showType = program.showType;
        rbo.show.from = program.from;
        return rbo;
    }

    /**
     * The Program view of this object: the one it was built from, or a new Program filled from the
     * show data.
     */
    public Program getProgram() {
        // Once cached, later changes to show, charge or the play state are not reflected in the
        // Program returned here.
        if (mProgram != null) {
            return mProgram;
        }
        Program program = new Program();
        // These go through the null-safe accessors, so a null show gives a null name and 0 for
        // type and from.
        program.id = getProgramId();
        program.name = getShow_showName();
        program.showType = getShow_showType();
        program.from = getShow_from();
        program.charge = charge;
        program.fileId = fileId;
        program.lastFileId = lastFileId;
        program.lastplayFileName = lastplayFileName;
        program.lastplayPosition = lastplayPosition;
        program.duration = duration;
        program.isVr = isVr;
        if (show != null) {
            program.picHorizontal = show.showThumbUrl;
            program.picUrl = show.showVthumbUrl;
            program.description = show.showDesc;
            program.viewTag = show.viewTag;
            program.score = show.score;
            program.mark = show.mark;
            program.fileCount = show.episodeTotal;
            // isDynTotal is an int flag; only 1 becomes true.
            program.isDynCount = show.isDynTotal == 1;
            program.lastSequence = show.lastSequence;
            program.breakEndTime = show.skipTail;
            if (show.director != null) {
                // A list joins with commas, so ["A", "B"] gives "A,B"; a null list leaves the
                // field unset.
                program.director = TextUtils.join(",", show.director);
            }
            if (show.performer != null) {
                program.actor = TextUtils.join(",", show.performer);
            }
        }
        // Cached so that repeated calls return the same Program instance.
        mProgram = program;
        return program;
    }

    /** show.programId, falling back to id. */
    public String getProgramId() {
        // An empty show.programId counts as missing, so both null and "" fall back to id.
        if (show != null && !TextUtils.isEmpty(show.programId)) {
            return show.programId;
        }
        return id;
    }

    public int getBelong() {
        return belong;
    }

    public boolean isVR() {
        return isVr;
    }

    /**
     * Whether the video {@code videoId} is a VR video: the program's VR flag, or a VR mark on the
     * matching video.
     */
    public boolean isVR(String videoId) {
        // The program-wide flag wins, so a false flag on a single video cannot turn it off.
        if (isVr) {
            return true;
        }
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }
        // The first video whose videoId matches decides the answer; if none matches, the result is
        // false.
        for (SequenceRBO rbo : getVideoSequenceRBO_ALL()) {
            if (rbo != null && videoId.equals(rbo.videoId)) {
                return rbo.isVr;
            }
        }
        return false;
    }

    public String getViewTag() {
        return show == null ? null : show.viewTag;
    }

    public boolean isVip() {
        return charge != null && charge.isVip;
    }

    /** 是否是付费节目 */
    public boolean isChargeProgram() {
        return charge != null && charge.isPay;
    }

    /** 已经购买: paid program whose charge says purchased. */
    public boolean isBoughtState() {
        // isPay is also required, so a purchased flag on a free program does not count as bought;
        // needBuy relies on this.
        return charge != null && charge.isPay && charge.isPurchased;
    }

    public boolean isParas_danmuOpen() {
        return paras != null && paras.danmuOpen;
    }

    // ---------------- show accessors (null-safe) ----------------

    public String getShow_showId() {
        return show == null ? null : show.showId;
    }

    public String getShow_showStrId() {
        return show == null ? null : show.showStrId;
    }

    public String getShow_showName() {
        return show == null ? null : show.showName;
    }

    public int getShow_showType() {
        // A null show gives 0, the same as a show whose field is 0, so callers cannot tell the two
        // apart.
        return show == null ? 0 : show.showType;
    }

    public int getShow_from() {
        return show == null ? 0 : show.from;
    }

    public int getShow_showCategory() {
        return show == null ? 0 : show.showCategory;
    }

    public int getShow_episodeTotal() {
        return show == null ? 0 : show.episodeTotal;
    }

    public boolean isShow_isDynTotal() {
        // Only the value 1 counts; a null show gives false.
        return show != null && show.isDynTotal == 1;
    }

    public String getShow_showDesc() {
        return show == null ? null : show.showDesc;
    }

    public List<String> getShow_genre() {
        return show == null ? null : show.genre;
    }

    public List<String> getShow_director() {
        return show == null ? null : show.director;
    }

    // ---------------- video lists ----------------

    /**
     * Every video of the program: the videos of all groups in order, or conVideos when there are
     * no groups. Never null.
     */
    public List<SequenceRBO> getVideoSequenceRBO_ALL() {
        // A new list is built on each call, so callers can change it without touching the
        // program's lists; the SequenceRBO objects themselves are shared.
        List<SequenceRBO> all = new ArrayList<SequenceRBO>();
        // Groups take precedence: if videoGroup has any entry, conVideos is ignored even when
        // every group is null or has no videos, and the result is then empty.
        if (videoGroup != null && !videoGroup.isEmpty()) {
            for (VideoGroup group : videoGroup) {
                if (group != null && group.video != null) {
                    all.addAll(group.video);
                }
            }
        } else if (conVideos != null) {
            // Null entries are copied as they are, in this branch and from group.video above.
            all.addAll(conVideos);
        }
        return all;
    }

    /** Regular episodes (videoType EPISODE) of getVideoSequenceRBO_ALL. Never null. */
    public List<SequenceRBO> getVideoSequenceRBO_GENERAL() {
        List<SequenceRBO> list = new ArrayList<SequenceRBO>();
        for (SequenceRBO rbo : getVideoSequenceRBO_ALL()) {
            // Null entries are dropped here and in getVideoSequenceRBO_EXTRA, so GENERAL and EXTRA
            // together can be shorter than ALL.
            if (rbo != null && rbo.isEpisode()) {
                list.add(rbo);
            }
        }
        return list;
    }

    /** Videos that are not regular episodes (trailers, extras). Never null. */
    public List<SequenceRBO> getVideoSequenceRBO_EXTRA() {
        List<SequenceRBO> list = new ArrayList<SequenceRBO>();
        for (SequenceRBO rbo : getVideoSequenceRBO_ALL()) {
            if (rbo != null && !rbo.isEpisode()) {
                list.add(rbo);
            }
        }
        return list;
    }

    /** The video at {@code pos} of getVideoSequenceRBO_ALL, or null when out of range. */
    public SequenceRBO getSequenceRBO(int pos) {
        List<SequenceRBO> all = getVideoSequenceRBO_ALL();
        // pos counts across all groups, not within one; with 3 videos, pos 3 or -1 gives null.
        return pos >= 0 && pos < all.size() ? all.get(pos) : null;
    }

    /**
     * The video whose episode number (as text), title or video id equals {@code videoName}; null
     * when none does.
     */
    public SequenceRBO getSequenceRBO(String videoName) {
        if (TextUtils.isEmpty(videoName)) {
            return null;
        }
        for (SequenceRBO rbo : getVideoSequenceRBO_ALL()) {
            if (rbo == null) {
                continue;
            }
            // Each video is tried against its episode number as text, its title and its videoId;
            // the first video matching any of them wins, so "2" matches episode 2 before a later
            // video whose title is "2".
            if (videoName.equals(String.valueOf(rbo.sequence)) || videoName.equals(rbo.title)
                    || videoName.equals(rbo.videoId)) {
                return rbo;
            }
        }
        return null;
    }

    /**
     * Enhanced format of the video being played (lastFileId, else fileId); ORIGIN when unknown.
     */
    public EnhanceVideoType getCurrentEnhanceVideoType() {
        // An empty lastFileId counts as missing, so fileId is used until a last played file is
        // set.
        String vid = !TextUtils.isEmpty(lastFileId) ? lastFileId : fileId;
        if (!TextUtils.isEmpty(vid)) {
            for (SequenceRBO rbo : getVideoSequenceRBO_ALL()) {
                if (rbo != null && vid.equals(rbo.videoId)) {
                    return rbo.getEnhanceVideoType();
                }
            }
        }
        // Also returned when no video has the chosen id.
        return EnhanceVideoType.ENHANCE_VIDEO_TYPE_ORIGIN;
    }

    // ---------------- definition rights ----------------
    // charge.paidPlaySetMap / loginPlaySetMap are keyed by the definition index; a key with a
    // non-zero value means that definition needs a purchase / a login. A program already bought
    // needs no purchase.

    private boolean needBuy(int def) {
        // A bought program never needs a purchase for any definition, whatever the paid map holds.
        if (charge == null || isBoughtState()) {
            return false;
        }
        return hasFlag(charge.paidPlaySetMap, def);
    }

    private boolean needLogin(int def) {
        // Unlike needBuy, a purchase does not lift the login requirement.
        return charge != null && hasFlag(charge.loginPlaySetMap, def);
    }

    private static boolean hasFlag(Map<Integer, Long> map, int def) {
        if (map == null) {
            return false;
        }
        Long v = map.get(def);
        // A missing key and a value of 0 both mean no requirement, so {4: 1} flags only DEF_4K.
        return v != null && v != 0L;
    }

    /**
     * One public check for each definition constant; all share needBuy's rule that a bought
     * program needs no purchase.
     */
    public boolean needDEFFLUENCYBuy() { return needBuy(DEF_FLUENCY); }
    public boolean needDEFNORMALBuy() { return needBuy(DEF_NORMAL); }
    public boolean needDEFHIGHBuy() { return needBuy(DEF_HIGH); }
    public boolean needDEFFHDBuy() { return needBuy(DEF_FHD); }
    public boolean needDEF4KBuy() { return needBuy(DEF_4K); }
    public boolean needDolbyBuy() { return needBuy(DEF_DOLBY); }
    public boolean needDEF1080HDRBuy() { return needBuy(DEF_1080HDR); }
    public boolean needDEF4KHDRBuy() { return needBuy(DEF_4KHDR); }

    /**
     * One login check for each definition constant, all reading loginPlaySetMap through needLogin.
     */
    public boolean needDEFFLUENCYLogin() { return needLogin(DEF_FLUENCY); }
    public boolean needDEFNORMALLogin() { return needLogin(DEF_NORMAL); }
    public boolean needDEFHIGHLogin() { return needLogin(DEF_HIGH); }
    public boolean needDEFFHDLogin() { return needLogin(DEF_FHD); }
    public boolean needDEF4KLogin() { return needLogin(DEF_4K); }
    public boolean needDolbyLogin() { return needLogin(DEF_DOLBY); }
    public boolean needDEF1080HDRLogin() { return needLogin(DEF_1080HDR); }
    public boolean needDEF4KHDRLogin() { return needLogin(DEF_4KHDR); }
}
