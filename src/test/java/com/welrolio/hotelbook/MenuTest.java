/*
 * Robolectric test of the main options menu, built on a RoboMenu by calling onCreateOptionsMenu
 * directly. It checks the menu's four titles in order, and that the 关于 item's intent opens a
 * screen showing the app's name. It then checks that each of More's six buttons starts an
 * ACTION_VIEW for an apk download address, with buttons and apks paired by index.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welrolio.hotelbook.main.More;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void menuOffersFeedbackAboutUpdateAndMore() {
		App app = new App();
		RoboMenu menu = new RoboMenu(app.main);
		app.main.onCreateOptionsMenu(menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		assertEquals(List.of("意见反馈", "关于", "检查更新", "更多"), titles);

		// Menu items carry their own intents, so the screens are opened from getIntent() rather
		// than by selecting items.
		Activity about = App.open(menu.getItem(1).getIntent());
		assertTrue(Screens.texts(about.getWindow().getDecorView()).contains("悠游酒店预订"));

		More more = App.open(menu.getItem(3).getIntent());
		int[] buttons = { R.id.btnGroupon, R.id.btnMap, R.id.btnLzhuanhuan, R.id.btnWoqunfa, R.id.jwtuanjiudian,
				R.id.lashouhui };
		String[] apks = { "GroupPurchase", "Map", "Convert", "Blog", "HotelSpike", "Privilege" };
		for (int i = 0; i < buttons.length; i++) {
			App.click(more, buttons[i]);
			Intent[] started = new Intent[1];
			// The start may come from posted work, so it is polled. The one-element array lets the
			// lambda keep the intent it took from the queue.
			Screens.waitFor(() -> (started[0] = App.nextStarted()) != null);
			assertEquals(Intent.ACTION_VIEW, started[0].getAction());
			assertEquals("http://download.hotelapp.example/app/android/" + apks[i] + ".apk",
					started[0].getData().toString());
		}
	}
}
