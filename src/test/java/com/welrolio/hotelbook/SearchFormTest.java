/*
 * Robolectric tests of the hotel_demand search form, which app.current() returns on a fresh start.
 * pick drives a row's DatePickerDialog to a day counted from today, and choose taps an item in a
 * row's choice dialog. The tests check that dates start today and tomorrow, and that bad dates are
 * refused with a toast. They also check the city list's layout and letter jump, the district list,
 * and that the chosen criteria reach the HotelQueryResult intent as extras.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotelbook.demand.CityZoneList;
import com.welrolio.hotelbook.demand.HotelCityList;
import com.welrolio.hotelbook.demand.HotelQueryResult;
import com.welrolio.hotelbook.demand.hotel_demand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFormTest {
	App app;
	hotel_demand form;

	/**
	 * Each test gets a fresh App and form, so dates and choices do not carry over between tests.
	 */
	@Before
	public void start() {
		app = new App();
		form = (hotel_demand) app.current();
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Month is shifted by one because Calendar months start at 0, matching the form's
		// zero-padded text.
		return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** Opens a date row's picker, sets the day that lies offset days from today, and confirms. */
	static void pick(hotel_demand form, int row, int offset) {
		App.click(form, row);
		// The row click is expected to have shown a DatePickerDialog as the latest dialog, and the
		// cast fails otherwise.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Calendar's zero-based month is passed unchanged, since updateDate also takes a
		// zero-based month.
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the looper so the date callback's checks and toasts land before the caller reads
		// them.
		Screens.waitFor(() -> true);
	}

	@Test
	public void datesStartTodayAndFollowTheirRules() {
		assertEquals(day(0), text(R.id.hotel_intotimeshow));
		assertEquals(day(1), text(R.id.hotel_checkintimeshow));

		// Yesterday is refused with a toast, and check-in stays today.
		pick(form, R.id.hotel_intotimerow, -1);
		assertEquals("只能预订今天以后的", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0), text(R.id.hotel_intotimeshow));

		// 400 days lies past one year, so it is refused.
		pick(form, R.id.hotel_intotimerow, 400);
		assertEquals("只能预订一年以内的", ShadowToast.getTextOfLatestToast());

		// a check-in on the check-out day pushes check-out one night on
		pick(form, R.id.hotel_intotimerow, 1);
		assertEquals(day(1), text(R.id.hotel_intotimeshow));
		assertEquals(day(2), text(R.id.hotel_checkintimeshow));

		// A check-out equal to the check-in day is refused, and check-out stays at day 2.
		pick(form, R.id.hotel_checkintimerow, 1);
		assertEquals("离开日期必须大于入住日期", ShadowToast.getTextOfLatestToast());
		assertEquals(day(2), text(R.id.hotel_checkintimeshow));

		pick(form, R.id.hotel_checkintimerow, 5);
		assertEquals(day(5), text(R.id.hotel_checkintimeshow));
	}

	@Test
	public void cityListShowsHotCitiesThenLettersAndSendsTheChoiceBack() {
		App.click(form, R.id.hotel_intocityrow);
		HotelCityList list = App.open(App.nextStarted());
		ListView cities = (ListView) list.findViewById(R.id.cityListView);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			rows.add(cities.getAdapter().getItem(i));
		}
		// Hot cities come first, then each letter header followed by its cities, so 北京, 广州 and 上海
		// each appear twice.
		assertEquals(List.of("北京", "广州", "上海", "A", "鞍山", "B", "北京", "C", "成都", "G", "广州", "H", "杭州",
				"S", "上海", "深圳", "X", "西安"), rows);

		ListView letters = (ListView) list.findViewById(R.id.cityalphabetlist);
		// Position 18 is S in the letter list, counting A as 0. The city list jumps to its S
		// header at position 13: 0 to 2 are hot cities, then 3 A, 4 鞍山, 5 B, 6 北京, 7 C, 8 成都, 9 G,
		// 10 广州, 11 H, 12 杭州 and 13 S.
		shadowOf(letters).performItemClick(18); // S
		Screens.waitFor(() -> true);
		assertEquals(13, cities.getSelectedItemPosition());

		// 深圳 sits at position 15, after 14 上海. Its view index is taken relative to the first
		// visible row because the jump scrolled the list.
		cities.performItemClick(cities.getChildAt(15 - cities.getFirstVisiblePosition()), 15, 15); // 深圳
		Screens.waitFor(() -> text(R.id.hotel_intocityshow).equals("深圳"));
		// Choosing a city finishes the list, and the form shows the choice.
		assertTrue(list.isFinishing());
	}

	@Test
	public void districtListStartsWithAllAndSendsTheChoiceBack() {
		App.click(form, R.id.hotel_CBDrow);
		Intent intent = App.nextStarted();
		// The district list gets the current city's code, the same code the search later sends as
		// "city".
		assertEquals("0101", intent.getStringExtra("cID"));
		CityZoneList list = App.open(intent);
		ListView districts = (ListView) list.findViewById(R.id.CBDList);
		// Four rows: 全部 first, then the city's districts.
		assertEquals(4, districts.getAdapter().getCount());
		assertEquals("全部", districts.getAdapter().getItem(0));
		shadowOf(districts).performItemClick(2);
		Screens.waitFor(() -> text(R.id.hotel_CBDsiteshow).equals("朝阳区"));
	}

	/**
	 * Opens the row's choice dialog, taps the item at that position in its list, and runs the
	 * looper so the form updates.
	 */
	private void choose(int row, int listId, int position) {
		App.click(form, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) dialog.findViewById(listId);
		shadowOf(list).performItemClick(position);
		Screens.waitFor(() -> true);
	}

	@Test
	public void searchHandsTheChosenCriteriaToTheResults() {
		// Level item 2 shows as 四星级/高档 and is sent as starrating "4". Price item 2 shows as
		// 200--400 and is split into the lowestRate and highestRate extras.
		choose(R.id.hotel_hotelevelrow, R.id.levelList, 2);
		assertEquals("四星级/高档", text(R.id.hotel_levellshow));
		choose(R.id.hotel_pricerow, R.id.priceList, 2);
		assertEquals("200--400", text(R.id.hotel_priceshow));
		((TextView) form.findViewById(R.id.hotel_keywordselect)).setText("王府");

		App.click(form, R.id.hotel_querybutton);
		Intent intent = App.nextStarted();
		assertEquals(HotelQueryResult.class.getName(), intent.getComponent().getClassName());
		assertEquals("0101", intent.getStringExtra("city"));
		assertEquals("4", intent.getStringExtra("starrating"));
		assertEquals("200", intent.getStringExtra("lowestRate"));
		assertEquals("400", intent.getStringExtra("highestRate"));
		// inData is the check-in date, which defaults to today.
		assertEquals(day(0), intent.getStringExtra("inData"));
		assertEquals("北京", intent.getStringExtra("cityname"));
	}
}
