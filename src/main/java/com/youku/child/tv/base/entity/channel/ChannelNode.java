/*
 * A node with a numeric id, a display name and two icon fields, read from JSON.
 */
package com.youku.child.tv.base.entity.channel;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Description:频道类cell，年龄段/动画分类
 */
public class ChannelNode implements IEntity {
    public int id;
    public String name;
    public String icon;
    public String icon2;
}
