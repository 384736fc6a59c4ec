/*
 * A subclass of the provider's SpmNode that only passes on its three constructors; TBSInfo uses
 * the copy constructor to convert nodes of the provider type.
 */
package com.yunos.tv.ut;

/**
 * The spm chain of a page, under the name the older pages use.
 */
public class SpmNode extends com.youku.android.mws.provider.ut.SpmNode {
    public static final long serialVersionUID = 1L;

    public SpmNode() {
    }

    public SpmNode(String spmFrom, String spmSelf) {
        super(spmFrom, spmSelf);
    }

    public SpmNode(com.youku.android.mws.provider.ut.SpmNode other) {
        super(other);
    }
}
