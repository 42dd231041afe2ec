/*
 * Tests the booking screen from room choice to order result. Each test starts a fresh App,
 * registers, opens a room of a hotel found through HotelTest and fills in the form. The helpers
 * submit the form and wait for one of three outcomes: a refusal toast, the start of the card
 * screen, or the next result dialog, whose title and message are compared as one string. Cases
 * cover a missing login, the price and count steps, per-room names and a nationality, card
 * guarantees, a server outage and the server's refusal reasons.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolio.hotelbook.demand.Hotel_roomativity;
import com.welrolio.hotelbook.demand.Hotle_sub_danbao;
import com.welrolio.hotelbook.loging.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	/** Taps a room of the first hotel found from the start and opens the booking screen it starts. */
	static Activity book(App app, int room) {
		Hotel_roomativity hotel = HotelTest.openHotel(app, 0);
		HotelTest.room(hotel, room).performClick();
		// The room click only records an intent; open runs the booking activity from it.
		return App.open(App.nextStarted());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Presses a button and waits for the next dialog that is not a progress dialog. */
	static AlertDialog answer(Activity activity, int button) {
		// The dialog shown before the click lets dialogAfter skip it, together with any progress
		// dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		App.click(activity, button);
		return Screens.dialogAfter(before);
	}

	static String message(AlertDialog dialog) {
		// Joins title and message with ":" so one assertion checks both.
		return shadowOf(dialog).getTitle() + ":" + shadowOf(dialog).getMessage();
	}

	/** Submits a form that the phone alone fills: the gap's toast shows and nothing is posted or opened. */
	private static void refused(Activity book, String toast) {
		App.click(book, R.id.subOK);
		// The general toast comes first; showedToast then checks that the specific reason was also
		// shown.
		Screens.waitFor(() -> "请正确填写信息".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast(toast));
		// No started intent means the form neither posted the order nor opened the card screen.
		assertNull(App.nextStarted());
	}

	/** Submits a form whose rate needs a card and opens the card screen that it starts. */
	private static Hotle_sub_danbao cardScreen(Activity book) {
		App.click(book, R.id.subOK);
		// A one-element array lets the lambda keep the intent it polled.
		Intent[] next = new Intent[1];
		Screens.waitFor(() -> (next[0] = App.nextStarted()) != null);
		assertEquals(Hotle_sub_danbao.class.getName(), next[0].getComponent().getClassName());
		return App.open(next[0]);
	}

	@Test
	public void bookingNeedsALogin() {
		App app = new App();
		Activity book = book(app, 0);
		// Without a login, the booking screen starts LoginActivity and finishes itself.
		assertEquals(LoginActivity.class.getName(), App.nextStarted().getComponent().getClassName());
		assertTrue(book.isFinishing());
	}

	@Test
	public void stepsRecomputeTheTotalAndASimpleRoomIsBooked() {
		App app = new App();
		app.register("小钱", "qian@example.com", "pw", "欢迎注册拉手酒店");
		Activity book = book(app, 0); // 标准间 at 200 a night (260 on Friday and Saturday nights)
		// Strips the currency sign and the ".0", so "￥200.0" gives 200.
		int night = Integer.parseInt(text(book, R.id.amount).replace("￥", "").replace(".0", ""));
		// Cashback is the total times 0.08, truncated: 200 gives 16, and 260 gives 20.
		assertEquals("￥" + (int) (night * 0.08), text(book, R.id.backmoney));
		App.click(book, R.id.roompu);
		App.click(book, R.id.roompu);
		// Two taps on the plus button raise the room count from 1 to 3.
		assertEquals("3", text(book, R.id.RoomOunt));
		// Three rooms at 200 give "￥600.0", with cashback (int) 48.0, shown as "￥48".
		assertEquals("￥" + (double) (3 * night), text(book, R.id.amount));
		assertEquals("￥" + (int) (3 * night * 0.08), text(book, R.id.backmoney));
		App.click(book, R.id.roommu);
		assertEquals("￥" + (double) (2 * night), text(book, R.id.amount));
		App.click(book, R.id.time_pu);
		// One tap on the arrival-time plus button shows 17.
		assertEquals("17", text(book, R.id.time_h));

		App.click(book, R.id.detailselect);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("价格：" + night));

		App.click(book, R.id.subOK);
		Screens.waitFor(() -> "请正确填写信息".equals(ShadowToast.getTextOfLatestToast()));
		// An empty contact name is the reason given here.
		assertTrue(ShadowToast.showedToast("联系人姓名不能为空"));
		type(book, R.id.subname, "钱一");
		type(book, R.id.subphone, "13800000001");
		AlertDialog done = answer(book, R.id.subOK);
		assertTrue(message(done), message(done).startsWith("下单成功:您的订单已经提交成功\n订单号:"));
		// The dialog shows the two-room sum without a decimal part, for example 400 for a 200
		// night.
		assertTrue(message(done), message(done).contains("您的消费总额是:" + 2 * night + "元"));
	}

	@Test
	public void roomRulesAskNamesPerRoomAndACardGuarantee() {
		App app = new App();
		app.register("小周", "zhou@example.com", "pw", "欢迎注册拉手酒店");
		Activity book = book(app, 1); // 大床房: a name for each room; three rooms need a card
		// This rate asks for no nationality, so its row stays hidden.
		assertEquals(View.GONE, book.findViewById(R.id.Guoji).getVisibility());
		App.click(book, R.id.roompu);
		App.click(book, R.id.roompu);
		// A third name row appears with the third room, still without a nationality field.
		assertEquals(View.VISIBLE, book.findViewById(R.id.GN3).getVisibility());
		assertEquals(View.GONE, book.findViewById(R.id.Guoji3).getVisibility());
		type(book, R.id.subname, "周一");
		type(book, R.id.subname2, "周二");
		type(book, R.id.subphone, "13800000002");
		// The third name is missing, so the form is refused before any card step.
		refused(book, "姓名不能为空");

		type(book, R.id.subname3, "周三");
		Hotle_sub_danbao card = cardScreen(book);
		type(card, R.id.cardnumber, "1234");
		App.click(card, R.id.card_OK);
		// A four-digit card number is refused on the card screen itself.
		assertEquals("请正确填写 各项信息", ShadowToast.getTextOfLatestToast());
		type(card, R.id.cardnumber, "4111111111111111");
		type(card, R.id.cvvnumber, "123");
		type(card, R.id.username, "周一");
		type(card, R.id.usernumber, "110101199001011234");
		// The plus buttons step the expiry year and month; the year_mu tap further down gives an
		// expired card instead.
		App.click(card, R.id.year_pu);
		App.click(card, R.id.month_pu);
		// With the server stopped, the submit yields the network toast; afterwards the same filled
		// form submits again unchanged.
		App.serverDown(() -> {
			App.click(card, R.id.card_OK);
			Screens.waitFor(() -> "网络错误，请检稍后在试".equals(ShadowToast.getTextOfLatestToast()));
		});
		AlertDialog done = answer(card, R.id.card_OK);
		assertTrue(message(done), message(done).startsWith("下单成功:您的订单已经成功\n订单号码:"));
	}

	@Test
	public void aRateThatAsksOnlyANationalitySendsTheGuestWithIt() {
		App app = new App();
		app.register("小郑", "zheng@example.com", "pw", "欢迎注册拉手酒店");
		Hotel_roomativity hotel = HotelTest.openHotel(app, 2); // 天坛国际酒店: its 行政套房 asks a nationality only
		HotelTest.room(hotel, 2).performClick();
		Activity book = App.open(App.nextStarted());
		assertEquals(View.VISIBLE, book.findViewById(R.id.Guoji).getVisibility());
		type(book, R.id.subname, "郑一");
		type(book, R.id.subphone, "13800000004");
		// With only a name and a phone given, the missing nationality is the reason.
		refused(book, "姓名或国籍不能为空");
		type(book, R.id.subguoji1, "中国");
		AlertDialog done = answer(book, R.id.subOK);
		assertTrue(message(done), message(done).startsWith("下单成功:"));
	}

	@Test
	public void expiredCardAndWrongPasswordAreRefusedWithTheServersReason() {
		App app = new App();
		app.register("小吴", "wu@example.com", "pw", "欢迎注册拉手酒店");
		Activity book = book(app, 2); // 行政套房: a name and a nationality; always a card
		assertEquals(View.VISIBLE, book.findViewById(R.id.Guoji).getVisibility());
		type(book, R.id.subname, "吴一");
		type(book, R.id.subphone, "13800000003");
		refused(book, "姓名或国籍不能为空");
		type(book, R.id.subguoji1, "中国");
		Hotle_sub_danbao card = cardScreen(book);
		type(card, R.id.cardnumber, "4111111111111111");
		type(card, R.id.cvvnumber, "123");
		type(card, R.id.username, "吴一");
		type(card, R.id.usernumber, "110101900101123");
		App.click(card, R.id.year_mu); // last year
		// The card passed the screen's own checks; the message carries the server's reason for the
		// expired date.
		assertEquals("下单失败了:您的订单失败了~\n失败原因信用卡已过期", message(answer(card, R.id.card_OK)));

		// Changing the stored password makes the next order request fail with the server's login
		// error, shown in the failure dialog.
		app.main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("password", "changed").commit();
		Activity again = book(app, 0);
		type(again, R.id.subname, "吴一");
		type(again, R.id.subphone, "13800000003");
		assertEquals("下单失败了:失败原因:用户名或密码错误", message(answer(again, R.id.subOK)));
	}
}
