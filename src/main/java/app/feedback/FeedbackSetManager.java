/*
 * Applies player and playback settings sent by the server as a JSON object, working on a
 * background handler thread. checkServerCompliance stores the object and posts one message. The
 * handler then reads each known key's "value" and turns it into an int. For values in that
 * setting's allowed range it writes the setting through BusinessConfig, the player proxy or
 * PelmevioUtils and records a tracking event. Nothing is applied when the compliance config key is
 * set, or in lite mode without open_feedback_qa, since then no handler exists.
 */
package app.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.history.cache.ServiceRegistry;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.playvideo.def.HuaZhiType;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import app.pelmevio.PelmevioUtils;
import app.stats.UtTracker;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 反馈设置
 */
public class FeedbackSetManager {

    public static final String TAG = "FeedBackSetQAManager";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, so the constructor's config
     * checks run at that moment.
     */
    private static class InstanceHolder {
        public static final FeedbackSetManager INSTANCE = new FeedbackSetManager();
    }

    public static FeedbackSetManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 配置中存在该键时不处理服务器下发的设置
     */
    public static String canFeedComplianceKey = "is_can_feed_compliance";

    /**
     * Message code for the only message type the handler acts on.
     */
    private static final int DOWN_SERVER_COMPLIANCE = 1334;
    private static final String FEED_TYPE = "feed_type";
    public static String pelmevioKey = "feed_pelmevio_set";
    public static String playerKey = "feed_player_set";
    public static String videoFloatKey = "feed_video_float_set";
    public static String seekPlayImageKey = "feed_seek_play_image_set";
    public static String netSpeedKey = "feed_net_speed_set";
    public static String netWorkKey = "feed_net_work_set";
    public static String smallPlayKey = "feed_small_play_set";
    public static String h265PlayKey = "feed_h265_play_set";
    public static String pelvaRaKey = "feed_fast_play_set";
    /**
     * 服务器下发的设置
     */
    public JSONObject serverJson = null;
    /**
     * Null while feedback is off; otherwise created in the constructor or in checkServerCompliance
     * on the looper of the "feedback" thread from ServiceRegistry, so settings are applied off the
     * caller's thread.
     */
    public MessageHandler handler;

    public FeedbackSetManager() {
        // In a new instance handler is always null here, so creation depends only on isFeedOpen.
        if (handler == null) {
            if (isFeedOpen()) {
                handler = new MessageHandler(ServiceRegistry.getThread("feedback").getLooper());
            }
        }
    }

    /**
     * 设置服务器才用的
     */
    public void checkServerCompliance(JSONObject jsonObject) {
        boolean shouldCheckServer = shouldCheckServer();
        Log.d(TAG, "setCheckServerCompliance:" + shouldCheckServer);
        // Retried on every call so a feature turned on after construction still gets a handler;
        // this happens even when the check below then returns early.
        if (handler == null) {
            if (isFeedOpen()) {
                handler = new MessageHandler(ServiceRegistry.getThread("feedback").getLooper());
            }
        }

        if (!shouldCheckServer) {//可以开关就不用执行处理了
            return;
        }

        if (handler == null)
            return;
        // Stored before posting because the handler reads this field, not the message; a null or
        // empty object is stored but posts nothing.
        this.serverJson = jsonObject;
        if (serverJson != null && serverJson.length() > 0) {
            // Removing any pending message first folds rapid calls together: the handler runs once
            // and applies whichever object was stored last.
            handler.removeMessages(DOWN_SERVER_COMPLIANCE);
            handler.sendEmptyMessage(DOWN_SERVER_COMPLIANCE);
        }
    }


