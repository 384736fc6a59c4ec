/*
 * Holds one program as parsed from JSON and serves it as card data. Fastjson fills the fields,
 * using the alternate names and the setFrom and setReleaseDate setters to accept other server
 * formats. The derived getters turn showType, dynCount and the sequence fields into display text.
 * The CardData methods bind the card, build tracking parameters and route clicks, refusing
 * programs the server marks as blacklisted. isFavor and toggleFavor hand work to low-priority
 * tasks, while isFavorSync and favorSync touch the favor record on the calling thread.
 */
package com.youku.child.tv.base.entity.program;

import android.text.TextUtils;

import user.sync.BlacklistManager;
import app.callback.ResultCallback;
import app.card.CardData;
import app.card.CardHost;
import app.preload.PreloadExecutor;
import app.preload.play.PreloadPlayCallable;
import app.router.Route;
import app.router.RouteHelper;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.core.context.SkinResources;
import app.account.AccountManager;
import app.babyinfo2.TimeUtils2;
import c.o.e.a.d.playrecord.PlayRecordManager;
import BaseCore.Dimens;
import c.o.e.a.d.g.programtask.FavorSyncTask;
import c.o.e.a.d.g.programtask.FavorToggleTask;
import c.o.e.a.d.g.programtask.FavorResultCallback;
import c.o.e.a.d.g.programtask.BlacklistDisableCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.video.constants.ProgramLanguage;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Program Entity -- 节目相关信息
 */
public class Program implements IEntity, CardData {
    public static final String TAG = "Program";
    /**
     * alternateNames lets Fastjson fill this from "id" as well as "programId".
     */
    @JSONField(alternateNames = "id")
    public String programId;
    public String showId;

    @JSONField(alternateNames = "name")
    public String showName;

    @ProgramType
    public int showType;

    public String showSubtitle;

    public String viewPoint;

    @JSONField(alternateNames = {"picHorizontal", "showThumbUrl"})
    public String showHThumbUrl;

    @JSONField(alternateNames = {"picUrl", "showVthumbUrl"})
    public String showVthumbUrl;

    @JSONField(alternateNames = {"dynCount", "isDynCount"})
    public boolean dynCount;

    // 集数
    @JSONField(alternateNames = "fileCount")
    public int episodeTotal;

    // 评分
    public String score;

    // 最高更新的集数
    public String lastSequence;

    public Date releaseDate;

    public int paid;
    public int belong;
    public String genre;
    // 是否独家
    public boolean exclusive;

    public int chargeType;

    public String tips;
    // 最小年龄
    @JSONField(alternateNames = "kidsAgeMin")
    public int ageMonthMin;

    // 最大年龄
    @JSONField(alternateNames = "kidsAgeMax")
    public int ageMonthMax;
    public int from;

    public String viewTag;
    public boolean inBlacklist;


    public String mark;

    // 豆瓣评分
    public BigDecimal doubanRating;
    // 节目语言
    public int showLang;

    public String scm;
    public String scmInfo;
    public String ykScmInfo;
    public int seriesId;
    /**
     * The episode to open, 1-based; 0 when none is asked for.
     */
    public int fileIndex;
    public String series;
    public String audiolang;

    public String area;
    public BigDecimal reputation;


    /**
     * 标记排列顺序优先级
     */
    public static final String[] PRIORITY_LIST = new String[]{"英语", "搜索", "学知识",
            "儿歌", "动画"};

    /**
     * Matches by substring, so any audiolang text containing ProgramLanguage.EN.desc counts.
     */
    public boolean hasEnglishAudio() {
        return audiolang != null && audiolang.contains(ProgramLanguage.EN.desc);
    }

    @Override
    public String getTitle() {
        return showName;
    }

    /**
     * 获取优先级最高的标签
     */
    public String getFirstViewTag() {
        // Tags are split on single spaces; an empty or null viewTag gives "" rather than null.
        String firstViewTag = "";
        if (!TextUtils.isEmpty(viewTag)) {
            firstViewTag = getTheHighestPriorityTag(viewTag.split(" "));
        }
        return firstViewTag;
    }


    /**
     * 返回优先级最高的tag, 没有匹配时返回第一个
     */
    private String getTheHighestPriorityTag(String[] tags) {
        if (tags == null || tags.length == 0) {
            return null;
        }
        // Starts above every valid index, so it only drops when a tag matches the list.
        int smallestIndex = Integer.MAX_VALUE;

        for (String tag : tags) {
            for (int i = 0; i < PRIORITY_LIST.length; i++) {
                if (tag.equals(PRIORITY_LIST[i]) && i < smallestIndex) {
                    smallestIndex = i;
                }
            }
        }

        // Example: tags ["动画", "儿歌"] give 儿歌, because index 3 beats 4; tags with no listed entry
        // give the first tag unchanged.
        return smallestIndex < PRIORITY_LIST.length ? PRIORITY_LIST[smallestIndex] : tags[0];
    }


