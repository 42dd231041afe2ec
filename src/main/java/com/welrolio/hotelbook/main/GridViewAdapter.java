/*
 * Feeds the bottom tab bar: cell i shows images[i] and texts[i], and the number of cells follows
 * the image array.
 */
package com.welrolio.hotelbook.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.hotelbook.R;

/**
 * 底部标签栏的适配器，每格一张图片和一行文字
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private int[] images;
	private String[] texts;

	public GridViewAdapter(Context context, int[] images, String[] texts) {
		this.context = context;
		this.images = images;
		this.texts = texts;
	}

	public int getCount() {
		// texts must be at least as long as images, because getView indexes both arrays with the
		// same position.
		return images.length;
	}

	public Object getItem(int position) {
		return texts[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and only a missing one is inflated; in both cases the image
		// and text are set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
		}
		((ImageView) convertView.findViewById(R.id.imageview)).setImageResource(images[position]);
		((TextView) convertView.findViewById(R.id.textview)).setText(texts[position]);
		return convertView;
	}
}
