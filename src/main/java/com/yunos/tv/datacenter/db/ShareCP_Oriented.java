/*
 * Names the four kinds of access (insert, delete, update, select) as one enum nested in a final
 * holder class.
 */
package com.yunos.tv.datacenter.db;

/** The kinds of operation on the shared content provider, for its permission check. */
public final class ShareCP_Oriented {
    public enum OperationType {
        INSERT, DELETE, UPDATE, SELECT;
    }
}
