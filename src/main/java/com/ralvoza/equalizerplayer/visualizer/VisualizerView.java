/*
 * Captures audio from a playback session with the platform Visualizer and draws it as a fading
 * trail. startCapture registers a listener built around this view and asks for both waveform and
 * FFT data. setWaveform and setFft keep the latest byte arrays and request a redraw. onDraw hands
 * the arrays to every registered WaveRenderer, which draws into one offscreen bitmap that keeps
 * what it holds between frames. Each frame darkens that bitmap slightly before it is copied to the
 * screen, so older frames fade out.
 */
package com.ralvoza.equalizerplayer.visualizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import unnamed.FftData;
import unnamed.VisualizerListener;
import unnamed.WaveRenderer;
import unnamed.WaveformData;

public class VisualizerView extends View {

    private byte[] waveform;
    private byte[] fft;
    private Set listeners;
    private Rect bounds = new Rect();
    Bitmap bitmap;
    Canvas canvas;
    private Paint dimPaint = new Paint();
    private Paint multiplyPaint = new Paint();
    /**
     * When true, the next onDraw lays dimPaint over the bitmap once and resets the flag.
     */
    boolean clearRequested = false;
    private Visualizer visualizer;

    public VisualizerView(Context context) {
        this(context, null, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        waveform = null;
        fft = null;
        // White at alpha 122 of 255, drawn with normal blending, so it washes the existing trail
        // half toward white.
        dimPaint.setColor(Color.argb(122, 255, 255, 255));
        multiplyPaint.setColor(Color.argb(238, 255, 255, 255));
        // MULTIPLY with white leaves the colours as they are but scales alpha by 238/255, about
        // 0.93, each frame, so a stroke is at about half strength after 10 frames.
        multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        listeners = new HashSet();
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void startCapture(final int session) {
        visualizer = new Visualizer(session);
        // Index 1 of the range is the largest capture size the device allows.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        VisualizerListener listener = new VisualizerListener(this);
        // The two true flags request both waveform and FFT callbacks, at half the maximum capture
        // rate.
        visualizer.setDataCaptureListener(listener, Visualizer.getMaxCaptureRate() / 2, true, true);
        visualizer.setEnabled(true);
    }

    public void addListener(final WaveRenderer l) {
        if (l != null) {
            this.listeners.add(l);
        }
    }

    public void setWaveform(final byte[] waveform) {
        this.waveform = waveform;
        this.invalidate();
    }

    public void releaseVisualizer() {
        if (visualizer != null) {
            visualizer.release();
        }
    }

    public void setFft(final byte[] fft) {
        this.fft = fft;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        if (bitmap == null) {
            // Created once, at the size of the first canvas drawn on; a later size change does not
            // recreate it.
            bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (this.canvas == null) {
            this.canvas = new Canvas(bitmap);
        }
        if (waveform != null) {
            WaveformData data = new WaveformData(waveform);
            // Each renderer draws into the shared offscreen canvas, not the screen canvas, so
            // strokes build up across frames.
            for (final WaveRenderer l : (Set<WaveRenderer>) listeners) {
                l.draw(this.canvas, data, bounds);
            }
        }
        if (fft != null) {
            FftData data = new FftData(fft);
            for (final WaveRenderer l : (Set<WaveRenderer>) listeners) {
                l.draw(this.canvas, data, bounds);
            }
        }
        // Applied after the new strokes, so the newest frame is already faded once when it first
        // appears.
        this.canvas.drawPaint(multiplyPaint);

        if (clearRequested) {
            clearRequested = false;
            this.canvas.drawPaint(dimPaint);
        }

        // An identity matrix places the bitmap at the view's origin, unscaled.
        canvas.drawBitmap(bitmap, new Matrix(), null);

    }

}
