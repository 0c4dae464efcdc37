package com.ralvoza.equalizerplayer;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Stands in for the device's visualizer engine: Robolectric's visualizer shadow leaves the native
 * capture size range unanswered, so this gives the range a device reports.
 */
@Implements(Visualizer.class)
public class DeviceVisualizer extends ShadowVisualizer {

	@Implementation
	protected static int[] getCaptureSizeRange() {
		return new int[] { 128, 1024 };
	}
}
