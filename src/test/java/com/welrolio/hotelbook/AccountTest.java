/*
 * Drives the account flows end to end under Robolectric against the local HotelServer:
 * registering, logging in, showing the account tab, saving a contact and logging out. Each test
 * starts a fresh App and checks both the toasts shown and the "userInfo" preferences that the
 * account screen reads.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.welrolio.hotelbook.loging.LoginActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	App app;

	@Before
	public void start() {
		// A new App per test resets the server and the login flags, so tests share no accounts.
		app = new App();
	}

	/**
	 * Opens the same preferences file the account screen reads, using the main activity's context.
	 */
	private SharedPreferences userInfo() {
		return app.main.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Waits for the given toast; on timeout it fails with the toast actually shown, which tells
	 * which server answer came back.
	 */
	private static void until(Activity activity, String toast) {
		try { Screens.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())); } catch (AssertionError e) { throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast()); }
	}

	private LoginActivity login(String name, String password, String toast) {
		// Tab 4 is the account tab; its login button only starts LoginActivity, so the started
		// intent is opened by hand.
		App.click(app.tab(4), R.id.mylashou_login_logout1);
		LoginActivity form = App.open(App.nextStarted());
		type(form, R.id.email, name);
		type(form, R.id.password, password);
		App.click(form, R.id.loginbtn);
		until(form, toast);
		return form;
	}

	@Test
	public void registerStoresTheUserAndTheServerRefusesATakenName() {
		app.register("小李", "li@example.com", "secret", "欢迎注册拉手酒店");
		assertEquals("小李", userInfo().getString("username", null));
		assertEquals("0", userInfo().getString("yuE", null));
		// Same name with a new email: the server refuses the taken name.
		app.register("小李", "other@example.com", "secret2", "用户名已被注册");
	}

	@Test
	public void loginChecksFieldsRefusesAWrongPasswordAndStoresUserAndContact() throws Exception {
		app.register("小王", "wang@example.com", "pw1", "欢迎注册拉手酒店");
		// Clearing userInfo logs the app out locally while the account stays on the server.
		userInfo().edit().clear().commit();

		App.click(app.tab(4), R.id.mylashou_login_logout1);
		LoginActivity form = App.open(App.nextStarted());
		// Empty fields are checked in order, the name first and then the password.
		App.click(form, R.id.loginbtn);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.email, "小王");
		App.click(form, R.id.loginbtn);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		login("小王", "wrong", "用户名或密码错误，请重新输入");
		// A refused login leaves userInfo without a username.
		assertFalse(userInfo().contains("username"));

		LoginActivity ok = login("小王", "pw1", "欢迎登录拉手酒店");
		assertTrue(ok.isFinishing());
		assertEquals("小王", userInfo().getString("username", null));
		// A user without a contact gets an empty relateName stored, not a missing key.
		assertEquals("", userInfo().getString("relateName", null));
	}

	@Test
	public void accountTabShowsUserAddsContactAndLogsOut() {
		Activity account = app.tab(4);
		assertTrue(Screens.texts(account.getWindow().getDecorView()).containsAll(List.of("登 录", "注 册")));

		app.register("老张", "zhang@example.com", "pw", "欢迎注册拉手酒店");
		// Pausing and resuming the main screen makes the account tab run onResume and redraw from
		// userInfo.
		app.back();
		Screens.waitFor(() -> Screens.texts(account.getWindow().getDecorView()).contains("老张"));
		assertTrue(Screens.texts(account.getWindow().getDecorView()).containsAll(List.of("余额：", "0", "添加联系人", "注销")));

		App.click(account, R.id.mylashou_add_relate);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.usernameept)).setText("张三");
		((EditText) dialog.findViewById(R.id.guojiept)).setText("中国");
		((EditText) dialog.findViewById(R.id.userphoneept)).setText("13812345678");
		((EditText) dialog.findViewById(R.id.usermeilept)).setText("san@example.com");
		// Confirming runs AddRelateTask; the screen changes only once the server answers "操作成功".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(account, "操作成功");
		assertTrue(Screens.texts(account.getWindow().getDecorView())
				.containsAll(List.of("张三", "中国", "13812345678", "san@example.com", "修改联系人")));

		// the server keeps the contact: a new login brings it back
		userInfo().edit().clear().commit();
		login("老张", "pw", "欢迎登录拉手酒店");
		assertEquals("张三", userInfo().getString("relateName", null));
		assertEquals("中国", userInfo().getString("guoji", null));

		app.back();
		// Logout clears userInfo at once and shows the login panel again.
		App.click(account, R.id.mylashou_login_logout);
		assertFalse(userInfo().contains("username"));
		assertTrue(Screens.texts(account.getWindow().getDecorView()).containsAll(List.of("您还未登录", "登 录", "注 册")));
	}
}
