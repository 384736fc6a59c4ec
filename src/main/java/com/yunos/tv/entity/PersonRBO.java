/*
 * Holds a person linked to a program: the person id, the program id, a thumbnail and the uri
 * opened on click.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A person (actor, teacher, host) related to a program.
 */
public class PersonRBO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String personId;
    /** Program the person entry points to (used when the entry opens a program). */
    public String programId;
    public String thumbUrl;
    public String uri;
}
