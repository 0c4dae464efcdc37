/*
 * Live view of column 1, the values, of an AbstractSetMapView. It holds no data itself: reads and
 * removals go straight to the backing map by index. Adding throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

final class ValueCollection implements Collection {
	
	final AbstractSetMapView map;

	ValueCollection(AbstractSetMapView map) {
		this.map = map;
	}

	public boolean add(Object obj){
		throw new UnsupportedOperationException();
	}

	public boolean addAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		map.clear();
	}

	/**
	 * Membership and remove(Object) look entries up through map.indexOfValue.
	 */
	public boolean contains(Object obj) {
		return map.indexOfValue(obj) >= 0;
	}

	public boolean containsAll(Collection collection) {
		Iterator iterator = collection.iterator();
		// Returns true once the argument is exhausted and false at the first element not found, so
		// an empty argument gives true.
		do {
			if (!iterator.hasNext())
				return true;
		} while (contains(iterator.next()));
		return false;
	}

	public boolean isEmpty() {
		return map.size() == 0;
	}

	public Iterator iterator() {
		return new ElementIterator(map, 1);
	}

	public boolean remove(Object obj) {
        int i = map.indexOfValue(obj);
        if (i >= 0) {
            map.removeAt(i);
            return true;
        } else {
            return false;
        }
	}

	public boolean removeAll(Collection collection) {
        boolean result = false;
		// After removeAt(i), later entries move down one slot, so i and count both step back to
		// recheck slot i. Example: values a, b, c with a removed: i returns to 0 and checks b.
		for (int i = 0, count = map.size(); i < count; i++)
			if (collection.contains(map.get(i, 1))) {
				map.removeAt(i);
				count--;
				i--;
				result = true;
			}

		return result;
	}

	public boolean retainAll(Collection collection) {
		boolean result = false;

		// Same index rewind as removeAll, with the test inverted to drop values the argument
		// lacks.
		for (int i = 0, count = map.size(); i < count; i++)
			if (!collection.contains(map.get(i, 1))) {
				map.removeAt(i);
				count--;
				i--;
				result = true;
			}
		return result;
	}

	public int size() {
		return map.size();
	}

	public Object[] toArray() {
		return map.column(1);
	}

	public Object[] toArray(Object array[]) {
		return map.toArray(array, 1);
	}

	
}
