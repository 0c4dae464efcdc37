/*
 * Inflates one row layout by its raw resource number and checks the types behind the ids the
 * adapters cast, so a mismatch fails here and not in a list.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.claucookie.miniequalizerlibrary.EqualizerView;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The row layout the track and folder adapters inflate by number, with the views they cast. */
	@Test
	public void pinnedRowLayoutHoldsTheViewsTheAdaptersCast() {
		// Inflated without a parent, since only the child views matter.
		View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903091, null);
		assertTrue(row.findViewById(2131623964) instanceof TextView);
		assertTrue(row.findViewById(2131623965) instanceof TextView);
		assertTrue(row.findViewById(2131624077) instanceof TextView);
		assertTrue(row.findViewById(2131624120) instanceof EqualizerView);
		assertTrue(row.findViewById(2131623979) instanceof ImageView);
		// This id is only required to exist, whatever its type.
		assertTrue(row.findViewById(2131624129) != null);
	}
}
