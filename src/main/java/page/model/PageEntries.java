/*
 * Wraps a list of page entries in a single public field.
 */
package page.model;

import com.youku.pbplayer.base.dto.PageEntryDTO;

import java.util.List;

public class PageEntries {
    public List<PageEntryDTO> entries;
}
