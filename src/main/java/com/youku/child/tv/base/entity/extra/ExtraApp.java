/*
 * Plain holder whose two public strings have no defaults or checks, so either may be null.
 */
package com.youku.child.tv.base.entity.extra;

import com.youku.child.tv.base.entity.IEntity;

/**
 * Extra data of an item that opens an app: its package, and the url to get it from when it is
 * not installed.
 */
public class ExtraApp implements IEntity {

    public String packageName;
    public String appurl;

}
