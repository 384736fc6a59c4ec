/*
 * Static factories build `MtopTask` requests for a children's TV app's backend, one method per
 * remote API name. Each one creates the task with the API name and declares a response type with
 * `parameterizedType`, which wraps the payload type in a `BaseMtopPojo` or `BaseEduMtopPojo`
 * envelope. It then adds request parameters and switches the tag map, baby info or language extras
 * on or off. Apart from `reportInfo` and `reportWatchTime`, every method returns the task without
 * calling `start`, so the caller attaches handling and sends it. Those two start their own tasks
 * and discard the results; no state is kept between calls.
 */
package app.core.mtop;

import android.support.annotation.NonNull;

import app.account.LanguageManager;
import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.core.context.EyeProtectionManager;
import app.video.SnapshotInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.youku.child.tv.app.activity.ChildQrCodeActivity;
import com.youku.child.tv.app.ad.AdPageInfoDto;
import com.youku.child.tv.base.entity.ChildLockShortChainDTO;
import com.youku.child.tv.base.entity.HistoryFavDTO;
import com.youku.child.tv.base.entity.ProgramStatus;
import com.youku.child.tv.base.entity.QuitRententionData;
import com.youku.child.tv.base.entity.cartoon.CartoonStarHallEntity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.entity.channel.NodeContent;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.RecommendItem;
import com.youku.child.tv.base.entity.search.SearchResult;
import com.youku.child.tv.base.entity.vip.MemInfoDTO;
import com.youku.child.tv.entity.BaseEduMtopPojo;
import com.youku.child.tv.entity.BaseMtopPojo;
import com.youku.child.tv.daltenix.dto.ChildDaltenixDTO;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class ChildMtopApi {

    // builds rawType<typeArgument> for response parsing
    public static Type parameterizedType(final Type rawType, final Type typeArgument) {
        // The `ParameterizedTypeImpl` constructor takes the type arguments, then the owner type,
        // then the raw type; the owner is null here. Only one argument is supported, and nesting
        // gives deeper generics: `parameterizedType(BaseEduMtopPojo.class,
        // parameterizedType(List.class, Program.class))` describes
        // `BaseEduMtopPojo<List<Program>>`.
        return new ParameterizedTypeImpl(new Type[] { typeArgument }, null, rawType);
    }


    public static MtopTask<SnapshotInfo> videoSnapshot(String videoId) {
        MtopTask<SnapshotInfo> mtopTask = new MtopTask<>("mtop.youku.mediaapi.video.sec2.snapshot.get");
        // Unlike most factories here, this one and the two history/favorite calls below use the
        // `BaseMtopPojo` envelope instead of `BaseEduMtopPojo`.
        mtopTask.setResponseType(parameterizedType(BaseMtopPojo.class, SnapshotInfo.class));
        mtopTask.addParam("videoId", videoId);
        mtopTask.setIncludeTagMap(false);
        return mtopTask;
    }

    public static MtopTask<HistoryFavDTO<ProgramFavor>> favorites(int tag, String faviAndPlist){
        MtopTask<HistoryFavDTO<ProgramFavor>> mtopTask
                = new MtopTask<>("mtop.youku.alitvchild.favoritev.get");
        // The nested call yields `BaseMtopPojo<HistoryFavDTO<ProgramFavor>>`, matching the generic
        // type of the returned task.
        mtopTask.setResponseType(parameterizedType(BaseMtopPojo.class, parameterizedType(HistoryFavDTO.class, ProgramFavor.class)));
        // `tag` is sent as an int, and `faviAndPlist` is forwarded unchanged with no null check.
        mtopTask.addParam("tag", tag);
        mtopTask.addParam("faviAndPlist", faviAndPlist);
        return mtopTask;
    }

    public static MtopTask<HistoryFavDTO<ProgramHistory>> playlog(int tag){
        MtopTask<HistoryFavDTO<ProgramHistory>> mtopTask
                = new MtopTask<>("mtop.youku.alitvchild.playlog.get");
        // Same shape as `favorites`, but the payload element type is `ProgramHistory` and there is
        // no list selector argument.
        mtopTask.setResponseType(parameterizedType(BaseMtopPojo.class, parameterizedType(HistoryFavDTO.class, ProgramHistory.class)));
        mtopTask.addParam("tag", tag);
        return mtopTask;
    }

    public static MtopTask<ProgramDetail.ProgramDetailPojo> showDetail(@NonNull String showId, @NonNull String programId, boolean withLanguage, boolean needRec) {
        MtopTask<ProgramDetail.ProgramDetailPojo> mtopTask = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.show.detail");
        mtopTask.setResponseType(parameterizedType(BaseEduMtopPojo.class, ProgramDetail.ProgramDetailPojo.class));
        // Tag map and baby info are always dropped for detail requests, while language inclusion
        // follows the caller's `withLanguage` flag.
        mtopTask.setIncludeTagMap(false);
        mtopTask.setIncludeBabyInfo(false);
        mtopTask.setIncludeLanguage(withLanguage);
        mtopTask.addParam("programId", programId);
        mtopTask.addParam("showId", showId);
        // `needCharge` is hard-wired to false, so callers cannot request it; `needRec` comes from
        // the argument.
        mtopTask.addParam("needCharge", false);
        mtopTask.addParam("needRec", needRec);
        return mtopTask;
    }

    public static MtopTask<List<RecommendItem>> playRecommend(@NonNull String programId, boolean withLanguage) {
        MtopTask<List<RecommendItem>> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.show.playRecommend");
        // The payload is declared as a list, so the response type becomes
        // `BaseEduMtopPojo<List<RecommendItem>>`.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, parameterizedType(List.class, RecommendItem.class)));
        task.setIncludeLanguage(withLanguage);
        task.addParam("programId", programId);
        return task;
    }

    public static MtopTask<List<Program>> series(@NonNull String programId, long seriesId, boolean withLanguage) {
        MtopTask<List<Program>> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.show.series");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, parameterizedType(List.class, Program.class)));
        task.setIncludeLanguage(withLanguage);
        task.addParam("programId", programId);
        // `seriesId` is sent as a long next to the string `programId`.
        task.addParam("seriesId", seriesId);
        return task;
    }

    public static MtopTask<String> deletePlaylog(JSONObject data) {
        // No response type is set, unlike the push and cancel calls beside it.
        MtopTask<String> task = new MtopTask<>("mtop.yunos.tvpublic.user.playlog.deleteUserPlaylog");
        // The caller's `JSONObject` is handed over whole through `addParams`, so the caller alone
        // decides which keys are sent.
        task.addParams(data);
        return task;
    }

    public static MtopTask<Boolean> pushPlaylog(JSONObject data) {
        MtopTask<Boolean> task = new MtopTask<>("mtop.yunos.tvpublic.user.playlog.pushuserplaylogv2");
        // The payload is read as a `Boolean`, the same as `cancelFavorite` and `pushFavorite`.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, Boolean.class));
        task.addParams(data);
        return task;
    }

    public static MtopTask<Boolean> cancelFavorite(JSONObject data) {
        MtopTask<Boolean> task = new MtopTask<>("mtop.yunos.tvpublic.user.favorite.cancelUserFavorite");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, Boolean.class));
        task.addParams(data);
        return task;
    }

    public static MtopTask<ChildLockShortChainDTO> qrShortChain() {
        MtopTask<ChildLockShortChainDTO> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.childlock.getQrShortChain");
        // No parameters are added; the request carries only what `MtopTask` attaches itself.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, ChildLockShortChainDTO.class));
        return task;
    }

    public static MtopTask<MemInfoDTO> memberInfo() {
        MtopTask<MemInfoDTO> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.user.memberInfo");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, MemInfoDTO.class));
        return task;
    }

    public static MtopTask<Boolean> pushFavorite(JSONObject data) {
        MtopTask<Boolean> task = new MtopTask<>("mtop.yunos.tvpublic.user.favorite.pushuserfavoritev2");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, Boolean.class));
        task.addParams(data);
        return task;
    }

    /**
     * Reports the current parental-control settings and starts the task at once, with nothing
     * returned to the caller.
     */
    public static void reportInfo() {
        JSONObject data = new JSONObject();
        PlayDurationInfo playDurationInfo = PlayDurationInfo.getInstance();
        // The daily and single-session limits are read from the `PlayDurationInfo` singleton at
        // call time, so a report reflects only the values set before it is made.
        data.put("dailyduration", playDurationInfo.getDayLimit());
        data.put("singleduration", playDurationInfo.getOneTimeLimit());
        // The switches use 1 for on and 2 for off, never 0, for both eye protection and the child
        // lock.
        data.put("eyeswitch", EyeProtectionManager.isEyeProtectEnabled() ? 1 : 2);
        data.put("lockswitch", ChildModeStatus.getInstance().hasChildLockPassword() ? 1 : 2);
        data.put("language", LanguageManager.getInstance().getLanguage());

        MtopTask<Object> task = new MtopTask<>("mtop.yunos.alitv.child.reportinfo");
        task.setIncludeBabyInfo(false);
        task.setIncludeTagMap(false);
        task.addParams(data);
        // The task is started here with no callback and no response type, so any reply or failure
        // goes unobserved by this method.
        task.start();
    }

    public static MtopTask<ChildQrCodeActivity.ActivityDetailEntity> activityDetail(String activityId) {
        MtopTask<ChildQrCodeActivity.ActivityDetailEntity> task = new MtopTask<>("mtop.youku.kids.ykzk.vote.detail");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, ChildQrCodeActivity.ActivityDetailEntity.class));
        // Both tag map and baby info are left out of this request.
        task.setIncludeBabyInfo(false);
        task.setIncludeTagMap(false);
        task.addParam("activityId", activityId);
        return task;
    }

    public static MtopTask<JSONObject> checkChildLock(String code) {
        MtopTask<JSONObject> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.childlock.check");
        // The payload is kept as a raw `JSONObject` rather than mapped to a typed entity.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, JSONObject.class));
        task.addParam("code", code);
        return task;
    }

    public static MtopTask<String> reportAdExposure(JSONObject data){
        MtopTask<String> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.advert.exposure");
        // Only the bare envelope class is given, with no type argument, so the payload is not
        // declared as `String` even though the task is `MtopTask<String>`.
        task.setResponseType(BaseEduMtopPojo.class);
        task.addParams(data);
        return task;
    }

    public static MtopTask<String> pushOpenPlaylog(JSONObject data) {
        MtopTask<String> task = new MtopTask<>("mtop.youku.playlog.open.push");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, String.class));
        task.addParams(data);
        // This is the only factory that sets an explicit HTTP method; all others leave the
        // `MtopTask` default.
        task.setMethod(MethodEnum.POST);
        return task;
    }

    /**
     * `data` arrives as an already serialized string and is sent under the key `data`, next to the
     * batch metadata.
     */
    public static MtopTask<String> pushBatchPlaylog(String data, String appkey, long timestamp, String nlid, String mediaType, int merge) {
        MtopTask<String> task = new MtopTask<>("mtop.youku.playlog.open.batch.push");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, String.class));
        task.addParam("data", data);
        // The lower-case `appkey` argument is sent under the key `appKey`.
        task.addParam("appKey", appkey);
        task.addParam("timestamp", timestamp);
        task.addParam("nlid", nlid);
        task.addParam("mediaType", mediaType);
        task.addParam("merge", merge);
        return task;
    }

    public static MtopTask<String> reportWatchAdd(String showId, long seconds) {
        MtopTask<String> task = new MtopTask<>("mtop.youku.kids.ott.reportwatch.add");
        task.setResponseType(BaseEduMtopPojo.class);
        // The argument named `showId` is sent under the key `videoId`, and `seconds` is sent as
        // `duration`.
        task.addParam("videoId", showId);
        task.addParam("duration", seconds);
        return task;
    }

    public static void reportWatchTime(Map<String, Object> data) {
        MtopTask<String> task = new MtopTask<>("mtop.youku.huluwa.interact.watchreport.reportTime");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, Boolean.class));
        task.addParams(data);
        // `setNeedEcode(true)` is called only here among these factories.
        task.setNeedEcode(true);
        // 上报不需要返回，可不设置回调
        task.start();
    }

    public static MtopTask<List<CartoonStarVO>> starBlacklist() {
        MtopTask<List<CartoonStarVO>> task = new MtopTask<>("mtop.youku.kids.xxyk.star.blacklist");
        // Resolves to `BaseEduMtopPojo<List<CartoonStarVO>>`.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, parameterizedType(List.class, CartoonStarVO.class)));
        return task;
    }

    public static MtopTask<String> starBlacklistDelete(String starId) {
        MtopTask<String> task = new MtopTask<>("mtop.youku.kids.xxyk.blacklist.delete");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, String.class));
        // Deleting a star returns a `String` payload, while adding one below returns a list of
        // programs.
        task.addParam("starId", starId);
        return task;
    }

    public static MtopTask<List<Program>> starBlacklistAdd(String starId) {
        MtopTask<List<Program>> task = new MtopTask<>("mtop.youku.kids.xxyk.blacklist.addstar");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, parameterizedType(List.class, Program.class)));
        task.addParam("starId", starId);
        return task;
    }



    public static MtopTask<SearchResult> searchList(String keyword, int pageIndex, int size) {
        MtopTask<SearchResult> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.search.list");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, SearchResult.class));
        // Pins API version 1.1, and the `size` argument is sent under the key `pageSize`.
        task.setVersion("1.1");
        task.addParam("keyword", keyword);
        task.addParam("pageIndex", pageIndex);
        task.addParam("pageSize", size);
        return task;
    }

    public static MtopTask<String> blacklistAdd(String showId) {
        MtopTask<String> task = new MtopTask<>("mtop.yunos.alitv.child.blacklist.add");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, String.class));
        // The show id is sent under the key `programId`, as in `blacklistDelete`.
        task.addParam("programId", showId);
        return task;
    }

    public static MtopTask<String> blacklistDelete(String showId) {
        MtopTask<String> task = new MtopTask<>("mtop.yunos.alitv.child.blacklist.delete");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, String.class));
        task.addParam("programId", showId);
        return task;
    }

    public static MtopTask<List<Program>> blacklist() {
        MtopTask<List<Program>> task = new MtopTask<>("mtop.yunos.alitv.child.blacklist.get");
        // Resolves to `BaseEduMtopPojo<List<Program>>` and takes no parameters.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, parameterizedType(List.class, Program.class)));
        return task;
    }

    public static MtopTask<CartoonStarHallEntity> starHall(boolean withLanguage) {
        MtopTask<CartoonStarHallEntity> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.starHall");
        // Language inclusion is set before the response type; the two calls are independent.
        task.setIncludeLanguage(withLanguage);
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, CartoonStarHallEntity.class));
        return task;
    }

    public static MtopTask<NodeContent> channelContent(String channelNodeId,
                                                       boolean needNodeList,
                                                       String nodeId,
                                                       int pageIndex,
                                                       int pageSize,
                                                       String language) {
        MtopTask<NodeContent> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.node.channelContent");
        // Language is passed here as an explicit `language` parameter instead of through
        // `setIncludeLanguage`.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, NodeContent.class));
        task.addParam("channelNodeId", channelNodeId);
        // `needNodeList` is sent as a boolean, and paging uses `pageIndex` and `pageSize` exactly
        // as given.
        task.addParam("needNodeList", needNodeList);
        task.addParam("nodeId", nodeId);
        task.addParam("pageIndex", pageIndex);
        task.addParam("pageSize", pageSize);
        task.addParam("language", language);
        return task;
    }


    public static MtopTask<ChildDaltenixDTO> bookDetail(long bookId){
        MtopTask<ChildDaltenixDTO> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.daltenix.getBookDetail");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, ChildDaltenixDTO.class));
        // `bookId` is sent as a long.
        task.addParam("bookId", bookId);
        return task;
    }

    public static MtopTask<QuitRententionData> exitRetention() {
        MtopTask<QuitRententionData> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.home.exit");
        // Takes no parameters; the payload maps to `QuitRententionData`.
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, QuitRententionData.class));
        return task;
    }

    public static MtopTask<List<AdPageInfoDto>> adList() {
        MtopTask<List<AdPageInfoDto>> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.advert.list");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, parameterizedType(List.class, AdPageInfoDto.class)));
        // Pins API version 2.0 and turns off both language and baby info.
        task.setIncludeLanguage(false);
        task.setIncludeBabyInfo(false);
        task.setVersion("2.0");
        return task;
    }

    public static MtopTask<ProgramStatus> batchStatus(JSONArray programIds) {
        MtopTask<ProgramStatus> task = new MtopTask<>("mtop.youku.huluwa.dispatcher.ott.show.batchStatus");
        task.setResponseType(parameterizedType(BaseEduMtopPojo.class, ProgramStatus.class));
        // The array is serialized into a single JSON string parameter, so a null `programIds`
        // throws `NullPointerException` here before any request is built.
        task.addParam("programIds", programIds.toJSONString());
        return task;
    }
}
