/*
 * Registers a VideoHolderCreator for each of nine numeric type keys with the VideoHolderFactory
 * singleton. Each creator builds a VideoHolderCommon, reports support from
 * UIKitConfig.ENABLE_VIDEO_ITEM, and turns an item's data into a VideoList of EVideo entries. init
 * uses the static initialized flag so that repeated calls register only once. Every parser reads
 * its input through the static helpers at the bottom: getExtraJsonObject pulls the extra JSON out
 * of an ENode, parseVideoUri parses that JSON's "uri" string, and getStartTimeMillis reads a start
 * offset in milliseconds. Parsers return null when required ids are missing or the built EVideo
 * fails isValid, and the carousel parser also works out which entry, and which offset in it,
 * matches the current time.
 */
package com.youku.uikit.item.impl.video.videoHolder;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.factory.VideoHolderCreator;
import com.youku.uikit.item.impl.video.videoHolder.factory.VideoHolderFactory;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.utils.UriUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册VideoHolder
 */

public class VideoHolderRegister {
    /**
     * Guard for init. It is static, so one registration pass serves the whole process, and it is
     * public, so other code can read it or change it directly.
     */
    public static boolean initialized = false;

    /**
     * Entry point that registers the creators at most once per process while the flag stays true.
     * No synchronization is used, so the check-then-set is only a one-time guard for callers on a
     * single thread.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        // The flag is set before registering. If registerVideoHolderCreators throws part way
        // through, later init calls still return early and do not retry.
        initialized = true;

        // Runs the whole registration pass: nine registerVideoHolderCreator calls, one per key, in
        // the order they appear below.
        registerVideoHolderCreators();
    }

    /**
     * Registers the creators for keys 1, 0, 3, 8, 12, 6, 7, 10 and 9. This method is public and
     * has no guard of its own, so calling it directly bypasses the initialized check in init.
     */
    public static void registerVideoHolderCreators() {
        // 节目视频
        VideoHolderFactory.getInstance().registerVideoHolderCreator(1, new VideoHolderCreator() {
            // Every creator in this class returns a new VideoHolderCommon for the given context,
            // and getVideoHolderClassType reports the same class.
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                // The context is ignored. Support depends only on the global config flag, so
                // turning it off disables every key registered here.
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Builds a single-video list for key 1. The item must carry a "uri". The video id
            // comes from extra "videoId", falling back to the uri's "video_id" query parameter,
            // and the program id comes from the uri's "id" parameter. For example, uri
            // "...?id=P1&video_id=V9" with no extra videoId gives programId P1 and videoId V9.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                Uri uri = getVideoUri(data);
                if (uri == null) {
                    return null;
                }

                // getVideoUri returned non-null, and it only does so when the extra JSON exists,
                // so extra is present at this point.
                IXJsonObject extra = getExtraObject(data);

                String videoId = null;
                if (extra != null) {
                    videoId = extra.optString("videoId");
                }
                if (TextUtils.isEmpty(videoId)) {
                    videoId = uri.getQueryParameter("video_id");
                }

                String programId = uri.getQueryParameter("id");
                // Both ids are required. A missing one logs a warning and yields no list, so the
                // holder gets nothing to play.
                if (TextUtils.isEmpty(programId) || TextUtils.isEmpty(videoId)) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_programUrl no programId or no videoId");
                    return null;
                }

                EVideo video = new EVideo();

                try {
                    video.programId = programId;
                    video.videoId = videoId;
                    // startUrl is the raw "uri" string from extra, not a rebuilt address. The
                    // second getExtraObject call returns the same object as before.
                    video.startUrl = getExtraObject(data).optString("uri");
                    video.fileIndex = uri.getQueryParameter("subItem");
                    // startTime and currTime both start at the extra offset. currTime is then
                    // replaced by last_playPosition when the uri has one. For example, startTime
                    // 5000 with last_playPosition=12000 gives startTime 5000 and currTime 12000.
                    video.startTime = video.currTime = getStartTime(data);
                    String timeStr = uri.getQueryParameter("last_playPosition");
                    if (!TextUtils.isEmpty(timeStr)) {
                        // A non-numeric last_playPosition makes parseInt throw. The catch below
                        // logs the error, videoFrom stays at its default, and isValid still
                        // decides whether the partly filled video is returned.
                        video.currTime = Integer.parseInt(timeStr);
                    }

                    // All-digit ids get videoFrom 1 and any other id gets 7. The same rule is
                    // repeated in several parsers below.
                    if (TextUtils.isDigitsOnly(videoId)) {
                        video.videoFrom = 1;
                    } else {
                        video.videoFrom = 7;
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_programUrl, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                // Only a video that passes isValid is returned, wrapped as the sole entry of a new
                // list.
                if (video.isValid()) {
                    List<EVideo> videoList = new ArrayList<>();
                    videoList.add(video);
                    return new VideoList(videoList);
                }

                return null;
            }
        });

        // 节目
        VideoHolderFactory.getInstance().registerVideoHolderCreator(0, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                // Same global gate as every other key.
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Builds a single-video list for key 0 from extra alone; no uri is needed. The item
            // needs "programId" and either "fileId" or "videoId".
            @Override
            public VideoList parseVideoListFromData(Object data) {
                IXJsonObject extra = getExtraObject(data);

                if (extra == null) {
                    return null;
                }

                EVideo video = new EVideo();
                try {
                    video.programId = extra.optString("programId");
                    // Presence decides, not content. If "fileId" exists but is empty, "videoId" is
                    // never consulted and the check below returns null.
                    if (extra.has("fileId")) {
                        video.videoId = extra.optString("fileId");
                    } else {
                        video.videoId = extra.optString("videoId");
                    }

                    // This return is inside the try, so an item without ids exits here before the
                    // start time and URL are built.
                    if (TextUtils.isEmpty(video.programId) || TextUtils.isEmpty(video.videoId)) {
                        return null;
                    }

                    video.fileIndex = extra.optString("fileIndex");
                    video.videoName = extra.optString("name");
                    // An explicit "from" value overrides the digit-based rule for videoFrom.
                    if (extra.has("from")) {
                        video.videoFrom = extra.optInt("from");
                    } else {
                        if (TextUtils.isDigitsOnly(video.videoId)) {
                            video.videoFrom = 1;
                        } else {
                            video.videoFrom = 7;
                        }
                    }
                } catch (Throwable e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_program, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                // These steps run outside the try. extra is known to be non-null, and the end
                // point comes from "endTime", defaulting to 0.
                video.startTime = getStartTime(data);
                video.currTime = video.startTime;
                video.stopTime = extra.optInt("endTime", 0);

                // Unlike key 1, startUrl is built from the program id, file index and name through
                // UriUtil rather than copied from extra "uri".
                video.startUrl = UriUtil.getProgramUri(1, video.programId, null,
                        0, video.fileIndex, video.videoName, "", true, false);

                if (video.isValid()) {
                    List<EVideo> videoList = new ArrayList<>();
                    videoList.add(video);
                    return new VideoList(videoList);
                }

                return null;
            }
        });

        // 轮播 v2
        VideoHolderFactory.getInstance().registerVideoHolderCreator(3, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 3 has two paths. If extra has a "videoId", a single video is tried first.
            // Otherwise, or if that video is invalid, it reads the carousel block: a channel, its
            // video list and the currently airing video. It then picks the entry and offset that
            // match the elapsed time.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                IXJsonObject extra = getExtraObject(data);
                if (extra == null) {
                    return null;
                }

                try {
                    // 这个videoId是视频的Id，而不是剧集ID
                    String videoId = extra.optString("videoId");
                    // If this single video fails isValid, control falls through to the carousel
                    // parsing below instead of returning null.
                    if (!TextUtils.isEmpty(videoId)) {
                        EVideo eVideo = new EVideo();
                        eVideo.videoId = videoId;
                        eVideo.startUrl = extra.optString("uri");
                        if (TextUtils.isDigitsOnly(videoId)) {
                            eVideo.videoFrom = 1;
                        } else {
                            eVideo.videoFrom = 7;
                        }
                        if (eVideo.isValid()) {
                            List<EVideo> eVideoList = new ArrayList<>();
                            eVideoList.add(eVideo);
                            return new VideoList(eVideoList);
                        }
                    }

                    // Everything from here until the list is built is inside the try. Any
                    // exception while reading the carousel block is logged, and the parser returns
                    // null.
                    IXJsonObject carouselJsonObject = extra.optJSONObject("carouselExtra");
                    // Server time from the payload. getCurrentIndex subtracts it from
                    // System.currentTimeMillis, so it is used as epoch milliseconds.
                    long currentTime = extra.optLong("currentTime");
                    String channelId = carouselJsonObject.optString("id");
                    String channelName = carouselJsonObject.optString("name");
                    IXJsonArray carouselJsonArray = carouselJsonObject.optJSONArray("videoList");

                    IXJsonObject currentVideosJsonObject = carouselJsonObject.optJSONObject("currentVideo");
                    IXJsonObject videoJsonObject = currentVideosJsonObject.optJSONObject("video");
                    String currentEpisodeId = videoJsonObject.optString("id");
                    // "point" is the offset in seconds into the current video, converted to
                    // milliseconds. For example, point 30 gives 30000.
                    int cpVideoStartTime = currentVideosJsonObject.optInt("point") * 1000;
                    // Stays 0 when no valid entry's "id" matches the current video's id, so timing
                    // then starts from the first kept entry.
                    int cpVideoIndexInEpisodes = 0;

                    // An empty videoList skips this block, and the method returns null.
                    int size = carouselJsonArray.length();
                    if (size > 0) {
                        List<EVideo> eVideoList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            IXJsonObject jsonObject = carouselJsonArray.optJSONObject(i);
                            if (jsonObject != null) {
                                EVideo eVideo = new EVideo();
                                // The entry's "id" is kept only for matching against the current
                                // video. The playable id comes from "videoId".
                                String eVideoId = jsonObject.optString("id");
                                eVideo.videoName = jsonObject.optString("name");
                                eVideo.videoId = jsonObject.optString("videoId");
                                // Durations arrive in seconds. Milliseconds are needed because
                                // getCurrentIndex adds them to millisecond clock differences.
                                eVideo.duration = jsonObject.optInt("duration") * 1000;//转成毫秒
                                eVideo.videoName = jsonObject.optString("name");
                                eVideo.programId = jsonObject.optString("programId");
                                eVideo.videoFrom = 7;
                                eVideo.currTime = 0;
                                // Every entry shares the same channel start URL, so starting
                                // playback goes through the channel rather than a single video.
                                eVideo.startUrl = UriUtil.getChannelNewUri(channelId);//轮播统一传频道 uri
                                eVideo.playType = 3;//轮播
                                eVideo.channelId = channelId;
                                eVideo.channelName = channelName;
                                if (eVideo.isValid()) {
                                    if (!TextUtils.isEmpty(eVideoId)
                                            && eVideoId.equals(currentEpisodeId)) {
                                        cpVideoIndexInEpisodes = eVideoList.size();//做兼容，有可能返回的videoList不支持播放，会被跳过，最终存入到eVideoList中的index有可能不是原videoList的index了
                                    }
                                    eVideoList.add(eVideo);
                                } else {
                                    Log.w("VideoHolderRegister", "parseVideoListFromData_carousel, video is invalid, index is " + i);
                                }
                            }
                        }

                        // If every entry was invalid, eVideoList is empty. getCurrentIndex then
                        // throws on the empty list, and the catch returns null.
                        VideoList eVideoListRet = new VideoList(eVideoList);
                        int startTimeCompute = getCurrentIndex(cpVideoIndexInEpisodes, cpVideoStartTime,
                                currentTime, System.currentTimeMillis(), eVideoList);
                        // Marks which entry to start from. getCurrentIndex has already written
                        // that entry's currTime.
                        eVideoListRet.setCurrentIndex(startTimeCompute);
                        return eVideoListRet;
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_carousel, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                return null;
            }

            /**
             * 从接口返回的视频列表中，找到可以播放的视频，以及从该视频的那个位置开始播放
             *
             * @param originalIndex             接口返回的第一个视频 index
             * @param startFormOriginalIndex    在第一个视频中从哪一个位置开始播放
             * @param currentPointOriginalIndex 接口返回时的服务器时间，只是UI层对应的index来说
             * @param currentPointInLocation    接口返回时的设备本地时间
             * @param videoList                 正常应该播放的视频列表
             * @return 经过计算出来的最终视频列表的index
             */
            public final int getCurrentIndex(int originalIndex, int startFormOriginalIndex,
                                        long currentPointOriginalIndex, long currentPointInLocation,
                                        List<EVideo> videoList) {

                // Despite the parameter names, this is the local clock minus the server time from
                // the payload: how long it has been since the server reported the position.
                long timeBetweenLocationAndRemote = currentPointInLocation - currentPointOriginalIndex;

                // A zero or negative gap gives no elapsed time to apply. The matched entry resumes
                // at the server's point, and that EVideo in the list is modified in place.
                if (timeBetweenLocationAndRemote <= 0) {//这种很特殊，可能手机时间调过
                    videoList.get(originalIndex).currTime = startFormOriginalIndex;
                    return originalIndex;
                }

                // Position in milliseconds, measured from the start of the entry at originalIndex,
                // that playback should have reached by now.
                long temp = timeBetweenLocationAndRemote + startFormOriginalIndex;

                if (UIKitConfig.isDebugMode()) {
                    Log.i("VideoHolderRegister", "getCurrentIndex, originalIndex: " + originalIndex +
                            ", originalPoint: " + startFormOriginalIndex +
                            ", originalTime: " + currentPointOriginalIndex +
                            ", temp: " + temp);
                }

                long totalDuration = 0;
                // The sum of all kept durations is the length of one full loop of the carousel.
                for (EVideo videoTemp : videoList) {
                    totalDuration += videoTemp.duration;
                }

                // Wraps the position into a single loop. For example, durations 60000, 120000 and
                // 30000 give a total of 210000. With originalIndex 1, a start offset of 30000 and
                // an elapsed time of 200000, temp is 230000 % 210000 = 20000.
                temp = temp % totalDuration;//取总时长的得模

                if (UIKitConfig.isDebugMode()) {
                    Log.i("VideoHolderRegister", "getCurrentIndex, totalDuration: " + temp);
                }

                int size = videoList.size();
                int ret = originalIndex;
                long currentDuration = 0;
                // Walks the entries circularly, starting at originalIndex, and adds up durations
                // until the sum reaches temp. temp is below the total, and the full sum equals the
                // total, so the walk stops by the last entry at the latest.
                for (int i = 0; i < size; i++) {//动到轮播到第几个video
                    int index = (originalIndex + i) % size;
                    ret = index;

                    EVideo videoTemp = videoList.get(index);

                    int duration = videoTemp.duration;//此video的duration
                    currentDuration += duration;
                    // The comparison is strict, so a position exactly at the end of an entry stays
                    // in that entry, with currTime equal to its full duration.
                    if (currentDuration < temp) {
                        continue;
                    }

                    // Offset inside the chosen entry. Continuing the example with temp 140000:
                    // index 1 gives a cumulative 120000, which is below temp. Index 2 reaches
                    // 150000, so currTime = 30000 - (150000 - 140000) = 20000 and the result is
                    // index 2.
                    videoTemp.currTime = (int) (duration - (currentDuration - temp));
                    // Keeps the written offset from being negative.
                    if (videoTemp.currTime < 0) {
                        videoTemp.currTime = 0;
                    }

                    if (UIKitConfig.isDebugMode()) {
                        Log.i("VideoHolderRegister", "getCurrentIndex, currTime: " + videoTemp.currTime);
                    }

                    break;
                }

                if (UIKitConfig.isDebugMode()) {
                    Log.i("VideoHolderRegister", "getCurrentIndex, currentIndex: " + ret);
                }

                // The chosen index is returned, and that entry's currTime has been updated in the
                // caller's list.
                return ret;
            }
        });

