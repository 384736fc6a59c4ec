/*
 * A FileFilter for directory listings that returns false for a null entry, for directories and for
 * hidden files.
 */
package app.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts plain files that are not hidden.
 */
public class DefaultFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file != null && file.isFile() && !file.isHidden();
    }
}
