/*
 * Holds one page's place in the book archive as parsed from JSON: a byte range, the unpacked size
 * and the number of entries.
 */
package com.youku.pbplayer.base.dto;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Where one page lies in the book's archive: its bytes from start to end (both included, as an
 * HTTP range), the size of its files once unpacked, and the number of archive entries it has.
 */
public class PageEntryDTO {
    @JSONField(name = "start")
    public long start;

    @JSONField(name = "end")
    public long end;

    @JSONField(name = "originSize")
    public long originSize;

    @JSONField(name = "entryNum")
    public int entryNum;
}
