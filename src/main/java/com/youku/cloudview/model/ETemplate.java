/*
 * Top-level serializable template model: normal, focus and diff view trees, animations and merge
 * rules as input, plus error and source fields filled in as output.
 */
package com.youku.cloudview.model;

import java.io.Serializable;
import java.util.List;

/**
 * CloudView-Template-Entity <p></p>
 * 入参模型
 *
 */
public class ETemplate implements Serializable {
    public static final long serialVersionUID = 2000000000000001001L;

    // source type
    public static final String SOURCE_TYPE_SERVER = "server";
    public static final String SOURCE_TYPE_PRESET = "preset";
    public static final String SOURCE_TYPE_MEM = "mem";
    public static final String SOURCE_TYPE_DISK = "disk";

    // output
    public transient int errorCode;
    public transient String errorMsg;
    public transient String srcType;    // 模板来源

    // input
    public EElement   normalView;
    public List<EAnimation> animations;
    public EElement   focusView;
    public EElement   diffView;
    public List<EMerge>     mergeView;


    public ETemplate() {
    }

    /**
     * One of normalView or focusView is enough; animations, diffView and mergeView may all be
     * null.
     */
    public boolean isValid() {
        if (normalView != null || focusView != null) {
            return true;
        }
        return false;
    }
}
