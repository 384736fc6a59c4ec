/*
 * Maps each numeric error code to an enum constant and, for many constants, to a resource id from
 * StringRes2 whose text getErrMsg looks up through ResUtils. Constants built with one argument
 * carry only a code, so their message stays 0 and getErrMsg returns an empty string. get performs
 * the reverse lookup by scanning values() in declaration order. Where several constants share one
 * code, only the first declared is ever returned by get.
 */
package com.yunos.tv.error;

import app.resources2.StringRes2;

import com.yunos.tv.utils.ResUtils;

/**
 * 错误代码定义, 根据错误代码，可知道错误信息的归属，还可指定错误码的错误信息
 * 
 */
public enum ErrorCodes {
    /**
     * NULL's message is negative, so getErrMsg returns an empty string for it; get(-1) returns
     * this constant.
     */
    NULL(-1, -9999),
    NETWORK_INVALID(8001, StringRes2.error_network_invaild),// 当前无网络
    SERVERERROR_DATA_NULL(8002, StringRes2.fail_get_server_data),// server返回空数据
    SERVERERROR_UNKNOWN(8003, StringRes2.error_server_unknown),// 未知错误，接口返回非json串。
    SERVERERROR_NO_ERRORCODE(8004, StringRes2.error_server_no_errorcode),// 接口错误码以及错误描述都没有。
    SERVER_URL_FORMAT_ERROR(8006, StringRes2.error_server_url_format),// 构建的url格式错误
    SERVERERROR_EERROR(10, StringRes2.error_server_error),// 服务器错误
    SERVERERROR_FAIL(201, StringRes2.error_server_fail),// 返回结果False
    SERVERERROR_ACCESS_FROBIDDEN(401, StringRes2.error_server_frobidden),// 接入被禁止
    SERVERERROR_NO_API(404, StringRes2.error_server_no_api),// API不存在
    SERVERERROR_UNSUPPORTREQUESTMETHOD(405, StringRes2.error_server_unsupportrequestmethod),
    SERVERERROR_SYS(500, StringRes2.error_server_sys),// 系统内部错误
    SERVERERROR_REQUEST_FREQUENTLY(501, StringRes2.error_server_request_frequenly),// 请求过于频繁
    SERVERERROR_CACHE_OVER_EXPIRE(502, StringRes2.error_server_cache_over_expire),// 缓存级接口超过过期时间
    RES_NOT_EXIST(600, StringRes2.error_res_not_exist),// 资源不存在
    SERVERERROR_VERSION_FAIL(20001, StringRes2.error_server_version_fail),// 版本信息错误
    SERVERERROR_INVALID_PARAMS(50001, StringRes2.error_server_invalid_params),// API参数无效或不完整
    SERVERERROR_TIMESTAMP_FORMAT_ERROR(50002, StringRes2.error_server_timestamp),// 时间戳格式错误
    SERVERERROR_TIMESTAMP_OVER_TIME(50003, StringRes2.error_server_timestamp_over_time),// 时间戳超时

    /**
     * From here to NEED_GUIDE_TO_PHONE, and again through the VIDEO_PROXY group, each constant
     * passes only a code, leaving message at 0.
     */
    MTOP_GETURL_FAIL(18),
    MTOP_NETWORK_ERROR(19),
    MTOP_FILEID_INVALID(20),
    MTOP_FROM_INVALID(21),
    MTOP_COUPON_FAIL(22),
    MTOP_CREATEORDER_FAIL(23),
    MTOP_SERVER_FAIL(24),
    MTOP_MESSAGE_FAIL(25),
    MTOP_MESSAGE_NO_AUTHORITY(26),
    MTOP_DEVICEID_FAIL(27),

