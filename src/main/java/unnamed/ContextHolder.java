/*
 * Keeps the ContextWrapper given at construction in a package-visible field.
 */
package unnamed;

import android.content.ContextWrapper;

public class ContextHolder {
    ContextWrapper context;

    ContextHolder(ContextWrapper contextWrapper) {
        context = contextWrapper;
    }
}
