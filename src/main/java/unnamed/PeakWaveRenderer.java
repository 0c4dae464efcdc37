/*
 * Draws the waveform as a polyline across the full width and picks one of two paints by loudness.
 * Each frame's mean absolute sample is compared with a slowly decaying peak. A new high draws with
 * the peak paint and becomes the peak. Otherwise the quiet paint is used and the peak shrinks by
 * 1%. When animated, the quiet paint's color cycles each frame, and FFT frames draw nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class PeakWaveRenderer extends WaveRenderer {
    private boolean animated;

    private Paint quietPaint;
    private Paint peakPaint;

    private float peak = 0;
    private float hue = 0;

    private void updateColor() {
        // Each channel is (sin(hue + offset) + 1) * 128; at hue 0 red is 128 and green is
        // floor(1.8415 * 128) = 235.
        int red = (int) Math.floor((Math.sin(hue) + 1) * 128);
        int green = (int) Math.floor((Math.sin(hue + 1) + 1) * 128);
        int blue = (int) Math.floor((Math.sin(hue + 7) + 1) * 128);

        quietPaint.setColor(Color.argb(128, red, green, blue));

        hue = (float) (hue + 0.03);
    }

    public PeakWaveRenderer(Paint quietPaint, Paint peakPaint, boolean animated) {
        this.quietPaint = quietPaint;
        this.peakPaint = peakPaint;
        this.animated = animated;
    }

    @Override
    public void render(Canvas canvas, WaveformData data, Rect size) {
        if (animated) {
            updateColor();
        }

        for (int i = 0; i < data.samples.length - 1; i++) {
            // Segment i fills four slots: x and y of sample i, then of sample i + 1. x steps
            // across the width in samples.length - 1 equal parts.
            wavePoints[i * 4] = size.width() * i / (data.samples.length - 1);
            wavePoints[i * 4 + 1] = size.height() / 2 + ((byte)(data.samples[i] + 128)) * (size.height() / 3) / 128;
            wavePoints[i * 4 + 2] = size.width() * (i + 1) / (data.samples.length - 1);
            wavePoints[i * 4 + 3] = size.height() / 2 + ((byte)(data.samples[i + 1] + 128)) * (size.height() / 3) / 128;
        }
        float localPeak = 0;
        for (int i = 0; i < data.samples.length - 1; i++) {
            localPeak = localPeak + Math.abs(data.samples[i]);
        }
        // Dividing by samples.length * 128 puts loudness on a 0 to 1 scale, since a sample's
        // magnitude reaches at most 128.
        localPeak = localPeak / (data.samples.length * 128);
        if (localPeak > peak) {
            peak = localPeak;
            canvas.drawLines(wavePoints, peakPaint);
        } else {
            // Example: after a loud frame at 0.5, the next quiet frame lowers the threshold to
            // 0.495.
            peak = (float) (peak * 0.99);
            canvas.drawLines(wavePoints, quietPaint);
        }
    }

    @Override
    public void renderFft(Canvas canvas, FftData data, Rect size) {
        // do nothing -- wave form only
    }
}
