package com.welrolio.hotelbook.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: the tab screens run inside ActivityGroups (LocalActivityManager) and call getParent()
 * in onCreate. Robolectric's ShadowActivity returns only a parent a test set; this falls back to
 * the parent the framework really gave the activity.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	protected Activity getParent() {
		// A parent set by a test takes precedence.
		Activity parent = super.getParent();
		// Reads the framework's private mParent field by reflection. It is null for an activity
		// with no parent.
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}
