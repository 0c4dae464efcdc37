/*
 * Stores entries in two parallel arrays. hashes holds key hash codes in ascending order, and
 * keyValues holds the key at 2i and the value at 2i+1 for the entry at i. Lookups binary-search
 * the hashes, then scan the run of equal hashes in both directions for an equal key; a null key is
 * stored under hash 0. put inserts at the position a failed search reports, growing the arrays
 * first, and removeAt shifts later entries down and may shrink. Arrays of capacity 4 and 8 are
 * pooled in static chains shared by all instances under a class lock; instance methods take no
 * lock.
 */
package unnamed;

import java.util.Map;

// Map kept in a sorted array of key hashes and a parallel array of key/value pairs.
public class SimpleArrayMap
{
  /**
   * Starts on the shared empty arrays; the first insert allocates capacity 4.
   */
  public SimpleArrayMap()
  {
    hashes = ArrayUtils.EMPTY_INTS;
    keyValues = ArrayUtils.EMPTY_OBJECTS;
    size = 0;
  }

  public SimpleArrayMap(int capacity)
  {
    // Zero capacity shares the empty arrays instead of allocating.
    if(capacity == 0)
    {
      hashes = ArrayUtils.EMPTY_INTS;
      keyValues = ArrayUtils.EMPTY_OBJECTS;
    }
    else
      allocateArrays(capacity);

    size = 0;
  }
  
  // Reuses cached arrays of capacity 8 or 4 when available.
  private void allocateArrays(int capacity)
  {
    // A pooled entry is its own keyValues array: slot 0 links to the next pooled array and slot 1
    // holds its hashes array. Both slots are cleared before reuse. Example: capacity 8 takes a
    // 16-slot keyValues with an 8-slot hashes.
    if(capacity == 8)
    {
      synchronized(ArrayMap.class)
      {
        if(cachedLargeArrays != null)
        {
          Object[] array = cachedLargeArrays;

          keyValues = array;
          cachedLargeArrays = (Object[]) array[0];
          hashes = (int[]) array[1];
          array[1] = array[0] = null;

          cachedLargeCount--;

          return;
        }
      }
    }
    else if(capacity == 4)
    {
      synchronized(ArrayMap.class)
      {
        if(cachedSmallArrays != null)
        {
          Object[] array = cachedSmallArrays;

          keyValues = array;
          cachedSmallArrays = (Object[]) array[0];
          hashes = (int[]) array[1];
          array[1] = array[0] = null;

          cachedSmallCount--;

          return;
        }
      }
    }

    // Any other capacity, or an empty pool, gets new arrays with two object slots per entry.
    hashes = new int[capacity];
    keyValues = new Object[capacity * 2];
  }

  // Keeps up to 10 freed arrays of capacity 8 or 4, chained through their first slot.
  private static void recycleArrays(int[] array, Object[] keyValues, int size)
  {
    // Only arrays of length exactly 4 or 8 are pooled. Others, and any past the 10-array limit,
    // are left to the garbage collector.
    if(array.length == 8)
    {
      synchronized(ArrayMap.class)
      {
        if(cachedLargeCount < 10)
        {
          keyValues[0] = cachedLargeArrays;
          keyValues[1] = array;
          
          // Slots 2 to 2*size-1 are cleared so a pooled array holds no keys or values; slots
          // beyond 2*size are not touched.
          for(int i = (size << 1) - 1; i >= 2; i--)
            keyValues[i] = null;

          cachedLargeArrays = keyValues;
          cachedLargeCount++;
        }
      }
    }
    else if(array.length == 4)
    {
      synchronized(ArrayMap.class)
      {
        if(cachedSmallCount < 10)
        {
          keyValues[0] = cachedSmallArrays;
          keyValues[1] = array;
          
          for(int i = (size << 1) - 1; i >= 2; i--)
            keyValues[i] = null;

          cachedSmallArrays = keyValues;
          cachedSmallCount++;
        }
      }
    }
  }
  
  int indexOfNullKey()
  {
    int i = 0;

    final int size = this.size;

    if(size == 0)
      i = -1;
    else
    {
      // A null key is stored with hash 0, so the search looks for 0 and then checks the run of
      // zero hashes around the hit for a null key.
      i = ArrayUtils.binarySearch(this.hashes, size, 0);

      // A negative search result is returned as is, as the not-found value.
      if(i >= 0)
        if(this.keyValues[i << 1] != null)
        {
          int end = i + 1;

          for(; (end < size) && (this.hashes[end] == 0); end++)
            if(this.keyValues[end << 1] == null)
              return end;

          i--;

          while((i >= 0) && (this.hashes[i] == 0))
          {
            if(this.keyValues[i << 1] == null)
              return i;

            i--;
          }

          // Not found: ~end points just past the run of equal hashes, so an insert lands at the end
          // of the run.
          i = ~end;
        }
    }

    return i;
  }

