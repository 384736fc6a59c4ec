/*
 * Spm counterpart of IReportParser: the given node is changed in place.
 */
package com.youku.uikit.model.parser;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * A node parser that adjusts the spm of the node it parses.
 */
public interface ISpmParser {
    void adjustSpm(ENode node);
}
