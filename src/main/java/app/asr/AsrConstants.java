/*
 * Collects the shared string and integer constants of the speech-recognition client: intent
 * actions and the service package, bundle and JSON keys, command and type strings, binder slot
 * indexes, device types and command ids. Values are only declared here, so code that writes a
 * bundle or JSON and code that reads it must use the same key constants to match. The service
 * package is the one non-final field, so it can be reassigned at run time, while every other value
 * is a compile-time constant. The assistant receive id equals Integer.MAX_VALUE, and the
 * foreground command id reuses the minimum id 10001, with the NLU result at 10002.
 */
package app.asr;

/**
 * 常量类
 */
public class AsrConstants {
    /**
     * TAG
     */
    public static final String TAG = "AliTVASRSdk";
    /**
     * asr服务端 Action
     */
    public static final String ASR_SERVER_ACTION = "com.yunos.tv.alitvasr.service";

    /**
     * asr服务端内部 Action
     */
    public static final String ASR_SERVER_INNER_ACTION = "com.yunos.tv.alitvasr.inner.service";

    /**
     * asr服务端包名
     */
    public static String servicePackage = "com.yunos.tv.alitvasr";
    /**
     * asr客户端
     */
    public static final String ASR_CLIENT_ACTION = "com.yunos.tv.alitvasr.client";
    /**
     * 助手接收端CID
     */
    public static final int CID_ASSISTANT_RECEIVE = 0x7FFFFFFF;
    /**
     * 客户端在线状态
     */
    public static final int CLIENT_OFFLINE = 0;
    /**
     * Online and offline states are the ints 1 and 0, so a status can be stored or compared as a
     * plain int.
     */
    public static final int CLIENT_ONLINE = 1;
    /**
     * 麦克风状态
     */
    public static final int MIC_STATUS_START = 1;
    /**
     * Microphone start and stop are 1 and 2, and no constant for the value 0 is defined for the
     * microphone state.
     */
    public static final int MIC_STATUS_STOP = 2;

    /**
     * KEYS
     */
    public static final String KEY_ACTION = "action";
    /**
     * Some key values differ from their constant names, for example KEY_FINISHED holds "finish",
     * so compare against the values and not the names.
     */
    public static final String KEY_RET = "ret";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_CLASS_NAME = "className";
    public static final String KEY_ACTION_TYPE = "actionType";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_INTERESTED = "interested";
    public static final String KEY_STATUS = "status";
    public static final String KEY_FINISHED = "finish";
    public static final String KEY_KEYCODE = "keyCode";
    public static final String KEY_DATA = "data";
    public static final String KEY_VOLUME = "volume";
    /**
     * ForegroundUtils.buildForegroundBundle uses this as the key for its boolean foreground flag.
     */
    public static final String KEY_IS_FOREGROUND = "is_foreground";

    /**
     * 命令
     */
    public static final String COMMAND = "command";
    /**
     * 开始语音
     */
    public static final String COMMAND_START = "cmd_start";
    /**
     * 结束语音
     */
    public static final String COMMAND_STOP = "cmd_stop";
    /**
     * 音量
     */
    public static final String COMMAND_VOLUME = "cmd_volume";
    /**
     * 语音流
     */
    public static final String COMMAND_STREAM = "cmd_stream";
    /**
     * 类型
     */
    public static final String TYPE = "type";
    /**
     * ASR参数
     */
    public static final String PARAM = "param";

    /**
     * ASR类型
     */
    public static final String TYPE_ASR = "asr";

    /**
     * IBinder : IAliTVASR
     */
    public static final int IBinder_IAliTVASR = 0;
    /**
     * IBinder : ISendData
     */
    public static final int IBinder_ISendData = 1;
    /**
     * IBinder : IINPUT
     */
    public static final int IBinder_IINPUT = 2;
    /**
     * 硬件属性: 遥控器
     */
    public static final int DEVICE_TYPE_REMOTE_CONTROL = 0;
    /**
     * 硬件属性: 助手
     */
    public static final int DEVICE_TYPE_ASSISTANT = 1;
    /**
     * 硬件属性: 远场设备
     */
    public static final int DEVICE_TYPE_FAR_DEVICE = 4;
    /**
     * 最小 CMD_ID
     */
    public static final int ID_MIN = 10001;
    /**
     * isForeground
     */
    public static final int ID_IS_FOREGROUND = ID_MIN;
    /**
     * onNLUResult
     */
    public static final int ID_ON_NLU_RESULT = 10002;
}
