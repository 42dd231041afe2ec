/*
 * Robolectric tests of a hotel's screen, Hotel_roomativity, reached by pressing search on the
 * start form and tapping a result row. tapHotel and openHotel drive that path, and tab, rooms and
 * room read the tab activity embedded in the screen through its LocalActivityManager. The tests
 * cover turning the screen early, opening the details tab after a failed load, and the price,
 * rebate and full-room display of room rows. They also cover the favourite toggle, changing the
 * check-out date under a 20-day limit with the booking total re-priced, and the info tab's
 * details, photos and map marker.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapView;
import com.welrolio.hotelbook.database.databaseOpera;
import com.welrolio.hotelbook.demand.Hotel_map;
import com.welrolio.hotelbook.demand.Hotel_roomativity;
import com.welrolio.hotelbook.demand.HotelQueryResult;
import com.welrolio.hotelbook.demand.Room_introduced;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelTest {
	/** Searches from the start, taps the hotel at that row of the results and returns what the tap starts. */
	static Intent tapHotel(App app, int position) {
		// Reuses SearchResultsTest's helpers, so the default search criteria decide which hotel
		// sits at each row.
		HotelQueryResult results = SearchResultsTest.search(app);
		ListView list = SearchResultsTest.list(results);
		// The results adapter is set only once the results arrive, so the click must wait for it.
		// performItemClick gets the row's view, and the same number serves as position and id.
		Screens.waitFor(() -> list.getAdapter() != null);
		list.performItemClick(list.getChildAt(position), position, position);
		// Returns the started intent rather than an activity, so a caller can open it under
		// App.serverDown or through its own controller.
		return App.nextStarted();
	}

	/** Opens the hotel at that row of the results and waits for its rooms. */
	static Hotel_roomativity openHotel(App app, int position) {
		Hotel_roomativity hotel = App.open(tapHotel(app, position));
		// rooms() is null until a tab activity exists, and its adapter comes later still, so both
		// checks are needed.
		Screens.waitFor(() -> rooms(hotel) != null && rooms(hotel).getAdapter() != null);
		return hotel;
	}

	@Test
	public void turningTheScreenBeforeTheRoomsTabOpensStillOpensIt() {
		// The activity is built from the intent through a controller, so StartTest.turnEarly can
		// rotate it before the rooms tab opens.
		ActivityController<Hotel_roomativity> hotel = Robolectric.buildActivity(Hotel_roomativity.class, tapHotel(new App(), 0))
				.setup().visible();
		StartTest.turnEarly(hotel);
		Screens.waitFor(() -> rooms(hotel.get()) != null && rooms(hotel.get()).getAdapter() != null);
	}

	@Test
	public void detailsTabOpensWhenTheHotelsDetailsNeverCame() {
		App app = new App();
		Room_introduced.hotelPhotos = null; // as in a fresh start: no hotel's details have come yet
		Intent tapped = tapHotel(app, 0);
		// The hotel is opened while the server is down, so its loads fail and the 连接网络失败 dialog
		// appears. The details tab at position 1 must still open after that.
		App.serverDown(() -> {
			Hotel_roomativity hotel = App.open(tapped);
			Screens.waitFor(() -> "连接网络失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
			GridView tabs = (GridView) hotel.findViewById(R.id.bottom_tab);
			tabs.performItemClick(tabs.getChildAt(1), 1, 1);
			Screens.waitFor(() -> tab(hotel) instanceof Room_introduced);
		});
	}

	static Activity tab(Hotel_roomativity hotel) {
		return hotel.getLocalActivityManager().getCurrentActivity();
	}

	static ListView rooms(Hotel_roomativity hotel) {
		// Returns null while no tab activity is current, which lets callers poll without a
		// NullPointerException.
		return tab(hotel) == null ? null : (ListView) tab(hotel).findViewById(R.id.RoomList);
	}

	static View room(Hotel_roomativity hotel, int position) {
		return rooms(hotel).getChildAt(position);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void roomsShowPriceAndRebateAndFullRoomsCannotBeBooked() {
		App app = new App();
		// Row 1 of the default results is used because one of its room types is full.
		Hotel_roomativity hotel = openHotel(app, 1); // 友谊快捷酒店, whose 豪华江景房 is full
		assertEquals(4, rooms(hotel).getAdapter().getCount());
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Tonight's rate depends on the weekday: 280 on Friday or Saturday, else 220. The rebate
		// is 8% rounded, so 220 gives 17.6, rounded to 18, and 280 gives 22.4, rounded to 22.
		int tonight = weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY ? 280 : 220;
		assertEquals("￥" + tonight, text(room(hotel, 0), R.id.priceshow));
		assertEquals("返利:" + Math.round(tonight * 0.08), text(room(hotel, 0), R.id.feedbackshow));
		assertEquals(View.GONE, room(hotel, 0).findViewById(R.id.manfang).getVisibility());

		// Row 3 may lie below the screen, so the list is scrolled to it and the looper is run
		// before its view is read.
		rooms(hotel).setSelection(3);
		Screens.waitFor(() -> true);
		View full = room(hotel, 3 - rooms(hotel).getFirstVisiblePosition());
		assertEquals("豪华江景房", text(full, R.id.roomshow));
		assertEquals(View.VISIBLE, full.findViewById(R.id.manfang).getVisibility());
		assertEquals(View.GONE, full.findViewById(R.id.feedbackshow).getVisibility());
		full.performClick();
		assertEquals("房型已满不可预订", ShadowToast.getTextOfLatestToast());
		// The full room only toasts, and no activity is started.
		assertEquals(null, App.nextStarted());
	}

	@Test
	public void favouriteButtonAddsAndRemovesTheHotel() {
		App app = new App();
		Hotel_roomativity hotel = openHotel(app, 0);
		App.click(tab(hotel), R.id.hotel_sc);
		assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
		// The first stored favourite's city column shows that the hotel at row 0 is stored under
		// 北京.
		assertEquals("北京", databaseOpera.getData2(app.main).get(0).get(databaseOpera.CITY_NAME));
		App.click(tab(hotel), R.id.hotel_sc);
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(databaseOpera.getData2(app.main).isEmpty());
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Month is shifted by one because Calendar months start at 0, and both month and day are
		// zero-padded to match the screen's text.
		return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** Opens 修改日期, sets the check-out date that many days after today, and confirms. */
	private static void changeCheckOut(Activity rooms, int offset) {
		App.click(rooms, R.id.amenddate);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The check-out field opens its date picker inside the same dialog, before the date is
		// set.
		dialog.findViewById(R.id.outdate).performClick();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		((DatePicker) dialog.findViewById(R.id.outdatepicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> true);
	}

	@Test
	public void changeDatesKeepsTheStayUnderTwentyDaysAndRefetchesRates() {
		App app = new App();
		Hotel_roomativity hotel = openHotel(app, 0);
		Activity rooms = tab(hotel);
		// A 25-night stay is refused with a toast, and the check-out stays at its default of
		// tomorrow.
		changeCheckOut(rooms, 25);
		assertEquals("住店时间不能超过20天", ShadowToast.getTextOfLatestToast());
		assertEquals(day(1), text(rooms.getWindow().getDecorView(), R.id.amend_outdate));

		changeCheckOut(rooms, 3);
		assertEquals(day(3), text(rooms.getWindow().getDecorView(), R.id.amend_outdate));
		Screens.waitFor(() -> room(hotel, 0) != null);
		// A user is registered before the room tap, and the tap then starts the booking screen
		// opened on the next line.
		app.register("小孙", "sun@example.com", "pw", "欢迎注册拉手酒店");
		room(hotel, 0).performClick();
		Activity book = App.open(App.nextStarted());
		// three nights of the server's nightly rates, weekend nights dearer
		int total = 0;
		// Sums three nights from today, with 260 for a Friday or Saturday night and 200 otherwise.
		// Starting on a Thursday, this gives 200 + 260 + 260 = 720.
		for (int i = 0; i < 3; i++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, i);
			int weekday = c.get(Calendar.DAY_OF_WEEK);
			total += weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY ? 260 : 200;
		}
		// The total is cast to double, so 720 is expected as "￥720.0".
		assertEquals("￥" + (double) total, text(book.getWindow().getDecorView(), R.id.amount));
	}

	@Test
	public void hotelInfoTabShowsDetailsPhotosAndOpensTheMap() {
		App app = new App();
		Hotel_roomativity hotel = openHotel(app, 0);
		GridView tabs = (GridView) hotel.findViewById(R.id.bottom_tab);
		// Bottom tab position 1 is the hotel info tab, and it counts as loaded once its map button
		// exists.
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		Screens.waitFor(() -> tab(hotel).findViewById(R.id.hotelmap) != null);
		Activity info = tab(hotel);
		List<String> texts = Screens.texts(info.getWindow().getDecorView());
		assertTrue(texts.containsAll(List.of("新侨国际酒店", "海淀区中关村大街6号", "地图")));
		// The star image is checked by the resource id its drawable was created from.
		assertEquals(R.drawable.jingji, shadowOf(((ImageView) info.findViewById(R.id.hotel_hoteldetallevel))
				.getDrawable()).getCreatedFromResId());
		assertEquals(2, ((Gallery) info.findViewById(R.id.hotel_photoshow)).getAdapter().getCount());

		App.click(info, R.id.hotelmap);
		Intent intent = App.nextStarted();
		assertEquals(Hotel_map.class.getName(), intent.getComponent().getClassName());
		Hotel_map map = App.open(intent);
		MapView view = (MapView) map.findViewById(R.id.mapshow);
		// The info bubble is the map's eighth child, at index 7, and it carries the hotel's name
		// and address.
		assertEquals(8, view.getChildCount());
		assertEquals("新侨国际酒店", text(view.getChildAt(7), R.id.map_bubbleTitle));
		assertEquals("海淀区中关村大街6号", text(view.getChildAt(7), R.id.map_bubbleText));
		assertEquals(1, view.getOverlays().size());
		assertTrue(view.getOverlays().get(0) instanceof ItemizedOverlay);
		// once drawn, the marker stands with its bottom centre on the hotel, the map's centre
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		// The tap 5 pixels above the centre hits the marker, while a tap near the top-left corner
		// does not.
		assertTrue(view.getOverlays().get(0).onTap(view.getWidth() / 2, view.getHeight() / 2 - 5, view));
		assertFalse(view.getOverlays().get(0).onTap(5, 5, view));
	}
}
