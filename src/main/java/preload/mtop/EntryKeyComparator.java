/*
 * Orders map entries by key so that mtop parameters can be listed in a stable order.
 */
package preload.mtop;

import java.util.Comparator;
import java.util.Map;

/**
 * mtop参数排序
 */
public class EntryKeyComparator implements Comparator<Map.Entry<String, Object>> {

	public final MtopPreloadTask owner;
	
	public EntryKeyComparator(MtopPreloadTask owner) {
		this.owner = owner;
    }
	
	@Override
	public int compare(Map.Entry<String, Object> entry1, Map.Entry<String, Object> entry2) {
		// Plain String ordering, so "appId" sorts before "page" and an uppercase letter sorts
		// before any lowercase one.
		return entry1.getKey().compareTo(entry2.getKey());
	}

}
