/*
 * Plain holder with one public string and no default, so it may be null.
 */
package com.youku.child.tv.base.entity.extra;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Extra data of an item that opens a uri.
 */
public class ExtraUri implements IEntity {

    public String uri;

}
