package com.welrolio.hotelbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import hotelserver.HotelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndFeedbackTest {
	/**
	 * Menu item positions are fixed by the activity: item 2 starts the update check and item 0
	 * carries the feedback form's intent.
	 */
	private static RoboMenu menu(App app) {
		RoboMenu menu = new RoboMenu(app.main);
		app.main.onCreateOptionsMenu(menu);
		return menu;
	}

	private static AlertDialog checkForUpdate(App app) {
		// The dialog shown before the click is kept, so a dialog left from an earlier check is not
		// taken as this check's answer. The result is null when the check ends with the up-to-date
		// toast instead.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((RoboMenuItem) menu(app).getItem(2)).click();
		// Clearing earlier toasts keeps an old up-to-date message from ending the wait.
		ShadowToast.reset();
		Screens.waitFor(() -> Screens.newDialog(before) != null || "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		return Screens.newDialog(before);
	}

	@Test
	public void updateCheckComparesTheServersVersion() throws Exception {
		App app = new App();
		// The server still offers the version from hotels.json, so the check finds nothing newer
		// and no dialog comes back.
		assertEquals(null, checkForUpdate(app));

		// The description's '#' separators turn into line breaks in the dialog message, as the
		// next assert checks.
		HotelServer.setVersion("1.1", "新增地图模式#修复已知问题");
		AlertDialog dialog = checkForUpdate(app);
		assertEquals("新增地图模式\n修复已知问题", shadowOf(dialog).getMessage().toString());
		assertEquals("软件升级", shadowOf(dialog).getTitle().toString());
		// Accepting the update opens a view intent on the download URL and stores isupdate as
		// "true" in the update preferences.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> true);
		Intent download = App.nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://download.hotelapp.example/app/android/HotelBook.apk", download.getDataString());
		assertEquals("true", app.main.getSharedPreferences("update", Context.MODE_PRIVATE).getString("isupdate", null));

		// Declining the update stores a time key, in a preferences file other than the one
		// accepting uses.
		checkForUpdate(app).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.waitFor(() -> true);
		assertTrue(app.main.getSharedPreferences("lashouhotelbookss", Context.MODE_PRIVATE).contains("time"));

		App.serverDown(() -> {
			// With the server unreachable, the check still shows a dialog, which carries the
			// network-busy message instead of an update.
			assertEquals("网络繁忙，请稍后再试", shadowOf(checkForUpdate(app)).getMessage().toString());
		});
	}

	@Test
	public void feedbackNeedsAnOpinionAndReachesTheServer() throws Exception {
		App app = new App();
		Activity form = App.open(menu(app).getItem(0).getIntent());
		App.click(form, R.id.about_submit);
		// With an empty opinion the form refuses at once; the following steps show that nothing
		// was stored on the server.
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.about_opinion)).setText("希望增加夜间模式");
		((EditText) form.findViewById(R.id.about_connection)).setText("me@example.com");
		App.serverDown(() -> {
			App.click(form, R.id.about_submit); // nothing reaches a server: it says so and the screen stays open
			Screens.waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(form.isFinishing());
		});
		// Once the server is back, the same form sends again. It finishes, and the toast repeats
		// the msg text of the server's reply.
		App.click(form, R.id.about_submit);
		Screens.waitFor(form::isFinishing);
		assertEquals("提交成功，谢谢您对悠游酒店预订的支持", ShadowToast.getTextOfLatestToast());
		// The server stores each submission as feedback, contact and version, in that order; the
		// form sends the version as "android 1.0".
		assertArrayEquals(new String[] { "希望增加夜间模式", "me@example.com", "android 1.0" }, HotelServer.feedback().get(0));
	}
}
