package com.youku.pbplayer.core.ui;

public interface IMultiDpiController {
    /**
     * Selects how content is scaled to the host, like aspect-fit versus aspect-fill.
     */
    public static enum MultiDpiAdapterType{
        /**  item size adjust to show all content meaning aspectFit. */
        TYPE_SHOW_ALL_CONTENT,
        /** item size adjust to fill view host size(center), meaning aspectFill */
        TYPE_FILL_VIEW_HOST_CENTER
    }
    /**
     * Factor from node units to pixels; callers treat values of 0 or below as no scaling.
     */
    public float getScale();
}
