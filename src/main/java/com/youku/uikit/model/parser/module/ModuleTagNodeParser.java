package com.youku.uikit.model.parser.module;

/**
 * Module type "1" (a module with a tag row): its data and style parse as a classic module's, and its structure is
 * kept as the server sends it.
 */
public class ModuleTagNodeParser extends ModuleClassicNodeParser {
}
