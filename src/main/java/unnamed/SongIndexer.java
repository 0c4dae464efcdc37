/*
 * An AlphabetIndexer whose compare orders strings by their MediaStore.Audio.keyFor keys.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

class SongIndexer extends AlphabetIndexer {
    public SongIndexer(Cursor cursor, int column, CharSequence name) {
        super(cursor, column, name);
    }

    @Override
    protected int compare(String left, String right) {
        String rkeyL = MediaStore.Audio.keyFor(left);
        String rkeyR = MediaStore.Audio.keyFor(right);
        // Returns 0 when the left key starts with the raw right string; otherwise returns the
        // ordering of the two keys.
        return rkeyL.startsWith(right) ? 0 : rkeyL.compareTo(rkeyR);
    }
}
