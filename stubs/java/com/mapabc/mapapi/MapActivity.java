/*
 * Stand-in for the map SDK (com.mapabc.mapapi), which can't be had here: the activity base class
 * of screens that hold a MapView. The map mode is kept but changes nothing, as the stand-in draws
 * no tiles.
 */
package com.mapabc.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	public static final int MAP_MODE_VECTOR = 2;
	private int mapMode;

	public void setMapMode(int mode) {
		mapMode = mode;
	}

	protected abstract boolean isRouteDisplayed();
}
