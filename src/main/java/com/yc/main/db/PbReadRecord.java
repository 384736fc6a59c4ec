/*
 * Holds one book's reading progress together with its catalogue details. It records pages read out
 * of total, read time, paid and upload flags, a media type that starts at 5, and a JSON extras
 * object.
 */
package com.yc.main.db;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 阅读记录参数封装类
 *
 */
public class PbReadRecord implements Serializable {
    public long bookId;

    public String bookName;

    public long readPages;

    public long totalPages;

    public long readTime;

    public String verticalThumburl;// 竖版

    public String thumburl;//宽版图片

    public String bookSeries;

    public long bookSerieSeq;

    public boolean paid;

    public long ageMax;

    public long ageMin;

    public String publisher;

    public String tags;

    public String area;

    public String desc;

    public String audioLang;

    public String subsLang;

    public String author;

    public String purchaseLinks;

    public List<String> prizeList;

    public boolean parentTips;

    public String badge;

    public String category;

    public String difficultyType;

    public boolean isUpload;

    public int mediaType = 5;

    /**
     * Starts as an empty object rather than null, so values can be put into it straight away.
     */
    public JSONObject extras = new JSONObject();
}
