/*
 * Stand-in for the map SDK (com.mapabc.mapapi), which can't be had here: one marked point of an
 * ItemizedOverlay.
 */
package com.mapabc.mapapi;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getSnippet() {
		return snippet;
	}

	/** The item's own marker; null means the overlay's default marker. */
	public Drawable getMarker(int stateBitset) {
		return null;
	}
}
