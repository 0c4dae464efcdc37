/*
 * Presents the key/value pairs of an AbstractSetMapView as a Set of Map.Entry. Size, emptiness,
 * membership, hashing and iteration read the map by index, where get(i, 0) gives the key and
 * get(i, 1) the value. addAll and clear write through to the map. add, the remove operations and
 * both toArray forms throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class MapEntrySet implements Set {

    final AbstractSetMapView map;

    MapEntrySet(AbstractSetMapView abstractSetMapView) {
        map = abstractSetMapView;
    }

    public boolean addEntry(Map.Entry entry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(Object object) {
        return addEntry((Map.Entry) object);
    }

    @Override
    public boolean addAll(Collection collection) {
        // A change is reported only when the map grows, so an entry that replaces the value of an
        // existing key returns false even though the map changed.
        int i = map.size();
        // Each element is cast to Map.Entry, so a non-entry element throws ClassCastException
        // after the earlier entries have already been stored.
        for (Map.Entry entry : (Collection<Map.Entry>) collection)
            map.put(entry.getKey(), entry.getValue());
        return (i != map.size());
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object object) {
        boolean result = false;
        // Non-entry objects and keys the map does not hold both give false.
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            int i = map.indexOfKey(entry.getKey());
            if (i >= 0)
                result = ArrayUtils.objectsEqual(map.get(i, 1), entry.getValue());
        }
        return result;
    }

    @Override
    public boolean containsAll(Collection collection) {
        // Stops at the first element that is not contained; an empty collection returns true.
        for (Object object : collection) {
            if (contains(object))
                continue;
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        return AbstractSetMapView.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        // Sums key-hash XOR value-hash over all pairs, with null counting as 0, which matches the
        // Map.Entry and Set hash contracts; for the single pair "a"→1 the result is 97 ^ 1 = 96.
        int hashCode = 0;
        int i = -1 + map.size();
        while (i >= 0) {
            Object key = map.get(i, 0);
            Object value = map.get(i, 1);
            int keyHash = key == null ? 0 : key.hashCode();
            int valueHash = value == null ? 0 : value.hashCode();
            hashCode += (keyHash ^ valueHash);
            i--;
        }
        return hashCode;
    }

    @Override
    public boolean isEmpty() {
        return map.size() == 0;
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(map);
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray(Object[] array) {
        throw new UnsupportedOperationException();
    }
}
