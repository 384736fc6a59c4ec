/*
 * Holds the address and pixel size of one title logo picture; it is serializable with the show
 * that carries it.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * A title logo picture for a show (ShowFullRBO.nameLogo).
 */
public class TitleRBO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String picUrl;
    public int width;
    public int height;
}
