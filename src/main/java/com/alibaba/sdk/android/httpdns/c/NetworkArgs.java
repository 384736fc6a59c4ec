/*
 * Declares an empty class that has only a no-argument constructor, with no fields or behavior.
 */
package com.alibaba.sdk.android.httpdns.c;

public class NetworkArgs {
    public NetworkArgs(){}
}