    /**
     * In the parents' blacklist: marked so by the server, or in the blacklist synced to this
     * device.
     */
    public boolean isBlackList() {
        // The local list is checked only when the server flag is false.
        return inBlacklist || BlacklistManager.getInstance().isBlacklisted(programId);
    }

    /**
     * 判断节目是否为综艺
     *
     * @return whether program is variety.
     */
    public boolean isVariety() {
        return showType == 4;
    }

    /**
     * 判断节目是否为电视剧
     *
     * @return whether program is TV series.
     */
    public boolean isSeries() {
        return showType == 3;
    }

    /**
     * 判断节目是否为电影
     *
     * @return whether program is movie.
     */
    public boolean isMovie() {
        return showType == 1;
    }

    /**
     * True for from values 7 and 9; setFrom maps the string "youku" to 7.
     */
    public boolean isYouku() {
        return from == 7 || from == 9;
    }

    public boolean isSeriesOrVariety() {
        return isSeries() || isVariety();
    }


    /**
     * Movies get an empty title and an empty sequence counts as "1". Example: a series with "5"
     * gives 第5集, and any other non-movie with "5" gives 5期.
     */
    public String formatSequenceTitle(String sequence) {
        if (isMovie()) {
            return "";
        }
        if (TextUtils.isEmpty(sequence)) {
            sequence = "1";
        }
        final String suffix = isSeries()? "集":"期";
        final String prefix = isSeries()? "第":"";
        return prefix + sequence + suffix;
    }

    /**
     * Only paid == 1 counts; every other value is unpaid.
     */
    public boolean isPaid() {
        return paid == 1;
    }

    /**
     * 获取节目年份
     */
    public int getReleaseYear() {
        // Returns 0 when no date is set; the year comes from a default-locale Calendar.
        int result = 0;
        if (releaseDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(releaseDate);
            result = calendar.get(Calendar.YEAR);
        }
        return result;
    }

    /**
     * Only series and variety get text. With dynCount set, a series with lastSequence "12" reads
     * 更新至第12集; otherwise a variety with episodeTotal 30 reads 30期全. Anything else returns "".
     */
    public String getUpdateTitle() {
        //Update and all info.
        if (isSeriesOrVariety()) { //综艺和电视剧
            String specialText = "";
            if (isSeries()) {
                specialText = "第";
            }
            String unit = "期";
            if (isSeries()) {
                unit = "集";
            }
            if (dynCount) {
                return "更新至" + specialText + lastSequence + unit; //更新
            } else {
                return episodeTotal + unit + "全"; //全
            }
        }
        return "";
    }

    /**
     * Numeric strings are stored as numbers; "youku" maps to 7; any other non-number leaves from
     * unchanged.
     */
    @JSONField(alternateNames = "from")
    public void setFrom(String from) {
        try {
            this.from = Integer.parseInt(from);
        } catch (NumberFormatException e) {
            if (TextUtils.equals("youku", from)) {
                this.from = 7;
            }
        }
    }

