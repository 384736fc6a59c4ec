/*
 * A list of cards as parsed, plus mProgramId and mVid, which stay null until they are assigned.
 */
package com.youku.message.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The shopping cards of one video, as the server returns them; the program and video ids are set
 * by the caller after loading.
 */
public class ShoppingPopInfo implements Serializable {
    public List<ShoppingPopItem> result;
    public String mProgramId;
    public String mVid;
}
