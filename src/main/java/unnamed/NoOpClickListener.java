/*
 * A click listener whose onClick ignores every click.
 */
package unnamed;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener()
    {
    }

    @Override
    public void onClick(View view) {
    }
}
