package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mapabc.mapapi.MapView;
import com.welrolio.hotelbook.demand.HotelQueryResult;
import com.welrolio.hotelbook.mode.ImageAndText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
	/** Presses 查询 on the search form and opens the results it starts. */
	static HotelQueryResult search(App app) {
		App.click(app.tab(0), R.id.hotel_querybutton);
		return App.open(App.nextStarted());
	}

	static ListView list(Activity results) {
		return (ListView) results.findViewById(R.id.hotel_resultlist);
	}

	static ImageAndText row(Activity results, int i) {
		return (ImageAndText) list(results).getAdapter().getItem(i);
	}

	private static String header(Activity results) {
		return ((TextView) results.findViewById(R.id.hotel_hotelamount)).getText().toString();
	}

	/** Clicks a button and waits until the list shows a page whose first hotel differs. */
	private static void reload(Activity results, int button) {
		// Waits on the first hotel id changing. A click whose page starts with the same hotel
		// would time out after ten seconds.
		String first = row(results, 0).getHotelId();
		App.click(results, button);
		Screens.waitFor(() -> !row(results, 0).getHotelId().equals(first));
	}

	private static int price(Activity results, int i) {
		// Rates must be plain integers, or parseInt throws.
		return Integer.parseInt(row(results, i).getLowestRate());
	}

	@Test
	public void resultsListSortsPagesAndShowsTheMap() {
		App app = new App();
		HotelQueryResult results = search(app);
		Screens.waitFor(() -> list(results).getAdapter() != null);
		// Without spaces on the first page; after paging (below) the header has a space after 显示.
		// Both forms are pinned.
		assertEquals("显示20家 / 共 23 家酒店", header(results));
		assertEquals(20, list(results).getAdapter().getCount());
		// The first page comes sorted by price, lowest first.
		for (int i = 1; i < 20; i++) {
			assertTrue(price(results, i - 1) <= price(results, i));
		}
		// a comma inside an address keeps every hotel's data in its own row
		assertEquals("朝阳区建国路5号，国贸桥东", row(results, 1).getHoteladdress());
		assertEquals("天坛国际酒店", row(results, 2).getHotelName());
		assertEquals("海淀区中关村大街12号", row(results, 2).getHoteladdress());

		reload(results, R.id.BYprice);
		for (int i = 1; i < 20; i++) {
			// BYprice gives the reverse order, highest first.
			assertTrue(price(results, i - 1) >= price(results, i));
		}
		reload(results, R.id.BYstart);
		for (int i = 1; i < 20; i++) {
			// Star ratings are compared as strings.
			assertTrue(row(results, i - 1).getHotelstarrating().compareTo(row(results, i).getHotelstarrating()) <= 0);
		}

		App.click(results, R.id.hotel_querymap);
		assertEquals(View.VISIBLE, results.findViewById(R.id.maphow).getVisibility());
		assertEquals(View.GONE, results.findViewById(R.id.hotelhow).getVisibility());
		MapView map = (MapView) results.findViewById(R.id.mapshow_view);
		// The map's 7 own children come first, then one bubble per hotel on the page: 7 + 20.
		assertEquals(7 + 20, map.getChildCount());
		assertEquals("￥" + row(results, 0).getLowestRate() + "起",
				((TextView) map.getChildAt(7).findViewById(R.id.map_bubbleTitle)).getText().toString());

		// the map's next button asks for the next 20: the last 3 hotels
		reload(results, R.id.mapmove);
		// 23 hotels - 20 = 3 on the last page.
		assertEquals(3, list(results).getAdapter().getCount());
		assertEquals(7 + 3, map.getChildCount());
		// The header still says 20 while 3 are shown.
		assertEquals("显示 20家 / 共 23 家酒店", header(results));
		// next again asks past the last hotel: the server serves the last page once more, and so
		// does dragging that short page to its end in the list
		App.click(results, R.id.mapmove);
		// The page does not change here, so reload would wait on a first hotel that stays the
		// same. This waits for the answer instead.
		Screens.answered();
		// A second press switches back from map to list.
		App.click(results, R.id.hotel_querymap);
		assertEquals(7 + 3, map.getChildCount());
		assertEquals(View.VISIBLE, results.findViewById(R.id.hotelhow).getVisibility());
		drag(list(results));
		Screens.answered();
		assertEquals(3, list(results).getAdapter().getCount());
		assertEquals("显示 20家 / 共 23 家酒店", header(results));
	}

	/** Drags the list up by a finger, slowly and further than its height, and lets go. */
	private static void drag(ListView list) {
		// Down one pixel above the bottom, then 20 moves of a tenth of the height each, 100 ms
		// apart, which is twice the list's height. Up comes at 2100 ms.
		long start = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 1f;
		list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 20; step++) {
			y -= list.getHeight() / 10f;
			list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 100, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(start, start + 2100, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void levelAndKeywordFilterAndAnEmptyResultSaysSo() {
		App app = new App();
		// Level row 1 gives only five-star hotels.
		hotel_level(app, 1);
		HotelQueryResult five = search(app);
		Screens.waitFor(() -> list(five).getAdapter() != null);
		for (int i = 0; i < list(five).getAdapter().getCount(); i++) {
			assertEquals("5", row(five, i).getHotelstarrating());
		}
		// dragging this short list to its end asks past its last hotel: the server serves its last page
		drag(list(five));
		Screens.answered();
		assertEquals("显示3家 / 共 3 家酒店", header(five));
		assertEquals(3, list(five).getAdapter().getCount());
		assertEquals("5", row(five, 2).getHotelstarrating());

		((TextView) app.current().findViewById(R.id.hotel_keywordselect)).setText("没有这家");
		HotelQueryResult none = search(app);
		// Waits for the titled dialog, since other alerts may come first. The message's trailing
		// space is part of the expected text.
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "查询信息".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		assertEquals("没有查询到符合要求的酒店，请重新查询 ",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void hotel_level(App app, int position) {
		App.click(app.current(), R.id.hotel_hotelevelrow);
		ListView levels = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.levelList);
		shadowOf(levels).performItemClick(position);
		Screens.waitFor(() -> true);
	}

	@Test
	public void searchWithTheServerDownSaysTheQueryFailed() {
		App app = new App();
		App.serverDown(() -> {
			search(app);
			Screens.waitFor(() -> "查询失败,无法进入网络,请检查网络设置或稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		});
		// a sort that reaches no server says so, rather than showing the old page again
		HotelQueryResult results = search(app);
		Screens.waitFor(() -> list(results).getAdapter() != null);
		App.serverDown(() -> {
			// A failed sort shows a toast and closes the results screen.
			App.click(results, R.id.BYprice);
			Screens.waitFor(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(results.isFinishing());
		});
	}
}
