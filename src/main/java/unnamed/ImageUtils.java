package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers for the album art of the now-playing panel.
 */
public class ImageUtils {

	/** A mutable copy, so the art held by the loader is never drawn over. */
	public static Bitmap copy(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** The bitmap with its corners rounded by the given radius in pixels. */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return out;
	}

	/** A blurred copy: shrunk by the radius and drawn back at full size with filtering. */
	public static Bitmap blur(Bitmap bitmap, float radius) {
		int w = Math.max(1, (int) (bitmap.getWidth() / radius));
		int h = Math.max(1, (int) (bitmap.getHeight() / radius));
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	/** A darkened copy behind the panel's text, so that the text stays readable. */
	public static Bitmap createBackground(Bitmap bitmap) {
		Bitmap out = copy(bitmap);
		new Canvas(out).drawColor(Color.argb(160, 0, 0, 0));
		return out;
	}

	/** The centre square of the art, for the square artwork view. */
	public static Bitmap createArtwork(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
	}
}
