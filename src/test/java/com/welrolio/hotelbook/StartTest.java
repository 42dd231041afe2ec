/*
 * Robolectric tests of the main screen. The first builds the activity, waits until the search
 * form's check-in label is on screen, and then checks the five bottom tabs and the form's labels.
 * The second turns the screen to landscape while start-up is still running and passes only if the
 * form still appears afterwards.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.widget.GridView;

import com.welrolio.hotelbook.main.HotelBook_main;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mainShowsFiveTabsAndTheSearchForm() {
		HotelBook_main main = Robolectric.buildActivity(HotelBook_main.class).setup().visible().get();
		// The wait comes before any assertion, so the tab count and the labels are checked on the
		// filled form rather than on the bare layout.
		Screens.waitFor(() -> Screens.texts(main.getWindow().getDecorView()).contains("入住日期"));
		GridView tabs = (GridView) main.findViewById(R.id.bottom_tab);
		assertEquals(5, tabs.getChildCount());
		List<String> texts = Screens.texts(main.getWindow().getDecorView());
		assertTrue(texts.containsAll(List.of("查 询", "订 单", "返 利", "收 藏", "账 户", "入住日期", "离店日期", "北京")));
	}

	/** Turns the screen after layout but before the first tab opens, 100 ms after the start. */
	static void turnEarly(ActivityController<?> screen) {
		// Advancing the main looper by 50 ms runs only the tasks due by then, so the first tab's
		// task, due at 100 ms, is still pending when the screen turns.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		// The current configuration is copied so that only the orientation differs from the one
		// the activity started with.
		Configuration land = new Configuration(screen.get().getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		screen.configurationChange(land);
	}

	@Test
	public void turningTheScreenBeforeTheFirstTabOpensStillOpensIt() {
		ActivityController<HotelBook_main> start = Robolectric.buildActivity(HotelBook_main.class).setup().visible();
		turnEarly(start);
		// start.get() is read inside the condition each time, so the check looks at whichever
		// activity the controller holds after the turn, not the one built first.
		Screens.waitFor(() -> Screens.texts(start.get().getWindow().getDecorView()).contains("入住日期"));
	}
}