  public int indexOfKey(Object key)
  {
    if(key == null)
      return indexOfNullKey();

    return indexOfKeyHashed(key, key.hashCode());
  }

  /**
   * Returns the entry index, or a negative value whose complement put uses as the insertion point.
   * Example: with hashes [3, 7, 7, 9] and a hash-7 key equal to neither stored key, the scan
   * covers the 7s, end stops at 3, and the result is ~3, so put inserts after the run.
   */
  int indexOfKeyHashed(Object key, int hash)
  {
    int i = 0;

    int size = this.size;

    if(size == 0)
      i = -1;
    else
    {
      i = ArrayUtils.binarySearch(this.hashes, size, hash);

      if((i >= 0) && (!key.equals(this.keyValues[i << 1])))
      {
        int end = i + 1;

        for(; (end < size) && (this.hashes[end] == hash); end++)
          if(key.equals(this.keyValues[end << 1]))
            return end;

        i--;

        while((i >= 0) && (this.hashes[i] == hash))
        {
          if(key.equals(this.keyValues[i << 1]))
            return i;

          i--;
        }

        i = ~end;
      }
    }
    return i;
  }

  /**
   * Entry i maps to key slot 2i and value slot 2i+1; index must be in 0 to size-1.
   */
  public Object setValueAt(int index, Object value)
  {
    int i = (index << 1) + 1;
    Object old = keyValues[i];
    keyValues[i] = value;

    return old;
  }

  /**
   * Only grows. Old arrays of length 4 or 8 go back to the pool after the copy.
   */
  public void ensureCapacity(int capacity)
  {
    if(hashes.length < capacity)
    {
      int[] prevHashes = hashes;
      Object[] prevKeyValues = keyValues;

      allocateArrays(capacity);

      if(size > 0)
      {
        System.arraycopy(prevHashes, 0, hashes, 0, size);
        System.arraycopy(prevKeyValues, 0, keyValues, 0, size << 1);
      }

      recycleArrays(prevHashes, prevKeyValues, this.size);
    }
  }

  /**
   * Linear scan over the odd (value) slots; returns the index of the first match or -1.
   */
  int indexOfValue(Object value)
  {
    int end = this.size * 2;
    Object[] keyValues = this.keyValues;

    if(value == null)
    {
      for(int i = 1; i < end; i += 2)
      {
        if(keyValues[i] == null)
          return i >> 1;
      }
    }
    else
    {
      for(int i = 1; i < end; i += 2)
      {
        if(value.equals(keyValues[i]))
          return i >> 1;
      }
    }

    return -1;
  }

  public Object keyAt(int index)
  {
    return keyValues[index << 1];
  }

  public Object valueAt(int index)
  {
    return keyValues[(index << 1) + 1];
  }

  public void clear()
  {
    if(size != 0)
    {
      recycleArrays(hashes, keyValues, size);
      hashes = ArrayUtils.EMPTY_INTS;
      keyValues = ArrayUtils.EMPTY_OBJECTS;
      size = 0;
    }
  }
  
  public boolean containsKey(Object key)
  {
    return indexOfKey(key) >= 0;
  }

  public boolean containsValue(Object value)
  {
    return indexOfValue(value) >= 0;
  }
  
  /**
   * Returns the removed value. When one entry remains, the map drops to the shared empty arrays
   * and pools the old ones.
   */
  public Object removeAt(int index)
  {
    Object old = keyValues[(index << 1) + 1];
    final int baseSize = 8;

    if(size <= 1)
    {
      recycleArrays(hashes, keyValues, size);
      hashes = ArrayUtils.EMPTY_INTS;
      keyValues = ArrayUtils.EMPTY_OBJECTS;
      size = 0;
    }
    else
      if((hashes.length > baseSize) && (size < hashes.length / 3))
      {
        // Shrinks when capacity is over 8 and under a third used, to 1.5 times the current size or
        // at least 8. Example: capacity 30 with 9 entries gives 9 + 4 = 13.
        int width = (this.size > baseSize? (this.size + (this.size >> 1)) : baseSize);

        int[] prevHashes = hashes;
        Object[] prevKeyValues = keyValues;

        allocateArrays(width);

        // size drops before copying, so size - index is the count of entries after the removed
        // one.
        size--;

        if(index > 0)
        {
          System.arraycopy(prevHashes, 0, hashes, 0, index);
          System.arraycopy(prevKeyValues, 0, keyValues, 0, index << 1);
        }

        if(index < size)
        {
          System.arraycopy(prevHashes, index + 1, hashes, index, size - index);
          System.arraycopy(prevKeyValues, (index + 1) << 1, keyValues, index << 1, (size - index) << 1);
        }
      }
      else
      {
        size--;

        if(index < size)
        {
          System.arraycopy(hashes, index + 1, hashes, index, size - index);
          System.arraycopy(keyValues, (index + 1) << 1, keyValues, index << 1, (size - index) << 1);
        }

        // The vacated last pair is set to null so the array keeps no reference to it.
        keyValues[size << 1] = null;
        keyValues[(size << 1) + 1] = null;
      }

    return old;
  }

