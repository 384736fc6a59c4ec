/*
 * One-method callback that receives total and used storage in bytes.
 */
package com.yunos.settings.lib;

/**
 * Receives the storage figures measured asynchronously (bytes).
 */
public interface StorageCallback {

    void onSuccess(long totalStorage, long usedStorage);
}
