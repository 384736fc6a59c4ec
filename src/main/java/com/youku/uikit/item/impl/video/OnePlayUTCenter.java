/*
 * Reports video window state events for one play session. Focus and select changes go straight to
 * an OnVideoUTReport held by weak reference, and only when the state actually changes; unbind
 * resets both states to false. doUTReportStatus first lets handleUTStatus queue a single
 * one_play_end event per play start, then queues the status itself. Both events are built on the
 * UT thread from the getter's properties, the holder name, the extras, device info, the biz source
 * and the session id set by createPlayingSession.
 */
package com.youku.uikit.item.impl.video;

import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.md5.MD5Generator;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.interfaces.IVideoUTGetter;
import com.youku.uikit.item.impl.video.interfaces.OnVideoUTReport;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderBase;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderFake;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同一次播放的窗口状态埋点上报
 */

public class OnePlayUTCenter {

    public boolean playStarted = false;
    /**
     * Makes sure one_play_end is sent at most once per start_play, and once before any start_play
     * has been seen.
     */
    public boolean oneplayEndReported = false;
    public boolean bound = false;
    public boolean focusState = false;
    public boolean selectState = false;
    public IVideoUTGetter utGetter;
    /**
     * A weak reference, so this center does not keep the reporter alive; after it is collected,
     * every report is dropped without error.
     */
    public WeakReference<OnVideoUTReport> utReportRef;
    public String playingSession;
    public String videoBizSrc;

    public OnePlayUTCenter(OnVideoUTReport onVideoUTReport, IVideoUTGetter videoUTGetter) {
        utReportRef = new WeakReference<>(onVideoUTReport);
        utGetter = videoUTGetter;
    }

    public String getVideoBizSrc() {
        return videoBizSrc;
    }

    public void setVideoBizSrc(String videoBizSrc) {
        this.videoBizSrc = videoBizSrc;
    }

    /**
     * Reports before storing the new state. Example: a first call with false matches the initial
     * false and sends nothing.
     */
    public void notifySelectState(boolean selectState, boolean itemOnForeGround) {
        if (this.selectState != selectState) {
            reportSelectState(selectState, itemOnForeGround);
            this.selectState = selectState;
        }
    }

    /**
     * The event name depends only on the new state, and module_on_foreground is sent as "true" or
     * "false".
     */
    public final void reportSelectState(boolean selectState, boolean itemOnForeGround) {
        if (utReportRef != null) {
            OnVideoUTReport report = utReportRef.get();
            if (report != null) {
                Map<String, String> properties = new HashMap<>();
                properties.put("module_on_foreground", String.valueOf(itemOnForeGround));
                if (selectState) {
                    report.utReportStatus("video_window_selected", properties);
                } else {
                    report.utReportStatus("video_window_unselected", properties);
                }
            }
        }
    }

    /**
     * Same pattern as the select report, but with the focus events.
     */
    public final void reportFocusState(boolean focusState, boolean itemOnForeGround) {
        if (utReportRef != null) {
            OnVideoUTReport report = utReportRef.get();
            if (report != null) {
                Map<String, String> properties = new HashMap<>();
                properties.put("module_on_foreground", String.valueOf(itemOnForeGround));
                if (focusState) {
                    report.utReportStatus("video_window_get_focus", properties);
                } else {
                    report.utReportStatus("video_window_lose_focus", properties);
                }
            }


        }
    }

    /**
     * Fires only on a real change, so repeated focus gains produce one event.
     */
    public void notifyFocusState(boolean focusState, boolean itemOnForeGround) {
        if (this.focusState != focusState) {
            reportFocusState(focusState, itemOnForeGround);
            this.focusState = focusState;
        }
    }

    /**
     * Resetting to false means that the next notify with true reports again after a rebind.
     */
    public void unbind() {
        bound = false;
        focusState = false;
        selectState = false;
    }

    public void bind() {
        bound = true;
    }


