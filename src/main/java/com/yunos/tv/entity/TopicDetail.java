/*
 * Holds one topic's id, name, picture address and uri, serializable with the program that lists
 * it.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A topic a program belongs to.
 */
public class TopicDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String picUrl;
    public String uri;
}
