/*
 * Holds one episode entry: file id, name, number, picture, duration and whether it must be paid
 * for.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * One entry (episode) of a program's episode list (Program.sequence).
 */
public class ProgramJujiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileId;
    public String name;
    public int sequence;
    public String picUrl;
    public long duration;
    public boolean isPay;
}
