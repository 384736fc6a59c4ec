/*
 * Gives each thread one reusable builder, cleared on every handout. A caller must call toString
 * before the same thread asks for the builder again, because the next handout empties the same
 * instance.
 */
package com.yunos.tv.common.common;

/**
 * One string builder per thread, emptied each time it is handed out, for building log lines and
 * report strings without new allocations.
 */
public class ShareStringBuilder {

    /**
     * Each thread gets its own instance on first use, so threads never share a buffer.
     */
    private static final ThreadLocal<ShareStringBuilder> sBuilder = new ThreadLocal<ShareStringBuilder>() {
        @Override
        protected ShareStringBuilder initialValue() {
            return new ShareStringBuilder();
        }
    };

    private final StringBuilder mBuilder = new StringBuilder(256);

    public static ShareStringBuilder getStringBuilder() {
        ShareStringBuilder builder = sBuilder.get();
        // Clearing keeps the buffer's capacity, so later uses grow it only past what earlier texts
        // needed.
        builder.mBuilder.setLength(0);
        return builder;
    }

    public ShareStringBuilder append(Object value) {
        mBuilder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }
}
