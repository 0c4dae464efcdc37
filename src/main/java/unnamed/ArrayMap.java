package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SimpleArrayMap as a java.util.Map. The key, value and entry views come from one
 * ArrayMapCollections, made on first use.
 */
public class ArrayMap extends SimpleArrayMap implements Map {
	ArrayMapCollections collections;

	private ArrayMapCollections getCollections() {
		if (collections == null) {
			collections = new ArrayMapCollections(this);
		}
		return collections;
	}

	/**
	 * Grows once for all the new entries, then puts each.
	 */
	public void putAll(Map map) {
		ensureCapacity(size + map.size());
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			put(entry.getKey(), entry.getValue());
		}
	}

	public Set keySet() {
		return getCollections().keySet();
	}

	public Collection values() {
		return getCollections().values();
	}

	public Set entrySet() {
		return getCollections().entrySet();
	}
}