    // 视频不存在(9001)
    MTOP_VideoNotExist(28),
    // 视频已下线(9002)
    MTOP_VideoOffline(29),
    // 无可播放的清晰度(9003)
    MTOP_NoOnlineResource(30),
    // 用户无可用且有播放权限的清晰度(9007)
    MTOP_NoSupportedResource(31),
    // 用户无可用试看且有播放权限的清晰度(9008)
    MTOP_NoSupportedTrialResource(32),
    // 用户无可用正片且有播放权限的清晰度(9009)
    MTOP_NoSupportedNormalResource(33),
    MTOP_NODATA(34),
    MTOP_DATA_ERROR(35),
    MTOP_OTHER_ERROR(36),
    MTOP_HTTP_ERROR(37),
    MTOP_OTHER_ERROR_E(38),
    MTOP_PLAY_ERROR_E(39),
    MTOP_TBO_RECEIVE(40),
    MTOP_UPLOAD_DATA_FAIL_BIZ(42),
    MTOP_UPLOAD_DATA_FAIL_BIZ_TOKEN_ERROR(43),
    MTOP_YOUKU_YKTYK_FAIL(44),
    MTOP_PARAM_ERROR(45), // 参数错误
    /**
     * 404 is also SERVERERROR_NO_API's code and 500 is SERVERERROR_SYS's, both declared earlier,
     * so get(404) and get(500) return those and never these two.
     */
    MTOP_INTERFACE_TIMEOUT(404),
    MTOP_INTRNEL_ERROR(500),
    MTOP_DANMAKU_ERROR_100(900100), //当前弹幕清晰度错误，100
    MTOP_DANMAKU_ERROR_101(900101), //当前弹幕清晰度错误，interactlize.init,暂无互动内容
    NEED_GUIDE_TO_PHONE(-3000),//需要引导用户到手机端下载优酷客户端

    VIDEO_PROXY_ACERR_INVALIDARG_ERR_F10000(-10000),//无效参数
    VIDEO_PROXY_ACERR_USERABORT_ERR_F10001(-10001),//用户终止操作
    VIDEO_PROXY_ACERR_INVALIDSTATE_ERR_F10002(-10002),//错误状态,切换清晰度失败
    VIDEO_PROXY_ACERR_SOURCE_NOT_M3U8_ERR_F10003(-10003),//source is not m3u8 file
    VIDEO_PROXY_ACERR_M3U8_SYNTAX_ERR_F20000(-20000),//m3u8语法错误.parser error
    VIDEO_PROXY_ACERR_CACHE_PATH_FAIL_ERR_F30000(-30000),//cache path error
    VIDEO_PROXY_ACERR_SQL_FAIL_ERR_F40000(-40000),//数据库操作失败
    VIDEO_PROXY_ACERR_MFILE_CREATE_ERR_F50000(-50000),//无法创建本地文件
    MULTIPLE_YOUKU_AD_TO_PLAY_ERR_F33000(-330000),
    VIDEO_PROXY_ACERR_HTTP_FAIL_ERR_F60000(-60000),//网络错误
    VIDEO_PROXY_ACERR_HTTP_BAD_REQUEST_ERR_F60001(-60001),//400 错误:请求格式不正确.错误的请求
    VIDEO_PROXY_ACERR_HTTP_UNAUTHORIZED_ERR_F60002(-60002),//401 错误：认证失败
    VIDEO_PROXY_ACERR_HTTP_FORBIDDEN_ERR_F60003(-60003),//403 错误：请求被拒绝
    VIDEO_PROXY_ACERR_HTTP_NOT_FOUND_ERR_F60004(-60004),//404 错误：对象不存在
    VIDEO_PROXY_ACERR_HTTP_OTHER_4XX_ERR_F60005(-60005),//HTTP 4xx 错误：401和403、404之外的服务器错误
    VIDEO_PROXY_ACERR_HTTP_SERVER_ERROR_ERR_F60006(-60006),//500 错误:内部服务器错误,服务器故障/错误
    VIDEO_PROXY_LIB_LOAD_FAIL_F90000(-90000),//加载库失败

