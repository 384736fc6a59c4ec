/*
 * One entry of a program's play list; paid counts only when it equals 1, and any non-empty invalid
 * text marks the video as taken down.
 */
package com.youku.child.tv.base.entity.program;

import android.text.TextUtils;

import com.youku.child.tv.base.entity.IEntity;

public class ProgramVideo implements IEntity {

    public String extVideoStrId; // videoId
    public String sequence;
    public String title;
    public String thumbUrl;
    public String programId;
    public String invalid; // 是否下架
    public int paid;
    public long seconds;

    public boolean isPaid() {
        return paid == 1;
    }

    public boolean isValid() {
        return TextUtils.isEmpty(invalid);
    }
}