        // 资讯视频
        VideoHolderFactory.getInstance().registerVideoHolderCreator(8, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 8 follows the same steps as key 1 with three differences. The program id comes
            // from the uri's "program_id" parameter, videoFrom is left at its default, and the
            // validity check runs inside the try.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                Uri uri = getVideoUri(data);
                if (uri == null) {
                    return null;
                }

                IXJsonObject extra = getExtraObject(data);

                String videoId = null;
                if (extra != null) {
                    videoId = extra.optString("videoId");
                }
                if (TextUtils.isEmpty(videoId)) {
                    videoId = uri.getQueryParameter("video_id");
                }

                // Both this parameter and the video id are required before any EVideo is built.
                String programId = uri.getQueryParameter("program_id");
                if (TextUtils.isEmpty(programId) || TextUtils.isEmpty(videoId)) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_zixun no programId or no videoId");
                    return null;
                }

                EVideo video = new EVideo();

                try {
                    video.videoId = videoId;
                    video.programId = programId;
                    video.startUrl = getExtraObject(data).optString("uri");
                    // No last_playPosition override here, so the resume point equals the extra
                    // start offset.
                    video.startTime = video.currTime = getStartTime(data);

                    if (video.isValid()) {
                        List<EVideo> videoList = new ArrayList<>();
                        videoList.add(video);
                        return new VideoList(videoList);
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_zixun, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                return null;
            }
        });

        // 直播预览视频
        VideoHolderFactory.getInstance().registerVideoHolderCreator(12, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 12 needs only a video id, taken from extra "videoId" or else the uri's "videoId"
            // parameter. No program id is read.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                Uri uri = getVideoUri(data);
                IXJsonObject extra = getExtraObject(data);

                // getVideoUri can only return non-null when extra exists. In effect this returns
                // null exactly when the extra JSON is missing.
                if (extra == null && uri == null) {
                    return null;
                }

                String videoId = null;
                if (extra != null) {
                    videoId = extra.optString("videoId");
                }
                // The uri fallback is read only when a uri was actually parsed.
                if (TextUtils.isEmpty(videoId) && uri != null) {
                    videoId = uri.getQueryParameter("videoId");
                }

                if (TextUtils.isEmpty(videoId)) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_livePreview no videoId");
                    return null;
                }

                EVideo video = new EVideo();

                try {
                    video.videoId = videoId;
                    // extra is known non-null past the earlier check, so this second lookup finds
                    // the same object.
                    video.startUrl = getExtraObject(data).optString("uri");
                    video.startTime = video.currTime = getStartTime(data);

                    if (TextUtils.isDigitsOnly(videoId)) {
                        video.videoFrom = 1;
                    } else {
                        video.videoFrom = 7;
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_livePreview, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                if (video.isValid()) {
                    List<EVideo> videoList = new ArrayList<>();
                    videoList.add(video);
                    return new VideoList(videoList);
                }

                return null;
            }
        });

        // 统一短视频创建
        VideoHolderFactory.getInstance().registerVideoHolderCreator(6, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 6 builds a single video whose id comes from extra "videoId" or the uri's
            // "fileId" parameter, with the name from the uri's "name" parameter.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                Uri uri = getVideoUri(data);
                if (uri == null) {
                    return null;
                }

                IXJsonObject extra = getExtraObject(data);

                String videoId = null;
                if (extra != null) {
                    videoId = extra.optString("videoId");
                }
                if (TextUtils.isEmpty(videoId)) {
                    videoId = uri.getQueryParameter("fileId");
                }

                if (TextUtils.isEmpty(videoId)) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_shortVideo no fileId");
                    return null;
                }

                EVideo video = new EVideo();

                try {
                    video.videoName = uri.getQueryParameter("name");
                    video.videoId = videoId;
                    // videoFrom is fixed at 7 here regardless of the id's format. Key 7 below is
                    // identical except that it uses 1.
                    video.videoFrom = 7;
                    video.startUrl = getExtraObject(data).optString("uri");
                    video.startTime = video.currTime = getStartTime(data);

                    if (video.isValid()) {
                        List<EVideo> videoList = new ArrayList<>();
                        videoList.add(video);
                        return new VideoList(videoList);
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_shortVideo, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                return null;
            }
        });

        // 统一短视频创建
        VideoHolderFactory.getInstance().registerVideoHolderCreator(7, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 7 is a copy of key 6 apart from the videoFrom value, including the same
            // "shortVideo" log tags.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                Uri uri = getVideoUri(data);
                if (uri == null) {
                    return null;
                }

                IXJsonObject extra = getExtraObject(data);

                String videoId = null;
                if (extra != null) {
                    videoId = extra.optString("videoId");
                }
                if (TextUtils.isEmpty(videoId)) {
                    videoId = uri.getQueryParameter("fileId");
                }

                if (TextUtils.isEmpty(videoId)) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_shortVideo no fileId");
                    return null;
                }

                EVideo video = new EVideo();

                try {
                    video.videoName = uri.getQueryParameter("name");
                    video.videoId = videoId;
                    // Fixed at 1 whatever characters the id contains, unlike the digit test other
                    // keys use.
                    video.videoFrom = 1;
                    video.startUrl = getExtraObject(data).optString("uri");
                    video.startTime = video.currTime = getStartTime(data);

                    if (video.isValid()) {
                        List<EVideo> videoList = new ArrayList<>();
                        videoList.add(video);
                        return new VideoList(videoList);
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_shortVideo, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                return null;
            }
        });

        // 播放地址视频
        VideoHolderFactory.getInstance().registerVideoHolderCreator(10, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 10 reads only "playUrl" from extra. No id checks are made, so isValid alone
            // decides whether a video is returned.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                IXJsonObject extra = getExtraObject(data);

                if (extra == null) {
                    return null;
                }

                EVideo video = new EVideo();
                video.playUrl = extra.optString("playUrl");

                if (video.isValid()) {
                    List<EVideo> videoList = new ArrayList<>();
                    videoList.add(video);
                    return new VideoList(videoList);
                }

                return null;
            }
        });

        // 播单视频
        VideoHolderFactory.getInstance().registerVideoHolderCreator(9, new VideoHolderCreator() {
            @Override
            public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
                return new VideoHolderCommon(raptorContext);
            }

            @Override
            public Class getVideoHolderClassType() {
                return VideoHolderCommon.class;
            }

            @Override
            public boolean isSupport(RaptorContext raptorContext) {
                return UIKitConfig.ENABLE_VIDEO_ITEM;
            }

            // Key 9 builds a single video whose id comes from extra "videoId" or else the uri's
            // "defaultVideoId" parameter. No program id is read.
            @Override
            public VideoList parseVideoListFromData(Object data) {
                Uri uri = getVideoUri(data);
                if (uri == null) {
                    return null;
                }

                IXJsonObject extra = getExtraObject(data);

                String videoId = null;
                if (extra != null) {
                    videoId = extra.optString("videoId");
                }
                if (TextUtils.isEmpty(videoId)) {
                    videoId = uri.getQueryParameter("defaultVideoId");
                }

                // Without any video id there is nothing to start from, so no list is returned.
                if (TextUtils.isEmpty(videoId)) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_playList invalid defaultVideoId");
                    return null;
                }

                EVideo video = new EVideo();
                try {
                    video.videoId = videoId;
                    video.startUrl = getExtraObject(data).optString("uri");
                    video.startTime = video.currTime = getStartTime(data);

                    if (TextUtils.isDigitsOnly(videoId)) {
                        video.videoFrom = 1;
                    } else {
                        video.videoFrom = 7;
                    }
                } catch (Exception e) {
                    Log.w("VideoHolderRegister", "parseVideoListFromData_playList, failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }

                if (video.isValid()) {
                    List<EVideo> videoList = new ArrayList<>();
                    videoList.add(video);
                    return new VideoList(videoList);
                }

                return null;
            }
        });
    }

    /**
     * Thin delegate used by the parsers. The value is in milliseconds.
     */
    public static int getStartTime(Object data) {
        return getStartTimeMillis(data);
    }

    /**
     * Thin delegate used by the parsers. It returns null when extra or its "uri" is missing.
     */
    public static Uri getVideoUri(Object data) {
        return parseVideoUri(data);
    }

    /**
     * Thin delegate used by the parsers. It returns null unless data is an ENode carrying classic
     * item data with an extra JSON.
     */
    public static IXJsonObject getExtraObject(Object data) {
        return getExtraJsonObject(data);
    }

    // 从 data 中提取 extra 的json串
    public static IXJsonObject getExtraJsonObject(Object data) {
        // Anything that is not an ENode, including null, has no extra JSON.
        if (!(data instanceof ENode)) {
            return null;
        }

        ENode eNode = (ENode) data;
        IXJsonObject xJsonObject = null;
        // Follows the chain ENode.data, then its s_data as EItemClassicData, then its extra, then
        // xJsonObject. A missing link, or s_data of another type, leaves the result null.
        EUnknown eUnknown = eNode.data;
        if (eUnknown != null) {
            Serializable s = eUnknown.s_data;
            if (s instanceof EItemClassicData) {
                EItemClassicData eItemClassicData = (EItemClassicData) s;
                EUnknown extra = eItemClassicData.extra;
                if (extra != null) {
                    xJsonObject = extra.xJsonObject;
                }
            }
        }
        return xJsonObject;
    }

    /**
     * Reads the start offset in milliseconds. When "startTime" is absent or 0, it uses
     * "playStartSecond" converted from seconds. For example, playStartSecond 15 gives 15000.
     */
    public static int getStartTimeMillis(Object data) {
        IXJsonObject extra = getExtraJsonObject(data);
        // Without extra, playback starts at 0.
        if (extra == null) {
            return 0;
        }

        int startTime = extra.optInt("startTime", 0);
        // An explicit "startTime" of 0 is treated the same as a missing one, so "playStartSecond"
        // is consulted in both cases.
        if (startTime == 0) {
            startTime = extra.optInt("playStartSecond", 0) * 1000;
        }

        return startTime;
    }

    /**
     * Returns the parsed "uri" from extra, or null when extra is missing or the string is empty.
     * The parsers read query parameters such as id and video_id from this result.
     */
    public static Uri parseVideoUri(Object data) {
        IXJsonObject extra = getExtraJsonObject(data);
        if (extra == null) {
            return null;
        }

        String url = extra.optString("uri");
        // An empty string is logged and treated as absent. This is what makes the uri-based
        // parsers return null early.
        if (TextUtils.isEmpty(url)) {
            Log.w("VideoHolderRegister", "getVideoUri, url is null");
            return null;
        }

        // Uri.parse does not validate the string. A malformed value still produces a Uri, and its
        // query parameters may then come back empty.
        return Uri.parse(url);
    }
}
