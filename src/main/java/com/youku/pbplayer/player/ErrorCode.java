/*
 * Lists the picture-book player's failure cases, each pairing a numeric code from -1 to 11 with a
 * Chinese description. getName maps a numeric code back to the matching constant's identifier,
 * with UNKNOWN_ERROR as the fallback.
 */
package com.youku.pbplayer.player;

public enum ErrorCode {
    UNKNOWN_ERROR(-1,"未知错误"),
    PAGE_NO_INVALID(0,"页数不合法"),
    DOWNLOAD_URL_ILLEGAL(1,"绘本链接非法"),
    ZIP_PASSWORD_EMPTY(2,"解压密码为空"),
    PAGE_ENTRY_INFO_NULL(3,"页面解压信息为空"),
    REQUEST_PAGEINFO_IO_ERROR(4,"解压IO流失败"),
    PAGE_INFO_NULL(5,"页文件信息为空"),
    PAGE_FILE_INVALID(6,"页文件校验失败"),
    CACHE_SPACELESS(7,"缓存剩余空间不足"),
    REQUEST_PAGEINFO_TIMEOUT(8,"页文件请求超时"),
    REQUEST_PAGEINFO_HTTP_ERROR(9,"页文件请求失败"),
    DETAIL_INFO_REQUEST_FAIL(10,"绘本详情信息获取失败"),
    DETAIL_INFO_ERROR(11,"绘本详情信息错误");

    /**
     * Numeric code of the constant; value() returns it unchanged, and getName compares against it.
     */
    public int code;
    /**
     * Chinese message for display. It is separate from Enum.name(), which returns the constant's
     * identifier.
     */
    public String name;
    ErrorCode(int code,String name){
        this.code = code;
        this.name = name;
    }
    public int value(){
        return code;
    }

    /**
     * Compares the code against each constant in turn and returns Enum.name(), the identifier
     * rather than the Chinese text in the name field. For example, getName(7) returns
     * "CACHE_SPACELESS".
     */
    public static String getName(int code){
        if(code == PAGE_NO_INVALID.value()){
            return PAGE_NO_INVALID.name();
        }else if(code == DOWNLOAD_URL_ILLEGAL.value()){
            return DOWNLOAD_URL_ILLEGAL.name();
        }else if(code == ZIP_PASSWORD_EMPTY.value()){
            return ZIP_PASSWORD_EMPTY.name();
        }else if(code == PAGE_ENTRY_INFO_NULL.value()){
            return PAGE_ENTRY_INFO_NULL.name();
        }else if(code == REQUEST_PAGEINFO_IO_ERROR.value()){
            return REQUEST_PAGEINFO_IO_ERROR.name();
        }else if(code == PAGE_INFO_NULL.value()){
            return PAGE_INFO_NULL.name();
        }else if(code == PAGE_FILE_INVALID.value()){
            return PAGE_FILE_INVALID.name();
        }else if(code == CACHE_SPACELESS.value()){
            return CACHE_SPACELESS.name();
        }else if(code == REQUEST_PAGEINFO_TIMEOUT.value()){
            return REQUEST_PAGEINFO_TIMEOUT.name();
        }else if(code == REQUEST_PAGEINFO_HTTP_ERROR.value()){
            return REQUEST_PAGEINFO_HTTP_ERROR.name();
        }else if(code == DETAIL_INFO_REQUEST_FAIL.value()){
            return DETAIL_INFO_REQUEST_FAIL.name();
        }else if(code == DETAIL_INFO_ERROR.value()){
            return DETAIL_INFO_ERROR.name();
        }else{
            // Reached for -1 and for any code outside 0 to 11, such as 12 or -5, so unknown input
            // still returns "UNKNOWN_ERROR" and never null.
            return UNKNOWN_ERROR.name();
        }
    }

}
