/*
 * Holds the id, name and picture of a person linked to a program.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A person related to a program (actor, director...).
 */
public class RelatedPersonInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String picUrl;
}
