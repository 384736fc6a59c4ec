/*
 * Bundles a channel id, the catalog nodes to list, the index selected first and an age group name.
 */
package com.youku.child.tv.base.entity.channel;

import com.youku.child.tv.base.entity.IEntity;

import java.util.List;

/**
 * 节点参数类
 */
public class CategoryParam implements IEntity {
    public int channelId;
    public int firstSelectIndex;
    public List<ChannelNode> catalogList;
    public String ageGroupName;
}
