/*
 * Models a video program for detail, playback and recommendation use: catalog data, charge and
 * purchase state, episode sequence, and many transient playback fields. An instance comes from the
 * default constructor, a RecommendProgram, a JSON object through parseFromJson, or a Parcel
 * through CREATOR, and each source fills its own subset of fields. writeToParcel and CREATOR must
 * list the same fields in the same order. createShareJsonData relies on Gson, which skips the
 * transient fields. equals treats two programs as the same only by a non-empty id.
 */
package com.yunos.tv.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.entity.extra.DetailAdditionInfo;
import com.yunos.tv.entity.extra.RecommendInfo;
import com.yunos.tv.entity.extra.RecommendProgram;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Parcelable, BaseProgram {
    public static final int AUTO_INDEX = 5;

    public String id;
    /**
     * Transient, so Gson leaves it out of the share JSON; it is also not written to the parcel.
     */
    public transient DoubanComments doubanComments;
    public String name;
    public String picUrl;
    public String description;
    public String director;
    public String actor;
    public String shopUrl;
    public long pubtime;//合集视频才有播出时间

    public String viewPoint;//合集视频提示点击观点
    public String viewCount;//番剧字段，用于存放点赞数

    public String promoType;

    public boolean isDynCount;
    public int showType;
    public int fileCount;

    public String nodeName;
    public String nodeId;
    public String nodePic;//提供给续播界面给频道显示频道的名称和图片 其他界面不用

    public String fileId;
    public String belong;//收藏标签中使用不可缺少
    public String cats;

    /**
     * Nested programs; writeToParcel writes this list and CREATOR reads it back with Program's
     * class loader, so each element is parcelled recursively.
     */
    public ArrayList<Program> recommend;
    public int rateType;
    public int playType;
    public ArrayList<DetailAdditionInfo> addition;
    public int from;
    public String viewType;
    public String viewTag;
    public String score;
    public long price; /** 分为单位*/
    public String strJson;

    public String picHorizontal;
    public boolean isHorizontal;
    public String picCover;
    public String presenter;
    public int year;
    public ArrayList<ProgramJujiInfo> sequence;
    public Charge charge;
    public long lastSequence;
    public boolean isPrevue;//预告信息
    public long primeCost; //商品原价
    public int chargeType; //商品类型，参考ChargeType
    public ActivityConf activityConf;
    public boolean isChild;

    public String channel;
    public String channelType;
    public String mark;
    /**
     * Starts at 1 for a default-constructed instance, but parseFromJson overwrites it, so a JSON
     * object without breakEndTime yields 0.
     */
    public int breakEndTime = 1;
    public String scm;

    //动态参数
    public List<String> moduleSort;//模块顺序列表
    public ArrayList<TopicDetail> topic;
    public boolean isVr;//vr标志，供详情页判断用

    //缓存相关字段，不作持久化存储使用
    public transient long dbDate;

    /**
     * True only with at least two entries; a null list or a single entry counts as no sequence.
     */
    public boolean isMovieSequence() {
        return sequence != null && sequence.size() > 1;
    }

    /**
     * False whenever charge is null, as on any program built by parseFromJson or the
     * RecommendProgram constructor.
     */
    public boolean isVip() {
        return charge != null && charge.isVip;
    }

    /**
     * 是否是付费节目
     *
     * @return
     */
    public boolean isChargeProgram() {
        return (charge != null && charge.isPay);
    }

    /**
     * 是否是已经购买的状态
     * 要分清付费状态和购买状态：是否可购买  charge.isPay         是否已经购买   charge.isPurchased
     * @return true - 已经购买状态
     */
    public boolean isBoughtState() {
        // A purchased flag without isPay still reads as not bought, because both flags must be
        // set.
        return (charge != null && charge.isPay && charge.isPurchased);
    }

    /**
     * 是否有下集升级
     */
    public static final String HAVE_UPDATE = "1";
    /**
     * 是否有下集升级
     */
    public static final String NO_UPDATE = "0";

    /**
     * Holds HAVE_UPDATE or NO_UPDATE as a string; it is parcelled, so it survives a Parcel round
     * trip.
     */
    public String mHaveUpdate = NO_UPDATE;

    /////////////////////// 业务逻辑字段/////////////////
    public transient String lastplayFileName;
    //公式化播放时断点之前的集Id
    public transient String lastFileId;
    public transient int lastplayPosition = 0;
    public transient boolean isZhuijuUpdate = false;

    public transient boolean danmuOpen = false;
    public transient boolean commentsOpen = false;

    public transient long startTime = 0l;
    public transient long endTime = 0l;
    public transient long duration = 0l;
    public transient String languageVid;
    public transient String lastTsInfo;
    public transient String httpDns = "";
    public transient String drmToken = "";
    public transient Uri   drmUri = null;
    public transient boolean isTrial = false;// 是否是试看内容

    // 类文件列表视频信息
    public transient String[] videoUrls;
    public transient int pelmevioIndex;//记录上次大华视图 播放到的分规格下标

    public String region;

    public transient ArrayList<RelatedPersonInfo> related;

    public transient String languageCode;

    public String seqRate;

    public String tipString;

    public transient ArrayList<RecommendInfo> recommendInfoList;

    public transient int JUJI_GROUP_NUM = 20;

    public boolean isUpdate = false;

    public boolean isShow = true;

    public boolean isDelete = false;

    public int retry = 0;

    public String user = "";

    public long playStartTime = 0;
    public long playEndTime = 0;

    public String source = "";  // 用于区分uri json串中配置的meatrial信息是页面（page_name），还是广告位（adp_id）

    public String tag = "";

    public int retryCount = 0;

    /**
     * Set by both the RecommendProgram constructor and parseFromJson, but, like focusSequence, not
     * parcelled, so it is null after a Parcel round trip.
     */
    public String fileIndex;

    public String focusSequence;

    public Program() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the rest of the object.
     * Booleans come back from a byte for isDynCount and isPrevue, and from an int for isChild and
     * isVr, matching how each was written.
     */
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            Program program = new Program();
            program.id = in.readString();
            program.name = in.readString();
            program.picUrl = in.readString();
            program.description = in.readString();
            program.director = in.readString();
            program.actor = in.readString();
            program.shopUrl = in.readString();
            program.pubtime = in.readLong();
            program.viewPoint = in.readString();
            program.fileCount = in.readInt();
            program.isDynCount = in.readByte() == 1;
            program.showType = in.readInt();
            program.nodeName = in.readString();
            program.nodeId = in.readString();
            program.nodePic = in.readString();

            program.fileId = in.readString();

            program.belong = in.readString();
            program.cats = in.readString();

            // A new Program has null lists, and readList adds into an existing list instead of
            // creating one, so each list is created first; the same holds for addition and
            // sequence below.
            if (program.recommend == null) {
                program.recommend = new ArrayList<Program>();
            }
            in.readList(program.recommend, Program.class.getClassLoader());
            program.rateType = in.readInt();
            program.playType = in.readInt();
            if (program.addition == null) {
                program.addition = new ArrayList<DetailAdditionInfo>();
            }
            in.readList(program.addition, DetailAdditionInfo.class.getClassLoader());
            program.from = in.readInt();
            program.viewType = in.readString();
            program.viewTag = in.readString();
            program.score = in.readString();
            program.price = in.readLong();
            program.picHorizontal = in.readString();
            program.picCover = in.readString();
            program.presenter = in.readString();
            program.year = in.readInt();
            if (program.sequence == null) {
                program.sequence = new ArrayList<ProgramJujiInfo>();
            }
            in.readList(program.sequence, ProgramJujiInfo.class.getClassLoader());
            // charge and activityConf go through writeParcelable, so a null written there comes
            // back as null here.
            program.charge = in.readParcelable(Charge.class.getClassLoader());
            program.lastSequence = in.readLong();
            program.isPrevue = in.readByte() == 1;
            program.primeCost = in.readLong();
            program.chargeType = in.readInt();
            program.activityConf = in.readParcelable(ActivityConf.class.getClassLoader());
            // Any positive int reads as true; writeToParcel only ever writes 1 or 0.
            program.isChild = in.readInt() > 0;
            program.channel = in.readString();
            program.channelType = in.readString();
            program.lastTsInfo = in.readString();
            program.mark = in.readString();
            program.breakEndTime = in.readInt();
            program.scm = in.readString();
            program.isVr = in.readInt() > 0;
            program.mHaveUpdate = in.readString();
            program.region = in.readString();
            program.seqRate = in.readString();
            program.tipString = in.readString();

            return program;
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    /**
     * Uses programId as the id, falling back to the recommendation's own id when programId is null
     * or empty. It copies only scalar display and playback fields, so picUrl, charge, sequence and
     * the list fields stay null. A null argument throws a NullPointerException at the first line.
     */
    public Program(RecommendProgram recAeffectedCardRenderProgram) {
        this.id = recAeffectedCardRenderProgram.programId;
        if (this.id == null || this.id.isEmpty()) {
            this.id = recAeffectedCardRenderProgram.id;
        }
        this.name = recAeffectedCardRenderProgram.name;
        this.description = recAeffectedCardRenderProgram.description;
        this.director = recAeffectedCardRenderProgram.director;
        this.actor = recAeffectedCardRenderProgram.actor;
        this.viewPoint = recAeffectedCardRenderProgram.viewPoint;
        this.fileCount = recAeffectedCardRenderProgram.fileCount;
        this.isDynCount = recAeffectedCardRenderProgram.isDynCount;
        this.showType = recAeffectedCardRenderProgram.showType;
        this.rateType = recAeffectedCardRenderProgram.rateType;
        this.playType = recAeffectedCardRenderProgram.playType;
        this.from = recAeffectedCardRenderProgram.from;
        this.viewType = recAeffectedCardRenderProgram.viewType;

        this.score = recAeffectedCardRenderProgram.score;
        this.picHorizontal = recAeffectedCardRenderProgram.picHorizontal;
        this.year = recAeffectedCardRenderProgram.year;
        this.lastSequence = recAeffectedCardRenderProgram.lastSequence;
        this.isPrevue = recAeffectedCardRenderProgram.isPrevue;
        this.chargeType = recAeffectedCardRenderProgram.chargeType;
        this.lastTsInfo = recAeffectedCardRenderProgram.lastTsInfo;
        this.mark = recAeffectedCardRenderProgram.mark;
        this.scm = recAeffectedCardRenderProgram.scm;
        this.fileIndex = recAeffectedCardRenderProgram.fileIndex;
        this.focusSequence = recAeffectedCardRenderProgram.focusSequence;
        this.viewTag =recAeffectedCardRenderProgram.viewTag;
        this.price = recAeffectedCardRenderProgram.price;
    }

    /**
     * Dereferences subJson at once, so null input throws, unlike the null-tolerant parsers in this
     * package. The id comes from id, or from programId when id is missing or empty. Absent keys
     * become "" for strings and 0 or false for numbers and flags. charge, price, sequence and the
     * list fields are not read, so isChargeProgram is false for every parsed program.
     */
    public static Program parseFromJson(final JSONObject subJson) {
        Program program = new Program();
        program.id = subJson.optString("id");
        if (TextUtils.isEmpty(program.id)) {
            program.id = subJson.optString("programId");
        }
        program.name = subJson.optString("name");
        program.picUrl = subJson.optString("picUrl");
        program.description = subJson.optString("description");
        program.director = subJson.optString("director");
        program.actor = subJson.optString("actor");
        program.shopUrl = subJson.optString("shopUrl");
        program.pubtime = subJson.optLong("pubtime");
        program.viewPoint = subJson.optString("viewPoint");
        program.fileCount = subJson.optInt("fileCount");
        program.isDynCount = subJson.optBoolean("isDynCount");
        program.showType = subJson.optInt("showType");

        program.fileId = subJson.optString("fileId");

        program.belong = subJson.optString("belong");

        program.nodeName = subJson.optString("nodeName");
        program.nodeId = subJson.optString("nodeId");
        program.nodePic = subJson.optString("nodePic");
        program.rateType = subJson.optInt("rateType");
        program.playType = subJson.optInt("playType");
        program.from = subJson.optInt("from");
        program.viewType = subJson.optString("viewType");
        program.viewTag = subJson.optString("viewTag");
        program.score = subJson.optString("score");
        program.picHorizontal = subJson.optString("picHorizontal");
        program.picCover= subJson.optString("picCover");
        program.presenter = subJson.optString("presenter");
        program.year = subJson.optInt("year");
        program.cats =  subJson.optString("cats");
        program.lastSequence = subJson.optLong("lastSequence");
        program.isPrevue = subJson.optBoolean("isPrevue");
        program.chargeType = subJson.optInt("chargeType");
        program.isChild = subJson.optBoolean("isChild");
        program.channel = subJson.optString("channel");
        program.channelType = subJson.optString("channelType");
        program.lastTsInfo = subJson.optString("lastTsInfo");
        program.mark = subJson.optString("mark");
        program.breakEndTime = subJson.optInt("breakEndTime");
        program.scm = subJson.optString("scm");
        program.region = subJson.optString("region");
        program.seqRate = subJson.optString("seqRate");
        program.tipString = subJson.optString("tipString");
        program.fileIndex = subJson.optString("fileIndex");
        program.focusSequence = subJson.optString("focusSequence");

        return program;
    }

    /**
     * Serialises this program with Gson, parses the text back into a JSONObject and adds a URI
     * deep link built on the app scheme from DModeProxy. Any exception is logged at error level
     * and the method returns null.
     */
    public String createShareJsonData(String subItem) {
        String shareJson = null;
        try {
            Gson gson = new Gson();
            String strGson = gson.toJson(this);
            JSONObject shareJsonObj = new JSONObject(strGson);
            String playUri = "";
            // showType 1 or a missing subItem gives a link with id, showType and scm only.
            // showType 3 or 4 with a subItem also writes subItem into the JSON and the link. Any
            // other showType with a subItem, e.g. 2 with "a", leaves URI as an empty string.
            if(showType ==1 || subItem == null || subItem.isEmpty()) {
                playUri = String.format(DModeProxy.getProxy().getAppScheme() + "://yingshi_detail/?id=%s&showType=%s&scm=%s", id, showType, scm);//没有分规格项，就没有subItem字段
            }else if(showType ==3 || showType ==4){
                shareJsonObj.put("subItem", subItem);
                playUri = String.format(DModeProxy.getProxy().getAppScheme() + "://yingshi_detail/?id=%s&showType=%s&subItem=%s&scem=%s", id, showType, subItem, scm);
            }
            shareJsonObj.put("URI", playUri);
            shareJson = shareJsonObj.toString();
        } catch (Exception e) {
            if(LogProviderProxy.isLoggable(android.util.Log.ERROR)) {
                LogProviderProxy.e("program", "create share josn data exception.");
            }
            e.printStackTrace();
        }
        return shareJson;
    }

    /**
     * Matches on id alone, and only when the other program's id is non-empty. So two distinct
     * programs with empty or null ids are never equal, while a program with a null id always
     * equals itself through the identity check.
     */
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            if (obj instanceof Program) {
                Program program = (Program) obj;
                if (program == null || TextUtils.isEmpty(program.id)) {
                    return false;
                }

                return program.id.equals(this.id);
            }
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a subset of the fields, including the transient lastTsInfo, in exactly the order
     * CREATOR reads them back. Fields such as viewCount, promoType, strJson, isHorizontal,
     * moduleSort and topic are not written, so they are lost in a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(description);
        dest.writeString(director);
        dest.writeString(actor);
        dest.writeString(shopUrl);
        dest.writeLong(pubtime);
        dest.writeString(viewPoint);
        dest.writeInt(fileCount);
        dest.writeByte((byte) (isDynCount ? 1 : 0));
        dest.writeInt(showType);
        dest.writeString(nodeName);
        dest.writeString(nodeId);
        dest.writeString(nodePic);

        dest.writeString(fileId);

        dest.writeString(belong);

        dest.writeString(cats);
        // writeList stores each element through Parcel's generic value writer, so every element
        // type must be one that writer supports.
        dest.writeList(recommend);
        dest.writeInt(rateType);
        dest.writeInt(playType);
        dest.writeList(addition);
        dest.writeInt(from);
        dest.writeString(viewType);
        dest.writeString(viewTag);
        dest.writeString(score);
        dest.writeLong(price);
        dest.writeString(picHorizontal);
        dest.writeString(picCover);
        dest.writeString(presenter);
        dest.writeInt(year);
        dest.writeList(sequence);
        dest.writeParcelable(charge, flags);
        dest.writeLong(lastSequence);
        dest.writeByte((byte) (isPrevue ? 1 : 0));
        dest.writeLong(primeCost);
        dest.writeInt(chargeType);
        dest.writeParcelable(activityConf, flags);
        dest.writeInt(isChild ? 1 : 0);
        dest.writeString(channel);
        dest.writeString(channelType);
        dest.writeString(lastTsInfo);
        dest.writeString(mark);
        dest.writeInt(breakEndTime);
        dest.writeString(scm);
        dest.writeInt(isVr ? 1 : 0);
        dest.writeString(mHaveUpdate);
        dest.writeString(region);
        dest.writeString(seqRate);
        dest.writeString(tipString);
    }

    /**
     * Returns "" for a null or empty recommendInfoList. Otherwise it builds a JSON array holding
     * each item's toJson() result in list order and returns its text. The throws clause lets a
     * JSONException from building the array pass to the caller.
     */
    public String parseList() throws JSONException {
        if (recommendInfoList == null || recommendInfoList.size() == 0) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < recommendInfoList.size(); i++) {
            array.put(recommendInfoList.get(i).toJson());
        }
        return array.toString();
    }
}
