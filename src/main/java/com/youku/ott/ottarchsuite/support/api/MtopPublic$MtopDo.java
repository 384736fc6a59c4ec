package com.youku.ott.ottarchsuite.support.api;

/**
 * Base of the data object that an mtop response is parsed into; a subclass says whether the
 * parsed data is usable.
 */
public abstract class MtopPublic$MtopDo {
    public abstract boolean checkValid();
}
