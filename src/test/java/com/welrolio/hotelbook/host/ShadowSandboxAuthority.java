package com.welrolio.hotelbook.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: ActivityThread asks whether each launched activity belongs to the SDK sandbox, which
 * Robolectric's package manager cannot answer. No activity of this app does.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class ShadowSandboxAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so every intent starts as an ordinary activity.
		return false;
	}
}
