/*
 * Pairs the pass or fail answer of a power query with the Response that explains it; the two
 * factories cover the usual cases.
 */
package com.youku.vip.info.entity;

/**
 * Whether the user holds a power (a member right, by id), with the response it came from.
 */
public class PowerQueryResult {
    public boolean isPass;
    public Response response;

    public PowerQueryResult(boolean isPass, Response response) {
        this.isPass = isPass;
        this.response = response;
    }

    /**
     * A pass made here always carries a new SUCCESS response.
     */
    public static PowerQueryResult createPass() {
        return new PowerQueryResult(true, Response.createSuccess());
    }

    /**
     * A failure keeps the caller's response, e.g. one from Response.createParamNotLoginError or
     * createParamInvalidId.
     */
    public static PowerQueryResult createUnPass(Response response) {
        return new PowerQueryResult(false, response);
    }

    @Override
    public String toString() {
        return "PowerQueryResult{isPass=" + isPass + ", response=" + response + "}";
    }
}
