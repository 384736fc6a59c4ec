/*
 * Orders strings by String.compareTo, the natural lexicographic order. A null argument throws.
 */
package app.analytics.ut;

import java.util.Comparator;

public final class StringOrderComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
