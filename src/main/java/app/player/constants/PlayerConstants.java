/*
 * Holds shared constants for the player: two broadcast action strings, the charset name used for
 * HTTP parameters, and integer event codes. The event codes are grouped by their thousands digit
 * (1xxx, 2xxx, 3xxx, 4xxx and 9xxx), and no two of them share a value.
 */
package app.player.constants;

public class PlayerConstants {
    public static final String BROADCAST_BUY_SUCCESS_ACTION = "com.yunos.tv.yingshi.buy.success";
    public static final String BROADCAST_ZHUIJU_UPDATE = "com.yuons.tv.yingshi.zhuiju.update";


    public static final String HTTP_PARAMS_ENCODING = "UTF-8";//http的参数编码

    public static final int E_PLAYER_INIT = 1001;/**视频播放器初始化*/
    public static final int E_PLAYER_CLOSE = 1002;// 退出播放器
    /**
     * 视频开始播放了（经历loading后真正开始播放）
     */
    public static final int E_PLAYER_PLAY = 2001;
    public static final int E_PLAYER_PAUSE = 2003;
    public static final int E_PLAYER_SEEK = 2004;
    public static final int E_PLAYER_FULLSCREEN = 2005;
    public static final int E_PLAYER_RESTORE = 2006;
    public static final int E_PLAYER_SWITCHRESOLUTION = 2007;
    public static final int E_PLAYER_FINISH = 2008;
    public static final int E_PLAYER_SWITCH_FINISH = 2009;
    public static final int E_PLAYER_PAUSE_FINISH = 2010;
    public static final int E_PLAYER_SEEK_FINISH = 2011;
    public static final int E_PLAYER_TICK = 9001;
    public static final int E_PLAYER_ERROR = 4001;// 播放器捕获异常
    public static final int E_PLAYER_LOADED = 3001;
    public static final int E_PLAYER_UNDERLOAD = 3002;
    public static final int E_PLAYER_DOWNTS = 3005;
    public static final int E_PLAYER_HTTPDNS = 3006;
    public static final int E_PLAYER_UNDERLOAD_HEADER = 3004;

    /**
     * Unlike the other fields, version is neither final nor a compile-time constant, so any code
     * can reassign it at runtime.
     */
    public static String version = "1.0";

}