    /**
     * A digits-only value is read as epoch milliseconds; otherwise the yyyy-MM-dd pattern is
     * tried, but only when releaseDate is still null. Empty input leaves releaseDate unchanged.
     */
    @JSONField(alternateNames = {"releaseTime", "releaseDateYouku"})
    public void setReleaseDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return;
        }
        if (TextUtils.isDigitsOnly(timestamp)) {
            releaseDate = new Date(Long.valueOf(timestamp));
        }
        if (releaseDate == null) {
            releaseDate = TimeUtils2.parseDate(timestamp, "yyyy-MM-dd");
        }
        if (timestamp == null) {
            releaseDate = TimeUtils2.parseDate(timestamp, "yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public String getImgUrl() {
        return showVthumbUrl;
    }

    @Override
    public boolean enableBackground() {
        return false;
    }

    @Override
    public int[] viewSize() {
        // Returns width then height, read from dimension resources on each call.
        return new int[]{
                SkinResources.getDimen(Dimens.ykc_dp_184),
                SkinResources.getDimen(Dimens.ykc_dp_276)
        };
    }

    @Override
    public HashMap<String, String> getUtCommonParam() {
        // programId fills both show_id and content_id, and chargeType is sent as is_vipcontent.
        HashMap<String, String> args = new HashMap<>();
        args.put("show_id", programId);
        args.put("content_id", programId);
        args.put("show_name", showName);
        args.put("is_vipcontent", String.valueOf(chargeType));
        args.put("controlName", "show");
        args.put("inBlacklist", String.valueOf(inBlacklist));
        // Pulls yk_scm_info out of scmInfo and keeps it in ykScmInfo, so later calls skip the
        // parse once it is found; a parse failure is only logged, and the key is then left out.
        if (!TextUtils.isEmpty(scmInfo) && TextUtils.isEmpty(ykScmInfo)) {
            try {
                ykScmInfo = JSON.parseObject(scmInfo).getString("yk_scm_info");
            } catch (Exception e) {
                LogFacade.debug(TAG, "parse yk_scm_info error");
            }
        }
        if (!TextUtils.isEmpty(ykScmInfo)) {
            args.put("yk_scm_info", ykScmInfo);
        }
        return args;
    }

    @Override
    public void clickAction(CardHost host) {
        // Only the server flag is checked here before showing the tip; the locally synced list is
        // not consulted.
        if (inBlacklist) {
            app.blacklist.BlacklistManager.showProgramTip(host.getContext());
            return;
        }
        // When no route is found, the click does nothing.
        Route route = RouteHelper.routeForProgram(this);
        if (route != null) {
            route.start(host.getContext());
        }
    }

    @Override
    public void addBlack(CardHost host) {
        // Checks the user.sync BlacklistManager, then adds the program through
        // app.blacklist.BlacklistManager with a callback tied to this program and host; a program
        // already listed only shows a tip.
        if (!BlacklistManager.getInstance().isBlacklisted(programId)) {
            app.blacklist.BlacklistManager.getInstance().addProgram(host.getContext(), programId, showName
                    , new BlacklistDisableCallback(this, host));
        } else {
            app.blacklist.BlacklistManager.showAlreadyInBlacklistTip(host.getContext());
        }
    }

    @Override
    public void handleMark(CardHost host) {
        // Card 0 gets the mark only when one exists. Card 1 always gets the title and update line,
        // and the card view is disabled for programs the server marks as blacklisted.
        if (!TextUtils.isEmpty(mark)) {
            host.getCard(0).bind(true, mark);
        }
        host.getCard(1).bind(getTitle(), getUpdateTitle());
        host.getCardView().setDisable(inBlacklist);
    }

    /**
     * Returns at once; the answer arrives on the callback from a low-priority task.
     */
    public void isFavor(ResultCallback<Boolean, Boolean> callback) {
        ThreadUtils.submitLowPriorityTask(new FavorSyncTask(this, callback));
    }

    /**
     * True when a favor record exists for this program under the current account id, or the
     * default one; this runs on the calling thread.
     */
    public boolean isFavorSync() {
        return PlayRecordManager.getInstance().getFavor(programId
                , AccountManager.getInstance().getYtidOrDefault()) != null;

    }

    public void toggleFavor(ResultCallback<Boolean, Boolean> callback) {
        ThreadUtils.submitLowPriorityTask(new FavorToggleTask(this, callback));
    }

    /**
     * Builds a ProgramFavor copied from this program, then updates it when favor is true and
     * deletes it otherwise, returning that call's result.
     */
    public boolean favorSync(boolean favor) {
        ProgramFavor programFavor = new ProgramFavor();
        programFavor.copy(this);
        boolean result;
        if (favor) {
            result = programFavor.update(true);
        } else {
            result = programFavor.delete(true);
        }
        return result;
    }

    public void addToBlackList(ResultCallback callback) {
        BlacklistManager.getInstance().addProgram(programId, callback);
    }

    public void removeFromBlackList(ResultCallback callback) {
        BlacklistManager.getInstance().removeProgram(programId, callback);
    }

    /**
     * Copies identity, display, age, source, tag, blacklist and series fields; chargeType, paid,
     * tips, scmInfo, ykScmInfo, fileIndex and the ratings keep their old values, and releaseDate
     * ends up sharing the same Date object.
     */
    public void copy(Program another) {
        this.showId = another.showId;
        this.programId = another.programId;
        this.showName = another.showName;
        this.showType = another.showType;
        this.showSubtitle = another.showSubtitle;
        this.viewPoint = another.viewPoint;
        this.showHThumbUrl = another.showHThumbUrl;
        this.showVthumbUrl = another.showVthumbUrl;
        this.dynCount = another.dynCount;
        this.episodeTotal = another.episodeTotal;
        this.score = another.score;
        this.belong = another.belong;
        this.ageMonthMin = another.ageMonthMin;
        this.ageMonthMax = another.ageMonthMax;
        this.from = another.from;
        this.releaseDate = another.releaseDate;
        this.viewTag = another.viewTag;
        this.inBlacklist = another.inBlacklist;
        this.mark = another.mark;
        this.scm = another.scm;
        this.lastSequence = another.lastSequence;
        this.seriesId = another.seriesId;
        this.series = another.series;
        this.audiolang = another.audiolang;
    }

    public void pelvaRa() {
        // Wraps a PreloadPlayCallable for this program, paired with a FavorResultCallback, in a
        // MEDIA-priority task and posts it to the PreloadExecutor singleton.
        PreloadTask task = new PreloadTask<>(new PreloadPlayCallable(this, new FavorResultCallback(this)), ThreadProvider.Priority.MEDIA);
        PreloadExecutor.getInstance().postTask(task, true);
    }
}
