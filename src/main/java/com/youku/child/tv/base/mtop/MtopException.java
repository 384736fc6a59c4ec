/*
 * Carries an error code and message together with the name of the API that failed. It also sorts
 * out a fixed set of business codes that mark an empty-data result rather than a real failure.
 */
package com.youku.child.tv.base.mtop;

import com.youku.child.tv.base.exception.BaseException;

public class MtopException extends BaseException {
    /**
     * 数据类型转换失败
     */
    public static final String CUSTOM_MTOPEXCEPTION_CLASS_CAST_FAIL_CODE = "AEC00000";
    public static final String CUSTOM_MTOPEXCEPTION_CLASS_CAST_FAIL_MSG = "数据类型转换错误";

    /**
     * 后台处理结果失败
     */
    public static final String CUSTOM_MTOPEXCEPTION_PROCESS_RESULT_FAIL_CODE = "AEC00001";
    public static final String CUSTOM_MTOPEXCEPTION_PROCESS_RESULT_FAIL_MSG = "后台线程处理结果出错";

    /**
     * 找不到合适的年龄
     */
    public static final String ERROR_CODE_EMPTY_AGE="FAIL_BIZ_EMPTY_AGE";
    public static final String ERROR_CODE_EMPTY_LANGUAGE="FAIL_BIZ_EMPTY_LANGUAGE";
    public static final String ERROR_CODE_EMPTY_BLACKLIST="FAIL_BIZ_EMPTY_BLACKLIST";
    public static final String ERROR_CODE_EMPTY_CUSTOM="FAIL_BIZ_EMPTY_CUSTOM";
    public static final String ERROR_CODE_EMPTY_BOKONG="FAIL_BIZ_EMPTY_BOKONG";
    public static final String ERROR_CODE_EMPTY_IS_CHILD="FAIL_BIZ_EMPTY_IS_CHILD";


    /**
     * API name given at construction. toString appends it after the base text as " api:" followed
     * by the name.
     */
    public String mApi;

    /**
     * A null exception yields false. Otherwise the result comes from the code-based check below.
     */
    public static boolean isDataEmptyError(MtopException e){
        return e!=null&&isDataEmptyError(e.getCode());
    }

    /**
     * No cause is attached in this form.
     */
    public MtopException(String api,String code, String msg) {
        super(code, msg, null);
        mApi = api;
    }

    public MtopException(String api, String code, String msg, Throwable throwable) {
        super(code, msg, throwable);
        mApi = api;
    }

    public String getApi() {
        return mApi;
    }

    @Override
    public String toString() {
        return super.toString()+" api:"+mApi;
    }

    /**
     * True only for one of the six FAIL_BIZ_EMPTY_* codes. Each test calls equals on the constant,
     * so a null code gives false.
     */
    public static boolean isDataEmptyError(String code){
        return ERROR_CODE_EMPTY_AGE.equals(code)||ERROR_CODE_EMPTY_LANGUAGE.equals(code)||ERROR_CODE_EMPTY_BLACKLIST.equals(code)||ERROR_CODE_EMPTY_CUSTOM.equals(code)||ERROR_CODE_EMPTY_BOKONG.equals(code)||ERROR_CODE_EMPTY_IS_CHILD.equals(code);
    }
}
