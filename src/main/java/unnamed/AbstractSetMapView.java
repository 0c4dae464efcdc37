/*
 * Provides a base for map-like containers that store entries by index. Subclasses supply size,
 * indexed get, put, removeAt and key or value lookup, and this class builds key, entry and value
 * views and column arrays on top of them. Each view is created on first request and cached in its
 * field, so later calls return the same object. The static helpers perform bulk set operations on
 * any Map.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract class AbstractSetMapView {
    /**
     * Cached views stay null until their accessor is first called, and each is built with this
     * object as its backing store.
     */
    MapEntrySet entrySetView;
    KeySetView keySetView;
    ValueCollection valuesView;

    protected abstract void clear();

    protected abstract Object get(int index, int column);

    protected abstract Map getMap();

    protected abstract int indexOfKey(Object obj);

    protected abstract int indexOfValue(Object obj);

    protected abstract void put(Object obj, Object obj2);

    protected abstract void removeAt(int index);

    protected abstract Object set(int index, Object obj);

    protected abstract int size();

    /**
     * Returns true for an empty collection and stops at the first key the map lacks.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A change is detected by comparing sizes before and after, so keys the map never held count
     * as no change.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return oldSize != map.size();
    }

    /**
     * Removes keys through the key-set iterator, so the map shrinks in place while it is walked;
     * the result tells whether any key was dropped.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    /**
     * Two sets are equal when they are the same object, or when the other is a Set of the same
     * size whose elements this set all contains. A NullPointerException or ClassCastException from
     * containsAll yields false instead of propagating.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        boolean differs = false;
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> other = (Set) object;
            try {
                if (set.size() != other.size() || !set.containsAll(other)) {
                    differs = true;
                }
                return !differs;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e2) {
                return false;
            }
        }
        return false;
    }

    /**
     * Copies the given column of every entry, in index order, into a new array of length size().
     */
    public Object[] column(int column) {
        int size = size();
        Object[] result = new Object[size];
        for (int index = 0; index < size; index++) {
            result[index] = get(index, column);
        }
        return result;
    }

    /**
     * Follows the Collection.toArray(T[]) contract: an array that is too small is replaced by a
     * new one of the same component type and length size. For example, size 3 with a length-5
     * array fills slots 0 to 2 and nulls slot 3.
     */
    public Object[] toArray(Object[] array, int column) {
        Object[] result;
        int size = size();
        if (array.length < size) {
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        } else {
            result = array;
        }
        for (int index = 0; index < size; index++) {
            result[index] = get(index, column);
        }
        // Marks the end of the elements when the given array is larger
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    public Set keySet() {
        if (this.keySetView == null) {
            this.keySetView = new KeySetView(this);
        }
        return this.keySetView;
    }

    public Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapEntrySet(this);
        }
        return this.entrySetView;
    }

    public Collection values() {
        if (this.valuesView == null) {
            this.valuesView = new ValueCollection(this);
        }
        return this.valuesView;
    }
}