    /**
     * 910100 is shared with every constant from ADVERT_NOT_EXISTS through YOUKU_OTHER_EXCEPTION;
     * get(910100) returns SYSTEM_INFO_ILLEGAL, the first of them, so the later ones are reachable
     * only by name.
     */
    SYSTEM_INFO_ILLEGAL(910100, StringRes2.error_server_system_info_illegal),//系统参数错误
    UUID_EMPTY(910101, StringRes2.error_server_uuid_empty),//uuid为空
    UUID_WHITE_LIMIT(910102, StringRes2.error_server_uuid_white_limit),//接入uuid限制
    UUID_BLACK_LIMIT(910103, StringRes2.error_server_uuid_black_limit),//uuid限制
    SITE_UUID_BLACK_LIMIT(910104, StringRes2.error_server_site_uuid_black_limit),//站点uuid限制
    UUID_VERIFY_FAILED(910105, StringRes2.error_server_uuid_verify_failed),//uuid验证失败
    ADVERT_ID_ILLEGAL(910106, StringRes2.error_server_advert_id_illegal),//广告位参数错误
    /**
     * Referenced by name, this constant still yields its own message, but a lookup by the number
     * 910100 never reaches it.
     */
    ADVERT_NOT_EXISTS(910100, StringRes2.error_server_advert_not_exists),//广告不存在
    SITE_NOT_EXISTS(910100, StringRes2.error_server_site_not_exists),//站点未配置
    SITE_ID_ILLEGAL(910100, StringRes2.error_server_site_id_illegal),// 站点id参数错误
    SITE_NOT_MATCH(910100, StringRes2.error_server_site_not_match),//站点不匹配
    SITE_DEVICE_BLACK_LIMIT(910100, StringRes2.error_server_site_device_black_limit),// 站点设备限制
    ADVERT_GET_FAILED(910100, StringRes2.error_server_advert_get_failed),//获取广告失败
    ADVERT_GET_ERROR(910100, StringRes2.error_server_advert_get_error),//获取广告错误
    ADVERT_NOT_START(910100, StringRes2.error_server_advert_not_start),//未开始
    ADVERT_END_YET(910100, StringRes2.error_server_advert_end_yet),//已结束
    DEVICE_NOT_FOUND(910100, StringRes2.error_server_device_not_found),//uuid未找到
    DATA_FROM_ILLEGAL(910100, StringRes2.error_server_data_from_illegal),//数据来源参数错误
    SITE_GET_FAILED(910100, StringRes2.error_server_site_get_failed),//获取站点失败
    SITE_GET_ERROR(910100, StringRes2.error_server_site_get_error),//获取站点错误
    SITE_TYPE_ILLEGAL(910100, StringRes2.error_server_site_type_illegal),//站点参数错误
    SITE_QUERY_ILLEGAL(910100, StringRes2.error_server_site_query_illegal),//站点请求参数错误

    YOUKU_URL_INVALID(910100, StringRes2.error_server_youku_url_invalid), //url无效
    YOUKU_RSP_EMPTY(910100, StringRes2.error_server_youku_rsp_empty), //返回的response为null
    YOUKU_HTTP_EXCEPTION(910100, StringRes2.error_server_youku_http_exception), //http exception
    YOUKU_NET_EXCEPTION(910100, StringRes2.error_server_youku_net_exception), //network exception
    YOUKU_OTHER_EXCEPTION(910100, StringRes2.error_server_youku_other_exception), //other exception

