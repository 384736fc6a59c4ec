/*
 * Names one module of the detail page and its type and title, and keeps the module body unparsed
 * as JSON text so each module can be read by its own consumer.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * One module of a program's detail page (named as in DetailParasRBO.moduleSort). The module body
 * is kept as raw JSON text in {@code data}; ProgramRBOModuleDeserializer fills it.
 */
public class ProgramRBOModule implements Serializable {
    private static final long serialVersionUID = 1L;

    public String moduleName;
    public String moduleType;
    public String title;
    /** The module body as JSON text (null when absent). */
    public String data;
}
