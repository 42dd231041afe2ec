/*
 * Downloads a bitmap on a new thread and posts it through a Handler bound to the caller's Looper,
 * so getImg must run on a Looper thread such as the UI thread.
 */
package com.welrolio.hotelbook.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class GetImageTask {
	public static void getImg(final String url, final ImageView imgview) {
		final Handler handle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Bitmap img = (Bitmap) msg.obj;
				if(img!=null){
					imgview.setImageBitmap(img);
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap img = HttpGetImage.getURLBitmap(url);
				Message message = handle.obtainMessage(0, img);
				handle.sendMessage(message);
			}
		}).start();
	}
}
