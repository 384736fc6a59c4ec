/*
 * A fixed set of disk alarm kinds. Each constant carries the lower-case point name that getName
 * returns for reporting.
 */
package com.youku.tv.ux.monitor.disk.databean;

/**
 * The abnormal disk states that the disk monitor reports; the name is the reported point.
 */
public enum DiskException {
    INTERNALOVERSIZE("internal_oversize"),
    EXTERNALOVERSIZE("external_oversize"),
    FILESOVERSIZE("files_oversize"),
    APPOVERSIZE_ALL("app_oversize_all"),
    APPOVERSIZE_EXTERNAL("app_oversize_external"),
    APPOVERSIZE_INTERNAL("app_oversize_internal");

    /**
     * Separate from Enum.name(), which still returns the constant's identifier, such as
     * INTERNALOVERSIZE.
     */
    private final String name;

    DiskException(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
