/*
 * Robolectric tests of the favourites tab, opened as tab 3, with favourites seeded straight into
 * the store through databaseOpera.addData2 on the main activity. The first test checks how the
 * list groups hotels by city, with a count on each group header. It also checks that tapping a
 * hotel starts Room_Datel with that hotel's id, and that the delete button removes the favourite
 * and then adds it back. The second test checks that a hotel with a blank star rating still shows,
 * and that removing the last favourite leaves an empty list when the tab is visited again.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welrolio.hotelbook.database.databaseOpera;
import com.welrolio.hotelbook.demand.Room_Datel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * Builds the JSON text stored for one favourite, where only the id, name and city vary. The
	 * star rating is always "3", and the second test blanks it by text replacement.
	 */
	private static String hotel(String id, String name, String city) {
		return "{\"hotelId\":\"" + id + "\",\"hotelName\":\"" + name + "\",\"cityName\":\"" + city
				+ "\",\"phone\":\"010-1\",\"address\":\"路1号\",\"picture\":\"\",\"starrating\":\"3\",\"realStar\":\"0\"}";
	}

	@Test
	public void favouritesAreGroupedByCityAndToggleOffAndOn() {
		App app = new App();
		// The Shanghai hotel is added first, and the expected screen below also lists its group
		// first.
		databaseOpera.addData2(app.main, "h2", "2026-01-01", "2026-01-02", hotel("h2", "外滩饭店", "上海"), "上海", "外滩饭店");
		databaseOpera.addData2(app.main, "h1", "2026-01-01", "2026-01-02", hotel("h1", "王府饭店", "北京"), "北京", "王府饭店");
		databaseOpera.addData2(app.main, "h3", "2026-01-01", "2026-01-02", hotel("h3", "长城饭店", "北京"), "北京", "长城饭店");
		// Adding an id that is already stored returns false, even with empty fields, so h3 stays a
		// single entry.
		assertFalse(databaseOpera.addData2(app.main, "h3", "", "", "", "", ""));

		Activity collect = app.tab(3);
		List<String> texts = Screens.texts(collect.getWindow().getDecorView());
		// Each header carries its group's size: 上海 holds only h2, and 北京 holds h1 and h3. Only the
		// first six texts are compared.
		assertEquals(List.of("上海[1]", "外滩饭店", "电话010-1", "地址:路1号", "北京[2]", "王府饭店"), texts.subList(0, 6));
		ListView list = (ListView) collect.findViewById(R.id.mycollectlist);
		// Five rows are the two city headers plus the three hotels.
		assertEquals(5, list.getAdapter().getCount());
		// Child 3 is h1: 0 is the 上海 header, 1 is h2, 2 is the 北京 header and 3 is h1.
		list.getChildAt(3).findViewById(R.id.text_view).performClick();
		Intent intent = App.nextStarted();
		assertEquals(Room_Datel.class.getName(), intent.getComponent().getClassName());
		assertEquals("h1", intent.getStringExtra("hid"));

		// The same delete button toggles: the first click removes h1 from the store and the second
		// click on the same row stores it again.
		list.getChildAt(3).findViewById(R.id.collectdelete).performClick();
		assertFalse(databaseOpera.queryData2(app.main, "h1"));
		list.getChildAt(3).findViewById(R.id.collectdelete).performClick();
		assertTrue(databaseOpera.queryData2(app.main, "h1"));
	}

	@Test
	public void anUnratedFavouriteShowsAndRemovingTheLastEmptiesTheListOnTheNextVisit() {
		App app = new App();
		// The JSON's only quoted "3" is the star rating, so this replacement blanks just that
		// field.
		String unrated = hotel("h1", "王府饭店", "北京").replace("\"3\"", "\" \"");
		databaseOpera.addData2(app.main, "h1", "2026-01-01", "2026-01-02", unrated, "北京", "王府饭店");
		Activity collect = app.tab(3);
		assertTrue(Screens.texts(collect.getWindow().getDecorView()).containsAll(List.of("王府饭店", "地址:路1号")));
		ListView list = (ListView) collect.findViewById(R.id.mycollectlist);
		// Child 0 is the 北京 header, so child 1 is the only hotel.
		list.getChildAt(1).findViewById(R.id.collectdelete).performClick();
		app.tab(0);
		// Leaving and returning to tab 3 gives back the same activity instance, and the emptied
		// list is read only after this revisit.
		assertSame(collect, app.tab(3));
		// Runs the main looper once so the work posted on return lands before the count is read.
		Screens.waitFor(() -> true);
		assertEquals(0, list.getAdapter().getCount());
	}
}
