/*
 * Exposes the keys of an AbstractSetMapView as a java.util.Set by reading the map on every call
 * instead of copying it, so size, membership and contents follow later changes to the map. Single
 * lookups go through indexOfKey, iteration through an ElementIterator over column 0, and array
 * copies through column 0 of the map. Bulk queries and removals go through static
 * AbstractSetMapView helpers applied to getMap().
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Live view over column 0 (the keys) of the map. Removals write through to the map; adding throws
 * UnsupportedOperationException.
 */
final class KeySetView implements Set {
	final AbstractSetMapView map;

	KeySetView(AbstractSetMapView map) {
		this.map = map;
	}

	public boolean add(Object object) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		map.clear();
	}

	public boolean contains(Object object) {
		return map.indexOfKey(object) >= 0;
	}

	public boolean containsAll(Collection collection) {
		return AbstractSetMapView.containsAllKeys(map.getMap(), collection);
	}

	public boolean isEmpty() {
		return map.size() == 0;
	}

	public Iterator iterator() {
		return new ElementIterator(map, 0);
	}

	public boolean remove(Object object) {
		// A negative index means the key is absent, so the map is left untouched and false is
		// returned.
		int index = map.indexOfKey(object);
		if (index >= 0) {
			map.removeAt(index);
			return true;
		}
		return false;
	}

	public boolean removeAll(Collection collection) {
		return AbstractSetMapView.removeAllKeys(map.getMap(), collection);
	}

	public boolean retainAll(Collection collection) {
		return AbstractSetMapView.retainAllKeys(map.getMap(), collection);
	}

	public int size() {
		return map.size();
	}

	public Object[] toArray() {
		return map.column(0);
	}

	public Object[] toArray(Object[] array) {
		return map.toArray(array, 0);
	}

	@Override
	public boolean equals(Object object) {
		return AbstractSetMapView.setEquals(this, object);
	}

	/**
	 * Sum of the key hashes, null counting as 0, as the Set contract requires.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;
		// Addition does not depend on order, so walking the rows backwards gives the same sum; for
		// the keys "a" and null the result is just "a".hashCode().
		for (int i = map.size() - 1; i >= 0; i--) {
			Object key = map.get(i, 0);
			hashCode += key == null ? 0 : key.hashCode();
		}
		return hashCode;
	}
}
