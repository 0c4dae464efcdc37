package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Iterates the entries of an AbstractSetMapView. It is itself the entry at the current index:
 * column 0 is the key and column 1 the value, and setValue writes through.
 */
final class MapEntryIterator implements Iterator, Map.Entry {
	final AbstractSetMapView map;
	int end;
	int index;
	boolean entryValid;

	MapEntryIterator(AbstractSetMapView map) {
		this.map = map;
		end = map.size() - 1;
		index = -1;
	}

	public boolean hasNext() {
		return index < end;
	}

	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		index++;
		entryValid = true;
		return this;
	}

	/**
	 * Steps back one so the entry that moves into this index is not skipped.
	 */
	public void remove() {
		if (!entryValid) {
			throw new IllegalStateException();
		}
		map.removeAt(index);
		index--;
		end--;
		entryValid = false;
	}

	public Object getKey() {
		if (!entryValid) {
			throw new IllegalStateException();
		}
		return map.get(index, 0);
	}

	public Object getValue() {
		if (!entryValid) {
			throw new IllegalStateException();
		}
		return map.get(index, 1);
	}

	public Object setValue(Object value) {
		if (!entryValid) {
			throw new IllegalStateException();
		}
		return map.set(index, value);
	}

	@Override
	public boolean equals(Object object) {
		if (!entryValid) {
			throw new IllegalStateException();
		}
		if (!(object instanceof Map.Entry)) {
			return false;
		}
		Map.Entry entry = (Map.Entry) object;
		return ArrayUtils.objectsEqual(entry.getKey(), map.get(index, 0))
				&& ArrayUtils.objectsEqual(entry.getValue(), map.get(index, 1));
	}

	@Override
	public int hashCode() {
		if (!entryValid) {
			throw new IllegalStateException();
		}
		Object key = map.get(index, 0);
		Object value = map.get(index, 1);
		return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
	}

	@Override
	public String toString() {
		return getKey() + "=" + getValue();
	}
}
