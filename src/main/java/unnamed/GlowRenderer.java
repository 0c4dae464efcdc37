package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the FFT as a ring of spokes around the centre, one for every divisions-th bin, each as
 * long as its bin is loud. With cycleColor the paint's colour moves on a little every frame.
 */
public class GlowRenderer extends WaveRenderer {
    private Paint paint;
    private int divisions;
    private boolean cycleColor;

    private float hue = 0;

    public GlowRenderer(Paint paint, int divisions, boolean cycleColor) {
        this.paint = paint;
        this.divisions = divisions;
        this.cycleColor = cycleColor;
    }

    private void updateColor() {
        int red = (int) Math.floor((Math.sin(hue) + 1) * 127);
        int green = (int) Math.floor((Math.sin(hue + 2) + 1) * 127);
        int blue = (int) Math.floor((Math.sin(hue + 4) + 1) * 127);

        paint.setColor(Color.argb(paint.getAlpha(), red, green, blue));

        hue = (float) (hue + 0.03);
    }

    @Override
    public void render(Canvas canvas, WaveformData data, Rect size) {
        // do nothing -- FFT only
    }

    @Override
    public void renderFft(Canvas canvas, FftData data, Rect size) {
        if (cycleColor) {
            updateColor();
        }

        int spokes = data.values.length / (2 * divisions);
        float centerX = size.width() / 2f;
        float centerY = size.height() / 2f;
        // The ring sits at half the distance to the nearer edge, so a full spoke reaches it.
        float radius = Math.min(centerX, centerY) / 2;
        for (int i = 0; i < spokes; i++) {
            float length = radius * LineRenderer.level(data, i * divisions);
            double angle = 2 * Math.PI * i / spokes;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            fftPoints[i * 4] = centerX + radius * cos;
            fftPoints[i * 4 + 1] = centerY + radius * sin;
            fftPoints[i * 4 + 2] = centerX + (radius + length) * cos;
            fftPoints[i * 4 + 3] = centerY + (radius + length) * sin;
        }
        canvas.drawLines(fftPoints, 0, spokes * 4, paint);
    }
}
