package com.youku.uikit.model.parser.module;

/**
 * Module type "150" (the recommendation head): its data and style parse as a classic module's, and its structure is
 * kept as the server sends it.
 */
public class ModuleRecHeadNodeParser extends ModuleClassicNodeParser {
}
