/*
 * Orders map entries by their Long values, ascending. PageLoadStats uses it to sort recorded
 * timestamps so the earliest comes first.
 */
package app.analytics.ut;

import java.util.Comparator;
import java.util.Map;

public class EntryValueComparator implements Comparator<Map.Entry<String, Long>> {

    public final PageLoadStats owner;

    public EntryValueComparator(PageLoadStats owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
        // An entry with a null value throws NullPointerException here.
        return o1.getValue().compareTo(o2.getValue());
    }
}
