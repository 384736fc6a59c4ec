/*
 * Wraps the list of advert windows of a program; the list is null when absent.
 */
package com.yunos.tv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The tvtaobao advert windows of a program.
 */
public class ProgramAdvertInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ProgramAdvertItem> result;
}
