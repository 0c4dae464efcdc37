package com.ralvoza.equalizerplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches EqualizerPlayer under Robolectric as the launcher does, with the media
 * provider filled from a media list (-Dmedia=FILE, default the sample), prints what the main
 * screen shows and writes target/start.png. Run: mvn -B test -Dtest=Start [-Dmedia=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host.media();
		Host.mediaList(System.getProperty("media", "src/test/resources/sample-media.txt"));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		EqualizerPlayer player = Host.startPlayer(launch).get();
		Bitmap screen = Host.settle(player);
		StringBuilder shown = new StringBuilder();
		texts(player.getWindow().getDecorView(), shown);
		System.out.println("EqualizerPlayer shows:" + shown);
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/start.png");
	}

	private static void texts(View view, StringBuilder shown) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			shown.append("\n  ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), shown);
	}
}