    private class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            // Any exception while applying is logged at debug level only, so the handler thread
            // keeps serving later messages.
            try {
                if (msg.what == DOWN_SERVER_COMPLIANCE) {
                    Log.d(TAG, "DOWN_SERVER_COMPLIANCE:");

                    handleServerJson(serverJson);
                }
            } catch (Exception e) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d(TAG, "handleMessage" + e.toString());
                }
            }
        }
    }


    /**
     * 处理服务器返回
     */
    public final void handleServerJson(JSONObject serverJson) {
        // Each setting starts at -1, which matches no allowed value, so a missing or bad key
        // leaves that setting untouched.
        int pelvaRaInt = -1;
        int h265PlayInt = -1;
        int netSpeedInt = -1;
        int netWorkInt = -1;
        int playerTypeInt = -1;
        int seekPlayImageInt = -1;
        int smallPlayInt = -1;
        int videoFloatInt = -1;
        if (serverJson != null) {
            //华质
            int pelmevioInt = parseIntValue(getProperty(serverJson, pelmevioKey));

            //快速播放
            pelvaRaInt = parseIntValue(getProperty(serverJson, pelvaRaKey));
            //h265播放
            h265PlayInt = parseIntValue(getProperty(serverJson, h265PlayKey));
            //网络速度
            netSpeedInt = parseIntValue(getProperty(serverJson, netSpeedKey));
            //网络
            netWorkInt = parseIntValue(getProperty(serverJson, netWorkKey));
            //解码方式
            playerTypeInt = parseIntValue(getProperty(serverJson, playerKey));
            //seek图片
            seekPlayImageInt = parseIntValue(getProperty(serverJson, seekPlayImageKey));
            //小窗
            smallPlayInt = parseIntValue(getProperty(serverJson, smallPlayKey));
            //浮层
            videoFloatInt = parseIntValue(getProperty(serverJson, videoFloatKey));

            // A picture quality index from 0 to 5 is saved but, unlike the other settings, not
            // reported.
            if (pelmevioInt == 0 || pelmevioInt == 1 || pelmevioInt == 2 || pelmevioInt == 3 || pelmevioInt == 4 || pelmevioInt == 5) {
                this.savePelmevioIndex(pelmevioInt);
            }


            //快速播放
            if (pelvaRaInt == 0 || pelvaRaInt == 1) {
                // Inverted mapping: 0 turns fast play on and 1 turns it off.
                setPelvaRa(pelvaRaInt == 0);
                reportFeedback(pelvaRaKey, pelvaRaInt);
            }

            //h265播放
            if (h265PlayInt == 0 || h265PlayInt == 1) {
                this.setH265Play(h265PlayInt);
                reportFeedback(h265PlayKey, h265PlayInt);
            }
            //网络速度
            if (netSpeedInt == 0 || netSpeedInt == 1) {
                this.setNetSpeed(netSpeedInt);
                reportFeedback(netSpeedKey, netSpeedInt);
            }
            //网络
            if (netWorkInt == 0 || netWorkInt == 1) {
                this.setNetWork(netWorkInt);
                reportFeedback(netWorkKey, netWorkInt);
            }
            //解码方式
            if (playerTypeInt == 0 || playerTypeInt == 1 || playerTypeInt == 2 || playerTypeInt == 3) {
                // Example: {"feed_player_set":{"value":"2"}} gives getProperty "2", parseIntValue
                // 2 and toPlayerType PRIVATE; that type is set on the player proxy, its index
                // stored in BusinessConfig, and an event with content "2" and exp_name
                // "feed_player_set" is sent.
                setPlayerType2(playerTypeInt);
                reportFeedback(playerKey, playerTypeInt);
            }
            //seek图片
            if (seekPlayImageInt == 0 || seekPlayImageInt == 1) {
                this.setSeekPlayImage(seekPlayImageInt);
                reportFeedback(seekPlayImageKey, seekPlayImageInt);
            }
            //小窗
            if (smallPlayInt == 0 || smallPlayInt == 1) {
                this.setSmallPlay(smallPlayInt);
                reportFeedback(smallPlayKey, smallPlayInt);
            }
            //浮层
            if (videoFloatInt == 0 || videoFloatInt == 1) {
                this.setVideoFloat(videoFloatInt);
                reportFeedback(videoFloatKey, videoFloatInt);
            }
        }
    }



    //解码
    public void setPlayerType2(int playerTypeInt) {
        // A value outside 0 to 3 gives null from toPlayerType and changes nothing, though
        // handleServerJson only passes 0 to 3.
        PlayerType selectedPlayerType = this.toPlayerType(playerTypeInt);
        if (selectedPlayerType != null) {
            OTTPlayerProxy.getInstance().setPlayerType(selectedPlayerType);
            BusinessConfig.setDNAPlayerType(selectedPlayerType.getIndex());

            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, "setDNAPlayerType:" + selectedPlayerType.getIndex());
            }
        }
    }


    //格式转化
    public final PlayerType toPlayerType(int value) {
        PlayerType selectedPlayerType = null;
        if (value == 3) {
            selectedPlayerType = PlayerType.SOFT;
        } else if (value == 2) {
            selectedPlayerType = PlayerType.PRIVATE;
        } else if (value == 1) {
            // Android自带
            selectedPlayerType = PlayerType.SYSTEM;
        } else if (value == 0) {
            // 自动选择
            selectedPlayerType = PlayerType.AUTO;
        }
        return selectedPlayerType;
    }


    /**
     * H265
     */
    public void setH265Play(int h265PlayInt) {
        // The 0 or 1 from the server is stored as given, with no mapping; the other simple setters
        // below work the same way.
        BusinessConfig.setH265PlaySetting(h265PlayInt);
    }

    /**
     * 快速播放
     */
    public void setPelvaRa(boolean open) {
        BusinessConfig.setIsPelvaRaOpen(open);
    }

    /**
     * 华质
     */
    public void savePelmevioIndex(int pelmevioInt) {
        Log.d(TAG, "savePelmevioIndex=" + pelmevioInt);
        // 0 is replaced with PELMEVIO_AUTO's value; 1-5 are saved as they are.
        if (pelmevioInt == 0) {
            pelmevioInt = HuaZhiType.PELMEVIO_AUTO.value();
        }
        PelmevioUtils.savePelmevioIndex(pelmevioInt);
    }


    /**
     * 网络速度
     */
    public void setNetSpeed(int netSpeedInt) {
        BusinessConfig.setNetSpeedSetting(netSpeedInt);
    }


    /**
     * 网络
     */
    public void setNetWork(int netWorkInt) {
        BusinessConfig.setNetWorkSetting(netWorkInt);
    }


    //小窗播放
    public void setSmallPlay(int smallPlayInt) {
        BusinessConfig.setSmallPlay(smallPlayInt);
    }

    //seek 播放时使用图片进行切换
    public void setSeekPlayImage(int seekPlayImageInt) {
        BusinessConfig.setSeekPlayImageSetting(seekPlayImageInt);
    }


    //显示浮层
    public void setVideoFloat(int videoFloatInt) {
        BusinessConfig.setVideoFloatSetting(videoFloatInt);
    }




    /**
     * 是否处理服务器下发的设置
     */
    public final boolean shouldCheckServer() {
        try {
            // A non-empty value under canFeedComplianceKey turns server settings off; an absent
            // key reads as the "" default and so leaves them on.
            String isAbleCheckCompliance = ConfigProxy.getProxy().getValue(canFeedComplianceKey, "");
            return TextUtils.isEmpty(isAbleCheckCompliance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading the config throws, in which case server settings are still
        // applied.
        return true;
    }


    /**
     * 若响应的值非整数、为负数或为10, 则返回-1
     */
    public final int parseIntValue(String value) {
        int iValue = -1;
        try {
            // Examples: "3" gives 3; "-2" and "10" give -1; "" or "abc" throw
            // NumberFormatException and leave -1. A value such as 7 passes here but falls outside
            // every setting's range, so it is ignored.
            iValue = Integer.valueOf(value, 10);
            if (iValue < 0 || iValue == 10) {
                iValue = -1;
            }
        } catch (Exception e) {
            Log.e(TAG, "strToInt error");
        }

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "strToInt:" + iValue);
        }

        return iValue;
    }

    /**
     * 获取属性值
     *
     * @param propertyName 属性名称
     */
    public static String getProperty(JSONObject jObj, String propertyName) {
        String value = "";
        if (jObj == null) {

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "getProperty: abilityJsonObject=null.");
            }
            return value;
        }

        try {
            // Each setting is expected as a nested object such as {"value":"1"}; a missing key, a
            // non-object entry or a missing value field all yield "".
            JSONObject jo = jObj.optJSONObject(propertyName);
            if (jo != null) {
                value = jo.optString("value", "");
            }

            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(TAG, "getProperty: propertyName=" + propertyName + ", value=" + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }



    /**
     * 数据上报
     *
     * @param contentStr 内容（数字文字）
     * @param typeStr    类型(文字)
     */
    public void reportFeedback(String typeStr, int contentStr) {
        try {
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
            // The numeric setting goes in as its decimal string under "content", with the JSON key
            // under "exp_name"; any tracking failure is only printed.
            MapUtils.putValue(map, "content", String.valueOf(contentStr));
            MapUtils.putValue(map, "exp_name", typeStr);
            UtTracker.trackEvent(FEED_TYPE, map, "feedBack", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 精简模式下需配置 open_feedback_qa 才开启, 否则默认开启
     */
    public static boolean isFeedOpen() {
        // Called from the constructor and from checkServerCompliance before the handler is made;
        // when this returns false the handler stays null and server settings are dropped.
        boolean isSmallFun = AppEnvConfig.isLiteMode;
        if (isSmallFun) {
            String pro = ConfigProxy.getProxy().getValue("open_feedback_qa", "");
            if (TextUtils.isEmpty(pro)) {
                Log.d(TAG, "isOpenFeed false");
                return false;
            }
        }

        Log.d(TAG, "isOpenFeed true");
        return true;
    }
}
