/*
 * Book metadata bound by fastjson: the inner info (title, page count, highlight flag) and the
 * archive size. A zipFileSize missing from the JSON stays 0.
 */
package com.youku.pbplayer.core.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A picture book as its bookInfo.json describes it, with the size of its archive (bytes): its
 * title, its number of pages and whether its reading is highlighted.
 */
public class BookInfo {
    @JSONField(name = "innerInfo")
    public InnerInfo innerInfo;

    @JSONField(name = "zipFileSize")
    public long zipFileSize;

    public static class InnerInfo {
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "pageCount")
        public int pageCount;

        @JSONField(name = "highlight")
        public boolean highlight;
    }
}
