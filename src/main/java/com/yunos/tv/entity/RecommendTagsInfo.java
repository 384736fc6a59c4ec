/*
 * Holds a recommended tag on a catalog entry: id, name, title, target uri, picture and scm value.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A recommended tag shown on a catalog entry.
 */
public class RecommendTagsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String title;
    public String uri;
    public String picUrl;
    public String scm;
}
