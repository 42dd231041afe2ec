package com.welrolio.hotelbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.main.HotelBook_main;

import hotelserver.HotelServer;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as the launcher does and reaches its screens the way a user would. */
public class App {
	public final HotelBook_main main;
	private final ActivityController<HotelBook_main> controller;

	/** A fresh start: the stand-in server empty, no stored user, the bundled database copied anew. */
	public App() {
		// Reset runs after start so every App begins with an empty server. A failure in either
		// call becomes an AssertionError, so the constructor throws no checked exception.
		try {
			HotelServer.start();
			HotelServer.reset();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Removes the database an earlier test wrote, so that favourites and other stored rows do
		// not carry into this one.
		new File("/data/data/com.welrolio.hotelbook/database/newhotel.db").delete();
		// These LogInfo fields are static, so they are set back here and every App starts logged
		// out.
		LogInfo.IS_LOGIN = false;
		LogInfo.jsonlist = false;
		LogInfo.REGET_RELATE_INFO = false;
		LogInfo.RE_GET_DATA_MYSUBSCRIBE = false;
		controller = Robolectric.buildActivity(HotelBook_main.class).setup().visible();
		main = controller.get();
		// current() stays null until the main screen has started its first tab's activity.
		Screens.waitFor(() -> current() != null);
	}

	/** The activity shown in the current tab. */
	public Activity current() {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	public Activity tab(int position) {
		GridView tabs = (GridView) main.findViewById(R.id.bottom_tab);
		// Tabs count from 0: 1 is orders, 2 rebates, 3 favourites and 4 the account. The position
		// also serves as the row id.
		tabs.performItemClick(tabs.getChildAt(position), position, position);
		Screens.waitFor(() -> true);
		return current();
	}

	/** Comes back to the main screen from another one: it pauses and resumes, with its tab. */
	public void back() {
		// This replays a return to the main screen, and the callers rely on it to reload their
		// lists. It does not finish whichever screen was opened.
		controller.pause().resume();
		Screens.waitFor(() -> true);
	}

	/** Registers through the account tab's register screen; the app then counts as logged in. */
	public void register(String name, String email, String password, String toast) {
		// Robolectric only records the intent the register button starts, so that screen is run by
		// hand through open.
		click(tab(4), R.id.mylashou_login_logzhuce);
		Activity form = open(nextStarted());
		((EditText) form.findViewById(R.id.email)).setText(email);
		((EditText) form.findViewById(R.id.username)).setText(name);
		((EditText) form.findViewById(R.id.password)).setText(password);
		click(form, R.id.reg_btns);
		// Returns only once the given toast is the latest, that is, after the server has answered
		// the form.
		Screens.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Takes the steps with the stand-in server stopped, and starts it again after them. */
	public static void serverDown(Runnable steps) {
		HotelServer.stop();
		try {
			steps.run();
		} finally {
			try {
				HotelServer.start();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}

	public static Intent nextStarted() {
		// This removes the intent it returns, so a second call gives the next one, or null when
		// none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the activity that the intent names, as the system would on startActivity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name a component. An implicit intent fails here with a
			// NullPointerException.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().visible().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void click(Activity activity, int id) {
		// An id missing from the layout gives null and a NullPointerException on the click.
		View view = activity.findViewById(id);
		view.performClick();
		Screens.waitFor(() -> true);
	}
}