    /**
     * Codes in the DNA groups are all distinct from one another and from the earlier constants, so
     * get maps each of them back to its own constant.
     */
    DNA_UPS_ERR_201001000(201001000, StringRes2.dna_ups_err_201001000),//播放请求,preInt为0,开始下载
    DNA_UPS_ERR_201001001(201001001, StringRes2.dna_ups_err_201001001), // 播放请求,preInt为1,开始下载
    DNA_UPS_ERR_201001002(201001002, StringRes2.dna_ups_err_200000100), // 播放请求,preInt为2,开始下载
    DNA_UPS_ERR_201001003(201001003, StringRes2.dna_ups_err_201001003), // DRM获取key失败
    DNA_UPS_ERR_201001004(201001004, StringRes2.dna_ups_err_201001004),// 启动失败
    DNA_UPS_ERR_201002001(201002001, StringRes2.dna_ups_err_201002001),// 合并url成功，已有缓存并且resetDownloadFlag=true，需要重新预缓存
    DNA_UPS_ERR_201002002(201002002, StringRes2.dna_ups_err_201002002),// 合并url成功，已有缓存并且版本号不一致，需要重新清理切预缓存
    DNA_UPS_ERR_201002003(201002003, StringRes2.dna_ups_err_201002003),// 合并url成功，已有缓存并且版本号一致，并且cdnurl一致，不需要重预缓存，只需切换下载器
    DNA_UPS_ERR_201002004(201002004, StringRes2.dna_ups_err_201002004),// 合并url成功，已有缓存并且版本号一致，并且cdnurl不一致，清理切换预缓存
    DNA_UPS_ERR_201002005(201002005, StringRes2.dna_ups_err_201002005),//预缓存请求开始
    DNA_UPS_ERR_201003001(201003001, StringRes2.dna_ups_err_201003001),// 下载失败了
    DNA_UPS_ERR_201003002(201003002, StringRes2.dna_ups_err_201003002),// 停止下载,下载成功
    DNA_UPS_ERR_201003003(201003003, StringRes2.dna_ups_err_201003003),// 停止下载,下载失败
    DNA_UPS_ERR_201003004(201003004, StringRes2.dna_ups_err_201003004),// 下载的视频文件都不存在了
    DNA_UPS_ERR_201003005(201003005, StringRes2.dna_ups_err_201003005),//源头url没有变化，更新了fileUrl
    DNA_UPS_ERR_201003006(201003006, StringRes2.dna_ups_err_201003006), //已经下载完了
    DNA_UPS_ERR_201003007(201003007, StringRes2.dna_ups_err_201003007),// 是当前的下载任务
    DNA_UPS_ERR_201003008(201003008, StringRes2.dna_ups_err_201003008),// 是catelogMap中的下载任务
    DNA_UPS_ERR_201003009(201003009, StringRes2.dna_ups_err_201003009),// 彻底退出，全部下载任务处理掉。
    DNA_UPS_ERR_201004001(201004001, StringRes2.dna_ups_err_201004001), // 清理视频文件记录失败
    DNA_UPS_ERR_201004002(201004002, StringRes2.dna_ups_err_201004002),// 清理视频文件失败
    DNA_UPS_ERR_201004003(201004003, StringRes2.dna_ups_err_201004003),// 清理目录下文件失败
    DNA_UPS_ERR_201004004(201004004, StringRes2.dna_ups_err_201004004),// 清理视频文件记录成功
    DNA_UPS_ERR_201004005(201004005, StringRes2.dna_ups_err_201004005),// 清理视频文件成功
    DNA_UPS_ERR_201004006(201004006, StringRes2.dna_ups_err_201004006),// 目录下文件清理成功
    DNA_UPS_ERR_201004007(201004007, StringRes2.dna_ups_err_201004007),// 当前无下载视频
    DNA_UPS_ERR_201005001(201005001, StringRes2.dna_ups_err_201005001),// 获取不到ups的存放目录
    DNA_UPS_ERR_201006001(201006001, StringRes2.dna_ups_err_201006001),// 插入预缓存数据库报错
    DNA_UPS_ERR_201006003(201006003, StringRes2.dna_ups_err_201006003),// 获取预缓存任务报错

    // ups系统错误
    DNA_UPS_ERR_201010000(201010000, StringRes2.dna_ups_err_201010000),// initTspList开始
    DNA_UPS_ERR_201010001(201010001, StringRes2.dna_ups_err_201010001), // initTspList可用的ups服务列表报错
    DNA_UPS_ERR_201010002(201010002, StringRes2.dna_ups_err_201010002),// initTspList可用的ups服务列表成功
    DNA_UPS_ERR_200000100(200000100, StringRes2.dna_ups_err_200000100),//响应成功
    DNA_UPS_ERR_200000200(200000200, StringRes2.dna_ups_err_200000200),//准备写入本地
    DNA_UPS_ERR_200000300(200000300, StringRes2.dna_ups_err_200000300),//读取本地缓存
    DNA_UPS_ERR_200000400(200000400, StringRes2.dna_ups_err_200000400),//错误的请求
    DNA_UPS_ERR_200000401(200000401, StringRes2.dna_ups_err_200000401),//认证失败
    DNA_UPS_ERR_200000403(200000403, StringRes2.dna_ups_err_200000403),//拒绝访问
    DNA_UPS_ERR_200000404(200000404, StringRes2.dna_ups_err_200000404),//请求资源不存在
    DNA_UPS_ERR_200000408(200000408, StringRes2.dna_ups_err_200000408),//请求时间过长
    DNA_UPS_ERR_200000500(200000500, StringRes2.dna_ups_err_200000500),//服务器错误
    DNA_UPS_ERR_200100000(200100000, StringRes2.dna_ups_err_200100000),//其他的错误
    DNA_UPS_ERR_200100001(200100001, StringRes2.dna_ups_err_200100001),//3次请求都失败
    DNA_UPS_ERR_90000100(90000100, StringRes2.dna_ups_err_90000100),//需要播放新视频，构造ups请求参数入stack
    DNA_UPS_ERR_90000101(90000101, StringRes2.dna_ups_err_90000101),//把请求参数入stack
    DNA_UPS_ERR_90000103(90000103, StringRes2.dna_ups_err_90000103),//urlCtrl开始找缓存
    DNA_P2P_ERR_92000100(92000100, StringRes2.dna_p2p_err_92000100), // conn fail
    DNA_MERGE_URL_ERR_90000103(91000100, StringRes2.dna_ups_err_91000100), // 合并url出错

