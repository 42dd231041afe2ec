/*
 * Stand-in for the map SDK (com.mapabc.mapapi), which can't be had here: the activity base class
 * of screens that hold a MapView. The map mode changes nothing, as the stand-in draws no tiles.
 */
package com.mapabc.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	public static final int MAP_MODE_VECTOR = 2;
	/** Kept for the app's calls; the stand-in has only one way to draw. */
	public void setMapMode(int mode) {
	}

	protected abstract boolean isRouteDisplayed();
}
