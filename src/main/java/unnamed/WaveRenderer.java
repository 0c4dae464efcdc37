/*
 * Base for visualizer renderers. Each draw call makes sure the point buffers hold four floats per
 * value before handing the frame to the subclass. The buffers only grow.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class WaveRenderer {
    protected float[] wavePoints;
    protected float[] fftPoints;
    protected float[] fftMagnitudes;

    public final void draw(Canvas canvas, WaveformData data, Rect size) {
        // Four floats per sample fit the x1, y1, x2, y2 segment layout that Canvas.drawLines
        // reads.
        if (wavePoints == null || wavePoints.length < data.samples.length * 4) {
            wavePoints = new float[data.samples.length * 4];
        }

        render(canvas, data, size);
    }

    public final void draw(Canvas canvas, FftData data, Rect size) {
        if (fftPoints == null || fftPoints.length < data.values.length * 4) {
            fftPoints = new float[data.values.length * 4];
            fftMagnitudes = new float[data.values.length * 4];
        }

        renderFft(canvas, data, size);
    }

    public abstract void render(Canvas canvas, WaveformData data, Rect size);

    public abstract void renderFft(Canvas canvas, FftData data, Rect size);
}
