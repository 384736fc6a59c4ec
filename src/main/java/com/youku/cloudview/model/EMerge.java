/*
 * Names one merge target id and a comma-separated list of source ids, with a source array that is
 * split lazily and then cached.
 */
package com.youku.cloudview.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * CloudView-Template-Service
 * <p>
 */
public class EMerge implements Serializable {
    public static final long serialVersionUID = 2000000000000001001L;

    public String dst;              // merge的目标view的id
    public String src;              // 待merge的源view的id,多个相邻组件之间用逗号隔开

    public String[] srcList;       // 解析src得到的数组

    /**
     * Splits src on the first call and caches the result, so later changes to src are not seen.
     * For example, "a,b" gives [a, b], and an empty src leaves null.
     */
    public String[] getSrcList() {
        if (srcList == null) {
            if (!TextUtils.isEmpty(src)) {
                srcList = src.split(",");
            }
        }
        return srcList;
    }

    public boolean isValid() {
        return !(TextUtils.isEmpty(dst) || TextUtils.isEmpty(src));
    }

    @Override
    public String toString() {
        return "["
                + "dst_" + dst
                + "|" + "src_" + src
                + "]";
    }
}
