/*
 * Describes one page of a paged show list: the items in data, plus the total count, page count,
 * current page, page size and whether another page follows. Both this class and the nested CdnData
 * return false from isValid unconditionally, so a caller that filters on isValid rejects them.
 */
package com.youku.tv.catalog.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.util.ArrayList;

public class CdnENode extends BaseEntity {

    public ArrayList<CdnData> data;
    public int totalSize;
    public int totalPage;
    public int curPage;
    public int pageSize;
    public boolean hasNext;

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Flat per-show record with display text, artwork URLs, episode counts, payment fields and an
     * age range; it has no parsing or logic of its own.
     */
    public static class CdnData extends BaseEntity {
        public String showId;
        public String showName;
        public String showTotalVv;
        public String showSubtitle;
        public String playSet;
        public String showThumbUrl;
        public String showVthumbUrl;
        public String showStrId;
        public boolean exclusive;
        public String payTypeStr;
        public String viewPoint;
        public String mark;
        public String name;
        public String tips;
        public int showCategory;
        public int showType;
        public String episodeLast;
        public String episodeTotal;
        public int isDynTotal;
        public String programId;
        public String releaseDate;
        public int paid;
        public boolean hasvideotype;
        public int kidsAgeMin;
        public int kidsAgeMax;
        public String from;
        public String belong;
        public int lastSequence;

        @Override
        public boolean isValid() {
            return false;
        }
    }
}
