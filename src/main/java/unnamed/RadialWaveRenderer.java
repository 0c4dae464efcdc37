/*
 * Draws the waveform bent into a closed ring around the view center, with a radius that pulses
 * from frame to frame. A sample's position along the wave becomes an angle, and its value shifts
 * the radius. When animated, the paint color cycles by hue each frame. FFT frames draw nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class RadialWaveRenderer extends WaveRenderer {
    private Paint paint;
    private boolean animated;

    /**
     * phase drives the pulse and advances 0.04 per frame; blend weights the sample against the
     * fixed half-width radius.
     */
    float phase = 0;
    float blend = 0.33f;

    private float hue = 0;

    private void updateColor() {
        int red = (int) Math.floor((Math.sin(hue) + 1) * 128);
        int green = (int) Math.floor((Math.sin(hue + 2) + 1) * 128);
        int blue = (int) Math.floor((Math.sin(hue + 4) + 1) * 128);

        paint.setColor(Color.argb(128, red, green, blue));
        hue = (float) (hue + 0.03);
    }

    /**
     * pt[0] is a fraction of a full turn from 0 to 1, and pt[1] a vertical coordinate; both map to
     * an x, y point on the ring.
     */
    private float[] toPoint(float[] pt, Rect size) {
        double baseX = size.width() / 2;
        double baseY = size.height() / 2;
        double angle = pt[0] * 2 * Math.PI;
        // The factor (1.2 + sin(phase)) / 2.2 swings between about 0.09 and 1. Example: width 400,
        // pt[1] 300, blend 0.33 gives 200 * 0.67 + 0.33 * 150 = 183.5, or about 100 at phase 0.
        double radius = ((size.width() / 2 * (1 - blend) + blend *
                pt[1] / 2) * (1.2 + Math.sin(phase)) / 2.2);

        // sin for x and cos for y put angle 0 straight below the center, because canvas y grows
        // downward.
        return new float[] {
                (float) (baseX + Math.sin(angle) * radius),
                (float) (baseY + Math.cos(angle) * radius)
        };
    }

    public RadialWaveRenderer(Paint paint, boolean animated) {
        this.paint = paint;
        this.animated = animated;
    }

    @Override
    public void render(Canvas canvas, WaveformData data, Rect size) {
        if (animated) {
            updateColor();
        }

        for (int i = 0; i < data.samples.length - 1; i++) {
            float[] pt1 = toPoint(new float[] {
                    (float)i / (data.samples.length - 1),
                    size.height() / 2 + ((byte)(data.samples[i] + 128)) * (size.height() / 2) / 128
            }, size);
            wavePoints[i * 4] = pt1[0];
            wavePoints[i * 4 + 1] = pt1[1];
            pt1 = toPoint(new float[] {
                    (float)(i + 1) / (data.samples.length - 1),
                    size.height() / 2 + ((byte)(data.samples[i + 1] + 128)) * (size.height() / 2) / 128
            }, size);
            wavePoints[i * 4 + 2] = pt1[0];
            wavePoints[i * 4 + 3] = pt1[1];
        }
        canvas.drawLines(wavePoints, paint);

        phase = (float) (phase + 0.04);
    }

    @Override
    public void renderFft(Canvas canvas, FftData data, Rect size) {
        // do nothing -- wave form only
    }
}
