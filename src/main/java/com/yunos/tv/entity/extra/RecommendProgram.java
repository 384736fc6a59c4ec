/*
 * Mirrors one program as the recommend interface sends it, so that Program can copy it field by
 * field. It carries both programId and id because each may be set. Primitive fields such as
 * fileCount, year, price and the flags stay 0 or false when the answer omits them. Strings stay
 * null when omitted.
 */
package com.yunos.tv.entity.extra;

import java.io.Serializable;

/**
 * A recommended program as sent by the recommend interface; Program(RecommendProgram) copies it.
 */
public class RecommendProgram implements Serializable {
    private static final long serialVersionUID = 1L;

    public String programId;
    public String id;
    public String name;
    public String picUrl;
    public String description;
    public String director;
    public String actor;
    public String viewPoint;
    public int fileCount;
    public boolean isDynCount;
    public int showType;
    public int rateType;
    public int playType;
    public int from;
    public String viewType;
    public String score;
    public String picHorizontal;
    public int year;
    public long lastSequence;
    public boolean isPrevue;
    public int chargeType;
    public String lastTsInfo;
    public String mark;
    public String scm;
    public String fileIndex;
    public String focusSequence;
    public String viewTag;
    public long price;
}
