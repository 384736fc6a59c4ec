/*
 * Holds one page of a node's content, together with its filter nodes and paging state, and append
 * merges a later page into this instance. Non-positive numbers and empty strings in the new part
 * are ignored, so earlier values survive, while both lists grow by concatenation.
 */
package com.youku.child.tv.base.entity.channel;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.program.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:获取nodeList产生的内容类，内容包括：筛选节点和节点的内容（包括列表内容和title信息）
 */
public class NodeContent implements IEntity {

    public int nodeId;
    public String name;
    public String backgroundPic;
    public int pageIndex;
    public int totalPage;
    public int totalCount;
    public int pageSize;
    public boolean endPage; //是否到了总页码
    public List<RecommendItem> data;
    public List<ChannelNode> nodeList;
    public String dataEmptyErrorCode;
    public String dataEmptyErrorMsg;

    /**
     * Not mapped to JSON; it is kept only locally and is left untouched by append.
     */
    @JSONField(serialize = false, deserialize = false)
    public int requestIndex;

    public void append(NodeContent part) {
        // A null part leaves this object unchanged.
        if (part == null)
            return;

        if (part.nodeId > 0) {
            nodeId = part.nodeId;
        }

        if (!TextUtils.isEmpty(part.name)) {
            name = part.name;
        }

        if (!TextUtils.isEmpty(part.backgroundPic)) {
            backgroundPic = part.backgroundPic;
        }

        if (part.pageIndex > 0) {
            pageIndex = part.pageIndex;
        }

        if (part.totalPage > 0) {
            totalPage = part.totalPage;
        }

        if (part.totalCount > 0) {
            totalCount = part.totalCount;
        }

        if (part.pageSize > 0) {
            pageSize = part.pageSize;
        }

        // Items are appended without removing duplicates; for example, 20 items followed by a
        // 10-item page give 30.
        if (part.data != null && !part.data.isEmpty()) {
            if (data == null)
                data = new ArrayList<>();

            data.addAll(part.data);
        }

        // Filter nodes are concatenated too, so receiving the same nodes twice lists them twice.
        if (part.nodeList != null && !part.nodeList.isEmpty()) {
            if (nodeList == null)
                nodeList = new ArrayList<>();

            nodeList.addAll(part.nodeList);
        }

        if (!TextUtils.isEmpty(part.dataEmptyErrorCode)) {
            dataEmptyErrorCode = part.dataEmptyErrorCode;
        }

        if (!TextUtils.isEmpty(part.dataEmptyErrorMsg)) {
            dataEmptyErrorMsg = part.dataEmptyErrorMsg;
        }

        // Copied unconditionally, so the last appended part decides whether paging has ended, even
        // when its value is false.
        endPage = part.endPage;
    }
}
