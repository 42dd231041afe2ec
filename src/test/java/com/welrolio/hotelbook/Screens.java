package com.welrolio.hotelbook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: read the texts a screen shows, and wait for background work to land. */
public class Screens {
	/** Texts of the shown TextViews (buttons and fields included) under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/**
	 * A hidden view (INVISIBLE or GONE) is skipped together with all its children.
	 */
	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so an empty field adds nothing to the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The newest alert dialog if it is not the one given and not a progress dialog, else null. */
	public static AlertDialog newDialog(AlertDialog before) {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The match is by identity: the same dialog as before gives null. ProgressDialog extends
		// AlertDialog, so loading dialogs are excluded here. With no dialog at all, latest and a
		// null before are both null, which also gives null.
		return latest != before && !(latest instanceof ProgressDialog) ? latest : null;
	}

	/** Waits for an alert dialog after the one given that is not a progress dialog. */
	public static AlertDialog dialogAfter(AlertDialog before) {
		waitFor(() -> newDialog(before) != null);
		return newDialog(before);
	}

	/** Waits until the answers to the requests sent so far are shown. */
	public static void answered() {
		// The marker runs on the serial executor only after every task queued there before it, so
		// once it is set those tasks have finished.
		AtomicBoolean asked = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> asked.set(true));
		waitFor(asked::get);
		// One more looper run, so results those tasks posted to the main thread are handled.
		waitFor(() -> true);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is checked only after the condition. A condition that holds when time runs
		// out still passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// This moves Robolectric's clock 20 ms and runs the main-thread work due by then.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// A real sleep, so background threads get time to finish.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
