/*
 * Robolectric test of the registration form, opened from tab 4's register link, that submits with
 * one more field filled each time. It checks the toast for the first failing check in order: empty
 * email, badly formed email, empty user name, empty password.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.welrolio.hotelbook.loging.zhuceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterFormTest {
	/**
	 * Fills all three fields, presses the register button and returns the latest toast, so each
	 * call sees its own message.
	 */
	private static String submit(Activity form, String email, String name, String password) {
		((EditText) form.findViewById(R.id.email)).setText(email);
		((EditText) form.findViewById(R.id.username)).setText(name);
		((EditText) form.findViewById(R.id.password)).setText(password);
		App.click(form, R.id.reg_btns);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerChecksEachFieldInTurn() {
		App app = new App();
		App.click(app.tab(4), R.id.mylashou_login_logzhuce);
		zhuceActivity form = App.open(App.nextStarted());
		assertEquals("邮箱不能为空", submit(form, "", "", ""));
		// An address without '@' passes the empty check but fails the format check.
		assertEquals("邮箱格式不正确", submit(form, "li.example.com", "", ""));
		assertEquals("用户名不能为空", submit(form, "li@example.com", "", ""));
		assertEquals("密码不能为空", submit(form, "li@example.com", "小李", ""));
	}
}
