/*
 * Capability a node parser can implement besides parsing. adjustReport changes the given node in
 * place and returns nothing.
 */
package com.youku.uikit.model.parser;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * A node parser that adjusts the report data of the node it parses, for example after its items
 * change.
 */
public interface IReportParser {
    void adjustReport(ENode node);
}
