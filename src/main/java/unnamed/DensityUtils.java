package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Pixel sizes of the screen, the navigation bar and density-independent lengths.
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/** The usable width, without a navigation bar at the side. */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		getDisplay(context).getMetrics(metrics);
		return metrics.widthPixels;
	}

	/** The usable height, without a navigation bar at the bottom. */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		getDisplay(context).getMetrics(metrics);
		return metrics.heightPixels;
	}

	// The bar takes what the whole display has beyond the usable area.
	public static int getNavigationBarWidth(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return 0;
		DisplayMetrics real = new DisplayMetrics();
		getDisplay(context).getRealMetrics(real);
		return real.widthPixels - getScreenWidth(context);
	}

	public static int getNavigationBarHeight(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return 0;
		DisplayMetrics real = new DisplayMetrics();
		getDisplay(context).getRealMetrics(real);
		return real.heightPixels - getScreenHeight(context);
	}
}
