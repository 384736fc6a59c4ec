/*
 * Parses one experiment from a positional string list and assigns an id to one of its buckets.
 * parse reads fixed slots: 0 id, 1 status, 2 rule id, 3 rate, 4 bucket names, 5 ranges, 6 to 9
 * hash type, spmAB, type and tag, and 10 whitelists. It pairs the comma-separated names, ranges
 * and whitelists by index into BucketInfo objects. getCurExpInfo then checks every bucket's
 * whitelist before any hash range, and records the hit.
 */
package com.youku.nobelsdk;

import android.text.TextUtils;

import app.util2.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpInfo implements Serializable {
    public String expId;
    public String expStatus;
    public String ruleId;
    public int ruleRate = -1;

    public String hashType;
    public String spmAB;
    public List<BucketInfo> bucketInfoList = new ArrayList<>(5);
    public String type;
    public String tag;

    public static final String HASH_TYPE_UTDID = "1";
    public static final String HASH_TYPE_UID = "2";

    /**
     * Missing trailing slots read as "", so short lists still parse, with empty fields.
     */
    public static String getValue(List<String> list, int index) {
        if (index >= list.size()) {
            return "";
        }
        return list.get(index);
    }

    public static ExpInfo parse(List<String> list) {
        ExpInfo exp = new ExpInfo();

        exp.expId = getValue(list, 0);
        exp.expStatus = getValue(list, 1);

        exp.ruleId = getValue(list, 2);
        try {
            // A non-numeric or empty slot leaves ruleRate at -1.
            exp.ruleRate = Integer.valueOf(getValue(list, 3));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        List<String> bucketNames = NetUtils.split(getValue(list, 4), ",");
        List<String> bucketRanges = NetUtils.split(getValue(list, 5), ",");
        List<String> whiteList = NetUtils.split(getValue(list, 10), ",");
        // Names and ranges pair by position, and a name with no matching range is skipped. A
        // missing whitelist entry just gives the bucket an empty whitelist. Example: names "A,B,C"
        // with ranges "0-50#80-90,50-80" yield only buckets A and B.
        for (int i = 0; i < bucketNames.size(); ++i) {
            if (i >= bucketRanges.size()) continue;

            String whiteListItem = "";
            if (i < whiteList.size()) {
                whiteListItem = whiteList.get(i);
            }

            exp.bucketInfoList.add(new BucketInfo(bucketNames.get(i), bucketRanges.get(i), whiteListItem));
        }
        exp.hashType = getValue(list, 6);
        exp.spmAB = getValue(list, 7);
        exp.type = getValue(list, 8);
        exp.tag = getValue(list, 9);
        return exp;
    }

    private static class BucketInfo {
        public String name;
        public List<Range2> ranges = new ArrayList<>();
        public List<String> whiteList = new ArrayList<>();

        public BucketInfo(String name, String ranges, String whiteList) {
            this.name = name;
            for (String rangeItem : NetUtils.split(ranges, "#")) {
                this.ranges.add(new Range2(rangeItem));
            }

            if (!TextUtils.isEmpty(whiteList)) {
                for (String whiteItem : NetUtils.split(whiteList, "#")) {
                    if (TextUtils.isEmpty(whiteItem)) continue;
                    this.whiteList.add(whiteItem);
                }
            }
        }

        /**
         * Hashes id + "_" + expGUID through NetUtils.hashBucket and checks each range as half-open
         * [start, end), so adjacent ranges such as 0-50 and 50-100 never both match one value.
         */
        public boolean inRange(String id, String expGUID) {
            int bucket = NetUtils.hashBucket(id + "_" + expGUID);
            for (Range2 range : ranges) {
                if (bucket >= range.start && bucket < range.end) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class Range2 {
        public int start = -1;
        public int end = -1;

        /**
         * Splits "a-b" and scales both ends by 10, so "0-50" covers bucket values 0 to 499. A
         * missing or non-numeric end stays at -1.
         */
        public Range2(String range) {
            List<String> values = NetUtils.split(range, "-");
            try {
                if (values.size() > 0) start = Integer.valueOf(values.get(0)) * 10;
                if (values.size() > 1) end = Integer.valueOf(values.get(1)) * 10;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whitelist matches win over hash ranges across all buckets, not just within one bucket. The
     * first match writes expId mapped to the bucket name into realHits and returns "expId:name".
     * No match returns "" and leaves realHits untouched.
     */
    public String getCurExpInfo(String curId, Map<String, String> realHits) {
        for (BucketInfo bucketInfo : bucketInfoList) {
            if (bucketInfo.whiteList.contains(curId)) {
                realHits.put(expId, bucketInfo.name);
                return expId + ":" + bucketInfo.name;
            }
        }
        for (BucketInfo bucketInfo : bucketInfoList) {
            if (bucketInfo.inRange(curId, expId)) {
                realHits.put(expId, bucketInfo.name);
                return expId + ":" + bucketInfo.name;
            }
        }

        return "";
    }

    public String hitWhiteListExp(String uid) {
        for (BucketInfo bucketInfo : bucketInfoList) {
            if (bucketInfo.whiteList.contains(uid)) {
                return bucketInfo.name;
            }
        }
        return "";
    }
}
