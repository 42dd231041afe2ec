package com.welrolio.hotelbook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welrolio.hotelbook.main.HotelBook_main;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host here: starts the stand-in server, launches
 * HotelBook_main as the launcher would, lets the first tab open, prints the texts on screen and writes target/start.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		hotelserver.HotelServer.start();
		Activity main = Robolectric.buildActivity(HotelBook_main.class).setup().visible().get();
		// Runs the main looper's tasks due within 500 ms, so the first tab opens before texts and
		// pixels are read.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		View decor = main.getWindow().getDecorView();
		for (String text : Screens.texts(decor)) {
			System.out.println(text);
		}
		// The decor has been laid out by visible(). A zero width or height would make createBitmap
		// throw, and NATIVE mode makes draw give real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
