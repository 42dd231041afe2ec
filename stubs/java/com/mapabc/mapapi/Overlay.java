/*
 * Stand-in for the map SDK (com.mapabc.mapapi), which can't be had here: something MapView draws
 * over the map and offers taps to.
 */
package com.mapabc.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Offered a tap at a pixel of the map; true when the overlay took it. */
	public boolean onTap(int x, int y, MapView mapView) {
		return false;
	}
}
