/*
 * Holds one page item's data as plain public mutable fields with no logic: titles and text, flags,
 * counters, long time values, two Timestamps, several URL strings and a tag list. Nothing here
 * validates or fills them, so any field may be null or zero.
 */
package page.model;

import java.sql.Timestamp;
import java.util.List;

public class PageData {
    public int pageIndex;
    public long pageSize;
    public String title;
    public boolean isVip;
    public long duration;
    public String subtitle;
    public long startTime;
    public long endTime;
    public String coverUrl;
    public String videoId;
    public String showId;
    public int type;
    public boolean isFree;
    public long playCount;
    public long likeCount;
    public String author;
    public long commentCount;
    public Timestamp createTime;
    public Timestamp updateTime;
    public boolean isRead;
    public String summary;
    public String category;
    public List<String> tags;
    public String imageUrl;
    public String shareUrl;
    public String actionUrl;
    public String iconUrl;
    public String badge;
    public String label;
    public String extra;
    public String remark;
    public String note;
}
