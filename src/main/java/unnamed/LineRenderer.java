package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the FFT as a row of vertical bars, one for every divisions-th bin. The bars hang from the
 * top edge when top is set, else they rise from the bottom edge.
 */
public class LineRenderer extends WaveRenderer {
    private int divisions;
    private Paint paint;
    private boolean top;

    public LineRenderer(int divisions, Paint paint, boolean top) {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
    }

    @Override
    public void render(Canvas canvas, WaveformData data, Rect size) {
        // do nothing -- FFT only
    }

    @Override
    public void renderFft(Canvas canvas, FftData data, Rect size) {
        int bars = data.values.length / (2 * divisions);
        for (int i = 0; i < bars; i++) {
            float length = size.height() * level(data, i * divisions);
            float x = size.width() * (i + 0.5f) / bars;
            fftPoints[i * 4] = x;
            fftPoints[i * 4 + 2] = x;
            if (top) {
                fftPoints[i * 4 + 1] = 0;
                fftPoints[i * 4 + 3] = length;
            } else {
                fftPoints[i * 4 + 1] = size.height();
                fftPoints[i * 4 + 3] = size.height() - length;
            }
        }
        canvas.drawLines(fftPoints, 0, bars * 4, paint);
    }

    /**
     * Bin k holds its real and imaginary parts at 2k and 2k + 1. Its level in dB is scaled to
     * 0..1, where a full-scale bin (about 45 dB) gives close to 1.
     */
    static float level(FftData data, int k) {
        int re = data.values[2 * k];
        int im = data.values[2 * k + 1];
        int magnitude = re * re + im * im;
        if (magnitude <= 1) {
            return 0;
        }
        return Math.min(1f, (float) (10 * Math.log10(magnitude)) / 46);
    }
}
