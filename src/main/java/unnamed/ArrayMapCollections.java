/*
 * Adapts an ArrayMap to the abstract set and map view base by forwarding each hook to the map, so
 * views built on the base read and write the map's own storage.
 */
package unnamed;

import java.util.Map;

class ArrayMapCollections extends AbstractSetMapView {
	final ArrayMap map;

	ArrayMapCollections(ArrayMap map) {
		this.map = map;
	}

	@Override
	protected int size() {
		return map.size;
	}

	@Override
	protected int indexOfKey(Object key) {
		return map.indexOfKey(key);
	}

	@Override
	protected Object get(int index, int offset) {
		// Each index owns two adjacent slots of keyValues: for index 3 and offset 1 this reads
		// slot 7.
		return map.keyValues[(index << 1) + offset];
	}

	@Override
	protected Object set(int index, Object object) {
		return map.setValueAt(index, object);
	}

	@Override
	protected void removeAt(int index) {
		map.removeAt(index);
	}

	@Override
	protected void put(Object key, Object object) {
		map.put(key, object);
	}

	@Override
	protected int indexOfValue(Object value) {
		return map.indexOfValue(value);
	}

	@Override
	protected Map getMap() {
		return map;
	}

	@Override
	protected void clear() {
		map.clear();
	}
}