    /**
     * Example: after start_play, the first video_start, first_frame or status_3 queues
     * one_play_end. Later statuses from that set queue nothing until the next start_play.
     */
    public final void handleUTStatus(String windowStatus, final Map<String, String> extraProperties,
                                     final String pageName, final TBSInfo tbsInfo) {
        //one play 状态
        if ("video_window_start_play".equals(windowStatus)) {
            playStarted = true;
            oneplayEndReported = false;
        }

        if (("video_window_status_video_start".equals(windowStatus)
                || "video_window_status_first_frame".equals(windowStatus)
                || "video_window_status_3".equals(windowStatus)) && !oneplayEndReported) {
            if (UIKitConfig.isDebugMode() && utReportRef != null) {
                Log.d("ItemVideo", "utReportStatus print status = ( video_window_status_one_play_end"
                        + " ) \n---------this = "
                        + String.valueOf(utReportRef.get()));
            }

            asyncDoUTReportStatus("video_window_status_one_play_end", extraProperties, pageName, tbsInfo);
            oneplayEndReported = true;
        }
    }

    public void doUTReportStatus(String windowStatus, final Map<String, String> extraProperties,
                                 final String pageName, final TBSInfo tbsInfo) {
        // Runs first so that one_play_end is queued before the status that triggered it.
        handleUTStatus(windowStatus, extraProperties, pageName, tbsInfo);
        asyncDoUTReportStatus(windowStatus, extraProperties, pageName, tbsInfo);

    }

    public void asyncDoUTReportStatus(final String windowStatus, final Map<String, String> extraProperties,
                                      final String pageName, final TBSInfo tbsInfo) {
        // The map is built on the UT thread, so the getter, the holder, the biz source and the
        // session are all read when the task runs, not when it is posted.
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<String, String> properties = null;
                if (utGetter != null) {
                    properties = utGetter.getVideoUTProperties();
                }
                if (utReportRef != null) {
                    OnVideoUTReport report = utReportRef.get();
                    if (report != null) {
                        IVideoHolder holder = report.getVideoWindowHolder();
                        if (holder != null) {
                            if (holder instanceof VideoHolderBase) {
                                String name = String.valueOf(((VideoHolderBase) holder).getVideoHolderName());
                                MapUtils.putValue(properties, "video_holder_name", name);
                            } else if (holder instanceof VideoHolderFake) {
                                String name = String.valueOf(((VideoHolderFake) holder).getVideoHolderName());
                                MapUtils.putValue(properties, "video_holder_name", name);
                            }
                        }

                    }
                }
                if (properties == null) {
                    properties = new ConcurrentHashMap<>();
                }
                // Extras overwrite getter keys of the same name, and the fixed keys set below
                // overwrite both.
                if (extraProperties != null) {
                    properties.putAll(extraProperties);
                }

                MapUtils.putValue(properties, "window_status", MapUtils.checkString(windowStatus));
                MapUtils.putValue(properties, "device_level",
                        String.valueOf(PerformanceEnvProxy.getProxy().getDeviceLevel()));
                MapUtils.putValue(properties, "device_model", DeviceEnvProxy.getProxy().getDeviceName());
                MapUtils.putValue(properties, "video_biz_src", getVideoBizSrc());

                MapUtils.putValue(properties, "video_one_play_session", getPlayingSession());

                UTReporter.getGlobalInstance().reportCustomizedEvent("video_window_status", properties,
                        pageName, tbsInfo);
            }
        });

    }

    /**
     * 生成自定义sessionId
     */
    public void createPlayingSession() {
        // Each call makes a new id from an MD5 of the device UUID plus the current milliseconds;
        // until the first call the session is null.
        playingSession = MD5Generator.generate(DeviceEnvProxy.getProxy().getUUID() +
                System.currentTimeMillis());
    }

    public String getPlayingSession() {
        return playingSession;
    }
}
