/*
 * Holds one entry under a program with its id, name, picture, target uri and scm value.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A person or recommended entry listed under a program (recReasons).
 */
public class EActor implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String picUrl;
    public String uri;
    public String scm;
}
