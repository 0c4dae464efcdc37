/*
 * Holds shared empty arrays and two helpers: a binary search over the first size entries of an
 * ascending int array, and an equality test that accepts nulls.
 */
package unnamed;

class ArrayUtils {
	static final int[] EMPTY_INTS = new int[0];
	static final long[] EMPTY_LONGS = new long[0];
	static final Object[] EMPTY_OBJECTS = new Object[0];

	static int binarySearch(int[] array, int size, int value) {
		int lo = 0;
		int hi = size - 1;

		while (lo <= hi) {
			// The unsigned shift keeps mid correct even when lo + hi overflows int.
			final int mid = (lo + hi) >>> 1;
			final int midVal = array[mid];

			if (midVal < value) {
				lo = mid + 1;
			} else if (midVal > value) {
				hi = mid - 1;
			} else {
				return mid;  // value found
			}
		}
		// The insertion point is returned complemented, so it is negative: searching 5 in {1, 3,
		// 7} ends with lo 2 and returns -3.
		return ~lo;  // value not present
	}

	public static boolean objectsEqual(Object o1, Object o2) {
		return (o1 == o2 || (o1 != null && o1.equals(o2)));
	}
}
