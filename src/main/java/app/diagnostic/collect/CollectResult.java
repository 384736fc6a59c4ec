/*
 * Holds what one collector produced: an optional summary string and a list of file entries, each
 * pairing a path with a keep flag.
 */
package app.diagnostic.collect;

import java.util.ArrayList;
import java.util.List;

public class CollectResult {
    public static class FileEntry {
        public String path;
        public boolean keep;

        public FileEntry() {}
        public FileEntry(String path, boolean keep) {
            this.path = path;
            this.keep = keep;
        }
    }

    public String summary = null;
    public List<FileEntry> files = new ArrayList<FileEntry>();
}
