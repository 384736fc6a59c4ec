package com.youku.uikit.model.parser.component;

/**
 * Component type "41", kept for older page data: its data and style parse as a classic component's, and its
 * structure is kept as the server sends it.
 */
public class ComponentCompatibleNodeParser extends ComponentClassicNodeParser {
}
