package com.youku.child.tv.base.entity;

/**
 * child lock short chain.
 * <p/>
 * {
 * "code": 0,
 * "shortChain": "/lock/lQxYXE"
 * }
 * <p/>
 * {
 * "code": -1000,
 * "shortChain": ""
 * }
 */
public class ChildLockShortChainDTO implements IEntity {

    /**
     * Kept as a String though the JSON carries a number, e.g. 0 on success or -1000 with an empty
     * shortChain.
     */
    public String code;
    public String shortChain;
}
