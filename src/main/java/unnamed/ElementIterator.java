/*
 * Iterator that reads map.get(position, offset) for positions 0 up to the size taken at
 * construction, and deletes the last returned entry through map.removeAt.
 */
package unnamed;

import java.util.Iterator;

final class ElementIterator implements Iterator
{
    final AbstractSetMapView map;
    boolean canRemove;
    int position;
    final int offset;
    int size;

    ElementIterator(AbstractSetMapView map, int column)
    {
        this.map = map;
        canRemove = false;
        offset = column;
        // Size is captured once, and only remove through this iterator adjusts it, so other
        // changes to the map are not seen by hasNext.
        size = map.size();
    }

    public boolean hasNext()
    {
        return position < size;
    }

    public Object next()
    {
        Object obj = map.get(position, offset);
        position = position + 1;
        canRemove = true;
        return obj;
    }

    public void remove()
    {
        if (!canRemove)
            throw new IllegalStateException();
        // Stepping position and size back by one together keeps their difference, which is what
        // hasNext still allows, unchanged; canRemove is cleared so a second remove before next
        // throws.
        position = position - 1;
        size = size - 1;
        canRemove = false;
        map.removeAt(position);
    }
}