    DNA_CONFIG_ERR_120000001(120000001, StringRes2.dna_config_err_120000001),//直接使用异常处理服务器返回的结果
    DNA_CONFIG_ERR_120000002(120000002, StringRes2.dna_config_err_120000002),// ups使用异常处理服务器返回的结果
    DNA_CONFIG_ERR_120000004(120000004, StringRes2.dna_config_err_120000004),// 使用默认配置
    DNA_CONFIG_ERR_120000008(120000008, StringRes2.dna_config_err_120000008),//使用本地配置
    DNA_CONFIG_ERR_120000256(120000256, StringRes2.dna_config_err_120000256),//分发前参数合法
    DNA_CONFIG_ERR_120000512(120000512, StringRes2.dna_config_err_120000512),//分发成功
    DNA_CONFIG_ERR_120001024(120001024, StringRes2.dna_config_err_120001024),// 分发前参数非法

    DNA_API_ERR_220001000(220001000, StringRes2.dna_api_err_220001000),//原始错误码
    DNA_API_ERR_220001001(220001001, StringRes2.dna_api_err_220001001),//原始错误码
    DNA_API_ERR_220001100(220001100, StringRes2.dna_api_err_220001100),//ups非正片服务
    DNA_API_ERR_220001200(220001200, StringRes2.dna_api_err_220001200),//ups正片服务
    DNA_API_ERR_220001300(220001300, StringRes2.dna_api_err_220001300),//ups其他服务
    DNA_API_ERR_220001400(220001400, StringRes2.dna_api_err_220001400),//免登录异常处理
    /**
     * The semicolon ends the constant list; the methods, fields and constructors below apply to
     * every constant.
     */
    ;

    /**
     * This is the value that get compares against when mapping a number back to a constant.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the raw resource id rather than text: 0 for code-only constants and -9999 for NULL.
     */
    public int getMessage() {
        return message;
    }

    /**
     * Only a positive id is looked up, so code-only constants (message 0) and NULL (-9999) return
     * an empty string without calling ResUtils.
     */
    public String getErrMsg() {
        if (message > 0) {
            return ResUtils.getString(message);
        }
        return "";
    }

    /**
     * Both fields are public and non-final; get compares against code as it is at call time, so
     * reassigning it changes what get returns.
     */
    public int code;
    public int message;

    /**
     * Leaves message at its default 0, which getErrMsg treats as having no text.
     */
    private ErrorCodes(int code) {
        this.code = code;
    }

    /**
     * message is a resource id from StringRes2, resolved to text only when getErrMsg runs.
     */
    private ErrorCodes(int code, int message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Linear search over all constants. For example, get(8001) returns NETWORK_INVALID and
     * get(404) returns SERVERERROR_NO_API. A code no constant carries, such as 0, returns null, so
     * callers must check the result before use.
     */
    public static ErrorCodes get(int code) {
        // values() returns a fresh copy of the constant array on each call, so every lookup
        // allocates one.
        for (ErrorCodes errorCode : ErrorCodes.values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        // Reached only when no constant's code equals the argument.
        return null;
    }
}
