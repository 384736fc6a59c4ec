/*
 * Holds one cached catalog answer as JSON text, keyed by id and type, with its save time.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * One catalog cache row: JSON text saved under an id with its save time (ms).
 */
public class CatalogListItemdb implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String type;
    public String strJson;
    public long date;
}
