/*
 * Robolectric tests of the orders tab, tab 1, and the rebates tab, tab 2, filled by real bookings
 * made through BookingTest. list waits until every load the tab started has answered and the row
 * count is as expected. row scrolls a position into view, and click and confirm tell a new dialog
 * apart from the one shown before. The first test covers the logged-out prompt, then opening,
 * calling and cancelling an order, and a cancel that fails with the server down. The second test
 * covers check-in refused before the stay date, each order's rebate, the rebate total, and a
 * cancel refused after check-in.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welrolio.hotelbook.demand.Room_Datel;
import com.welrolio.hotelbook.demand.hotel_demand;
import com.welrolio.hotelbook.loging.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/** Books rooms of the first hotel's 标准间 from the start and closes the success dialog. */
	private static void bookStandardRoom(App app, int rooms) {
		Activity book = BookingTest.book(app, 0);
		// The booking form starts at one room, so R.id.roompu is pressed rooms - 1 times; rooms =
		// 2 presses it once.
		for (int more = 1; more < rooms; more++) {
			App.click(book, R.id.roompu);
		}
		BookingTest.type(book, R.id.subname, "孙一");
		BookingTest.type(book, R.id.subphone, "13800000004");
		// The success dialog must be dismissed before the next booking can start from the search
		// form.
		AlertDialog done = BookingTest.answer(book, R.id.subOK);
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> true);
	}

	private static ListView list(Activity tab, int id, int rows) {
		ListView list = (ListView) tab.findViewById(id);
		Screens.answered(); // every load the tab started, as a later one replaces the list
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** The row at that position, scrolled into view. */
	private static View row(ListView list, int position) {
		list.setSelection(position);
		// The row's view index is relative to the first visible row, which setSelection may have
		// moved.
		Screens.waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static AlertDialog click(View button) {
		// Records the dialog shown before the click, so dialogAfter waits for a different,
		// non-progress dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		return Screens.dialogAfter(before);
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper once, so work posted by the button lands before the caller goes on.
		Screens.waitFor(() -> true);
	}

	@Test
	public void ordersTabListsCallsAndCancelsOrders() {
		App app = new App();
		Activity orders = app.tab(1);
		// Before login, the tab shows a prompt whose 登录 link opens LoginActivity.
		assertTrue(Screens.texts(orders.getWindow().getDecorView()).containsAll(List.of("您还未登录，请", "登录")));
		App.click(orders, R.id.no_login_text);
		assertEquals(LoginActivity.class.getName(), App.nextStarted().getComponent().getClassName());

		app.register("小郑", "zheng@example.com", "pw", "欢迎注册拉手酒店");
		bookStandardRoom(app, 1);
		bookStandardRoom(app, 1);
		app.back();
		// Two bookings give exactly two rows.
		ListView list = list(app.tab(1), R.id.subscribelist, 2);
		View row = row(list, 0);
		assertEquals("新侨国际酒店", HotelTest.text(row, R.id.text_hotel_name));
		assertEquals("预订间数：1", HotelTest.text(row, R.id.text_room_number));

		row.findViewById(R.id.text_view).performClick();
		Intent hotel = App.nextStarted();
		assertEquals(Room_Datel.class.getName(), hotel.getComponent().getClassName());
		// The call button starts a dial intent for the hotel's phone, not a call.
		row.findViewById(R.id.button_cancle_call).performClick();
		Intent call = App.nextStarted();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertTrue(call.getDataString().startsWith("tel:010-"));

		AlertDialog ask = click(row.findViewById(R.id.button_cancle_order));
		assertEquals("您确定要取消订单吗？", shadowOf(ask).getMessage().toString());
		confirm(ask);
		// Confirming the question brings a second dialog with the result, and after it the list
		// shrinks from 2 rows to 1.
		AlertDialog cancelled = Screens.dialogAfter(ask);
		assertEquals("您的订单已经成功取消", shadowOf(cancelled).getMessage().toString());
		confirm(cancelled);
		assertEquals(1, list.getAdapter().getCount());

		// a cancellation that reaches no server says so, and reports no earlier success
		AlertDialog again = click(row(list, 0).findViewById(R.id.button_cancle_order));
		App.serverDown(() -> {
			confirm(again);
			Screens.waitFor(() -> "网络错误，请检查网络或者稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		});
		// Only the question dialog is still the latest, so newDialog returns null: the failed
		// cancel brought no success dialog.
		assertNull(Screens.newDialog(again));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "h1000dp") // a tall screen shows all three orders at once
	public void rebatesTabChecksInAndCountsTheRebateButNotBeforeTheStay() {
		App app = new App();
		app.register("小冯", "feng@example.com", "pw", "欢迎注册拉手酒店");
		bookStandardRoom(app, 1);
		bookStandardRoom(app, 2);
		hotel_demand form = (hotel_demand) app.tab(0);
		// The third booking checks in tomorrow. The assertions below expect row 0 to be that
		// order, row 1 the two-room order and row 2 the one-room order.
		SearchFormTest.pick(form, R.id.hotel_intotimerow, 1);
		bookStandardRoom(app, 1);
		app.back();

		Activity rebates = app.tab(2);
		ListView list = list(rebates, R.id.checkinlist, 3);
		// The rebate is read by stripping its label, so the remaining text must parse as a whole
		// number.
		String two = HotelTest.text(row(list, 1), R.id.text_room_number).replace("预期返利：￥", "");
		String one = HotelTest.text(row(list, 2), R.id.text_room_number).replace("预期返利：￥", "");
		assertTrue(Integer.parseInt(one) > 0);
		assertTrue(Integer.parseInt(two) > Integer.parseInt(one));
		// The total stays at 0 until an order is checked in.
		assertTrue(Screens.texts(rebates.getWindow().getDecorView()).contains("亲爱的小冯\n您共计获得 0 元的拉手返利"));

		// Row 0's stay starts tomorrow, so check-in is refused.
		assertEquals("您的操作失败,可能是因为:还未到入住日期",
				shadowOf(click(row(list, 0).findViewById(R.id.button_updata_order))).getMessage().toString());
		// the upper of today's two orders quotes its own rebate, not the lower one's
		View today = row(list, 1);
		AlertDialog ok = click(today.findViewById(R.id.button_updata_order));
		assertEquals("成功入住后，您将获得" + two + "元返利", shadowOf(ok).getMessage().toString());
		// The check-in button is disabled as soon as it is clicked, before the dialog is
		// confirmed.
		assertFalse(today.findViewById(R.id.button_updata_order).isEnabled());
		confirm(ok);

		app.back();
		// The total is polled because the rebates tab refreshes only after returning to it.
		Screens.waitFor(() -> Screens.texts(rebates.getWindow().getDecorView())
				.contains("亲爱的小冯\n您共计获得 " + two + " 元的拉手返利"));

		// a checked-in order can no longer be cancelled
		ListView orders = list(app.tab(1), R.id.subscribelist, 3);
		// Row 1 of the orders list is the two-room order checked in above, so its cancel is
		// refused.
		AlertDialog ask = click(row(orders, 1).findViewById(R.id.button_cancle_order));
		confirm(ask);
		assertEquals("您的操作失败,可能是因为:已入住的订单不能取消", shadowOf(Screens.dialogAfter(ask)).getMessage().toString());
	}
}