  /**
   * Equal to any java.util.Map with the same size and entries; a null value matches only if the
   * other map has the key. A NullPointerException or ClassCastException from the other map's get
   * or containsKey counts as not equal.
   */
  @Override
  public boolean equals(Object object)
  {
    if(this == object)
      return true;

    if(object instanceof Map)
    {
      Map map = (Map) object;

      if(!(size() == map.size()))
        return false;

      try
      {
        for(int i = 0; i < size; i++)
        {
          Object key = keyAt(i);
          Object value0 = valueAt(i);
          Object value1 = map.get(key);

          if(value0 == null)
          {
            if((value1 != null) || (!map.containsKey(key)))
              return false;
          }
          else
            if(!value0.equals(value1))
              return false;
        }

        return true;
      }
      catch(NullPointerException npe)
      {
        return false;
      }
      catch(ClassCastException cce)
      {
        return false;
      }
    }
    else
      return false;
  }

  public Object get(Object key)
  {
    int index = indexOfKey(key);
    return (index >= 0)? keyValues[(index << 1) + 1] : null;
  }

  /**
   * Sums each key hash XOR value hash, following the java.util.Map hashCode rule, so maps that
   * compare equal through equals give the same code.
   */
  @Override
  public int hashCode()
  {
    final int[] hashes = this.hashes;
    final Object[] array = this.keyValues;
    
    int result = 0;
    
    for(int i = 0, j = 1, size = this.size; i < size; i++, j += 2)
    {
      Object value = array[j];
      result += hashes[i] ^ (value == null? 0 : value.hashCode());
    }
    
    return result;
  }

  public boolean isEmpty()
  {
    return size <= 0;
  }

  /**
   * A found key has its value replaced in place and the old value returned; otherwise the entry is
   * inserted at ~index and null is returned.
   */
  public Object put(Object key, Object value)
  {
    final int osize = this.size;
    int hash = 0;
    int index = 0;

    if(key == null)
    {
      index = indexOfNullKey();
      hash = 0;
    }
    else
    {
      hash = key.hashCode();
      index = indexOfKeyHashed(key, hash);
    }

    Object old = null;

    if(index >= 0)
    {
      index = (index << 1) + 1;
      old = keyValues[index];
      keyValues[index] = value;
    }
    else
    {
      index = ~index;

      if(osize >= hashes.length)
      {
        // Growth steps: capacity 4 below 4 entries, 8 below 8, then 1.5 times, giving 4, 8, 12,
        // 18, 27.
        int width = (osize >= 8? (osize + (osize >> 1)) : (osize >= 4? 8 : 4));

        int[] prevHashes = hashes;
        Object[] prevKeyValues = keyValues;

        allocateArrays(width);

        if(hashes.length > 0)
        {
          System.arraycopy(prevHashes, 0, hashes, 0, prevHashes.length);
          System.arraycopy(prevKeyValues, 0, keyValues, 0, prevKeyValues.length);
        }

        recycleArrays(prevHashes, prevKeyValues, size);
      }

      // Entries from index onward move up one slot to open the gap, so hashes stay sorted.
      if(index < osize)
      {
        System.arraycopy(hashes, index, hashes, index + 1, osize - index);
        System.arraycopy(keyValues, index << 1, keyValues, (index + 1) << 1, (size - index) << 1);
      }

      hashes[index] = hash;
      keyValues[index << 1] = key;
      keyValues[(index << 1) + 1] = value;
      size++;
    }

    return old;
  }

  public Object remove(Object key)
  {
    int index = indexOfKey(key);
    return (index >= 0)? removeAt(index) : null;
  }

  public int size()
  {
    return size;
  }

  @Override
  public String toString()
  {
    if(isEmpty())
      return "{}";

    // Reserves about 28 characters per entry; the builder grows if more are needed.
    StringBuilder buffer = new StringBuilder(size * 28);
    buffer.append('{');

    for(int i = 0; i < size; i++)
    {
      if(i > 0)
        buffer.append(", ");

      Object key = keyAt(i);
      // A map stored inside itself prints a marker instead of recursing.
      if(key != this)
        buffer.append(key);
      else
        buffer.append("(this Map)");

      buffer.append('=');

      Object value = valueAt(i);
      if(value != this)
        buffer.append(value);
      else
        buffer.append("(this Map)");
    }

    buffer.append('}');

    return buffer.toString();
  }

  /**
   * Only the first size slots hold live hashes; the rest are spare capacity.
   */
  int[] hashes;
  
  Object[] keyValues;
  
  int size;
  
  /**
   * Heads of the pooled chains for capacity 4 and 8, each chain capped at 10 arrays by its count.
   */
  static Object[] cachedSmallArrays;
  static int cachedSmallCount;
  static Object[] cachedLargeArrays;
  static int cachedLargeCount;
}
