/*
 * Carries one server answer in two shapes: the mtop form, with api, version, ret codes and typed
 * data, or the plain CDN form, with code and success. isRequestSuccess checks only the mtop form,
 * and errorToMtopErrorCode maps a failed ret code to an error kind by matching substrings.
 */
package com.yunos.tv.entity;

import com.yunos.tv.error.ErrorCodes;

import java.io.Serializable;

/**
 * An mtop answer as Gson reads it: the api, its version, the ret codes ("CODE::message") and the
 * typed data.
 */
public class Result<T> implements Serializable {
    public static final String SUCCESS = "SUCCESS";

    public String api;
    public String v;
    public String[] ret;
    public T data;
    public String errorMesage;

    /**
     * The CDN (non-mtop) form of an answer: an http-like code and a success flag.
     */
    public int code;
    public boolean success;

    /**
     * Whether the first ret code is SUCCESS.
     */
    public boolean isRequestSuccess() {
        // startsWith lets a code such as "SUCCESS::ok" pass; a null or empty ret counts as failure
        // even when data is set.
        return ret != null && ret.length > 0 && ret[0] != null && ret[0].startsWith(SUCCESS);
    }

    /**
     * The error of a failed answer by its ret code: a network error, missing data, else a server
     * failure.
     */
    public ErrorCodes errorToMtopErrorCode() {
        // A missing first code becomes empty text, so it falls through to MTOP_SERVER_FAIL.
        String code = ret != null && ret.length > 0 && ret[0] != null ? ret[0] : "";
        // The checks run in order, so a code that contains both NETWORK and NODATA is reported as
        // a network error.
        if (code.contains("NETWORK")) {
            return ErrorCodes.MTOP_NETWORK_ERROR;
        }
        if (code.contains("NODATA") || code.contains("NO_DATA")) {
            return ErrorCodes.MTOP_NODATA;
        }
        return ErrorCodes.MTOP_SERVER_FAIL;
    }
}
