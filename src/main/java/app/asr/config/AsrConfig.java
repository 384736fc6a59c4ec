/*
 * Reads ASR-related settings from the remote config through ConfigProxy. Six getters each look up
 * one key and return its string. getAsrScrollY turns an optional ratio into a pixel offset from
 * the screen height. Every string getter returns "" when the key is missing, is empty or the
 * lookup throws, so callers cannot tell those cases apart. The key fields are public static and
 * not final, so reassigning one changes which key every later call reads.
 */
package app.asr.config;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.utils.ResUtils;

public class AsrConfig{
    public static String TAG="ServerConfig";
    public static String xiaopengAsrKey = "config_xiaopeng_asr";
    public static String xiaomiAsrKey = "config_xiaomi_asr";
    public static  String baiduAsrKey = "config_baidu_asr";
    public static  String tmallAsrKey = "config_tmall_asr";
    public static  String mediaSessionAsrKey = "config_mediasession_asr";
    public static  String mallJingAsrKey = "config_mall_jing_asr";
    public static String asrScrollYKey = "config_asr_scroll_y";

    /**
     * Asks the proxy with "" as the default, so the empty check below covers both a missing key
     * and an empty value. The other string getters follow the same pattern, each with its own key.
     */
    public static String getXiaopengAsr(){
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"openXiaopengAsr() debug==");
            }
            String open=ConfigProxy.getProxy().getValue(xiaopengAsrKey,"");
            if(!TextUtils.isEmpty(open)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"openXiaopengAsr()=="+open);
                }
                return open;
            }
        } catch (Exception e) {
            // Any exception from the proxy is printed, and the method falls through to return "".
            e.printStackTrace();
        }
        return "";
    }
    public static String getXiaomiAsr(){
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"openXiaomiAsr() debug==");
            }
            String open=ConfigProxy.getProxy().getValue(xiaomiAsrKey,"");
            if(!TextUtils.isEmpty(open)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"openXiaomiAsr()=="+open);
                }
                return open;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getBaiduAsr(){
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"openBaiduAsr() debug==");
            }
            String open=ConfigProxy.getProxy().getValue(baiduAsrKey,"");
            if(!TextUtils.isEmpty(open)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"openBaiduAsr()=="+open);
                }
                return open;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getTmallAsr(){
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"openTmallAsr() debug==");
            }
            String open=ConfigProxy.getProxy().getValue(tmallAsrKey,"");
            if(!TextUtils.isEmpty(open)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"openTmallAsr()=="+open);
                }
                return open;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getMediaSessionAsr(){
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"openMediaSessionAsr() debug==");
            }
            String open=ConfigProxy.getProxy().getValue(mediaSessionAsrKey,"");
            if(!TextUtils.isEmpty(open)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"openMediaSessionAsr()=="+open);
                }
                return open;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMallJingAsr(){
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"openMallJingAsr() debug==");
            }
            String open=ConfigProxy.getProxy().getValue(mallJingAsrKey,"");
            if(!TextUtils.isEmpty(open)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"openMallJingAsr()=="+open);
                }
                return open;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts from the display height in pixels. ResUtils.getDisplayMetrics() runs before the try,
     * so an exception there reaches the caller instead of being printed.
     */
    public static int getAsrScrollY(){
        int height= ResUtils.getDisplayMetrics().heightPixels;
        try {
            if(DebugConfig.DEBUG){
                Log.d(TAG,"getASRScrollY() height=="+height);
            }
            String scrollY=ConfigProxy.getProxy().getValue(asrScrollYKey,"");
            if(!TextUtils.isEmpty(scrollY)){
                if(DebugConfig.DEBUG){
                    Log.d(TAG,"getASRScrollY()=="+scrollY);
                }
                // A value that is not a number throws NumberFormatException here, which the catch
                // prints; height then still holds the raw screen height.
                float scrollYHeight=Float.valueOf(scrollY);
                // A ratio of zero or below is ignored, which leaves the full screen height.
                if(scrollYHeight>0){
                    height = (int)(scrollYHeight*height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns two thirds of the scaled height, with the integer division done after the
        // multiply. A 1080 screen with config "0.5" gives 540, then 360; with no config, 1080
        // gives 720.
        return height*2/3;
    }
}
