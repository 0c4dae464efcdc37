package net.coocent.android.xmlparser;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Stands in for the maker's promotion SDK. It makes no network call and so loads no promoted
 * apps; exitWithRate finishes the activity given to init, so Back at the root still leaves.
 */
public class PromotionSDK {

	private static Context context;

	public static void init(Context ctx, LoadAppInfoListener listener, String url) {
		context = ctx;
	}

	/** Loads nothing: the listener is never told of promoted apps. */
	public static void startAppInfoLoadTask() {
	}

	public static void InitAppInfoList(ArrayList list) {
	}

	/** Shows no promotion in the icon or its layout. */
	public static void startPlayIconInfo(Context ctx, View icon, View iconLayout) {
	}

	/** Asks for no rating and leaves: finishes the activity given to init. */
	public static void exitWithRate() {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** Called when the activity is destroyed; lets go of it. */
	public static void onDes() {
		context = null;
	}
}
