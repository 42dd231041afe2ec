/*
 * Turns a list of ImageAndText rows into hotel list rows. For each position, getView inflates
 * image_and_text_row, wraps it in a ViewCache stored as the row tag, starts loading the hotel logo
 * through GetImageTask, fills name, lowest rate, address and id, and picks a rating icon. The icon
 * choice depends on two integers parsed from the row: the diamond rating chooses yellow or blue
 * stars and the star rating chooses one to five.
 */
package com.welrolio.hotelbook.mode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.network.GetImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom adapter for displaying an array of ImageAndText hotel rows. The hotel logo is
 * loaded through GetImageTask and the star icon is chosen from the star and diamond ratings.
 * 
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {

	private AsyncImageLoader asyncImageLoader;
	private ListView listView;
	private Map<String, ImageView> mImgMap = new HashMap<String, ImageView>();

 
	/**
	 * Constructor
	 */
	public ImageAndTextListAdapter(Activity activity, ArrayList<ImageAndText> imageAndTexts,
			ListView listView) {
		// The resource id passed is 0 because getView inflates its own layout and never uses the
		// default one.
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		this.asyncImageLoader = new AsyncImageLoader();
	}

  

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		// Inflate the views from XML
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call and convertView is not reused, so each visible row
		// gets fresh views.
		View rowView = inflater.inflate(R.layout.image_and_text_row, null);
		ViewCache viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);
		// Load the image and set it on the ImageView
		ImageAndText imageAndText = getItem(position);
		String imageUrl = imageAndText.getHotel_logo();
		ImageView imageView = viewCache.getImageView();
		// Logo loading is handed to GetImageTask with the target ImageView; the text below is
		// filled without waiting for it.
		GetImageTask.getImg(imageUrl, imageView);
		// Set the text on the TextView
		TextView nameView = viewCache.getnameView();
		nameView.setText(imageAndText.getHotelName());
		TextView	lowestRateview= viewCache.getlowestRateview();
		lowestRateview.setText(imageAndText.getLowestRate());
		TextView add= viewCache.getadd();
		add.setText(imageAndText.getHoteladdress());
		TextView idView= viewCache.getidView();
		idView.setText(imageAndText.getHotelId());
		ImageView starImg=viewCache.getstartView();  
		// Both ratings must be integer text; null or non-numeric values make Integer.parseInt
		// throw and getView fails for that row.
		int type=Integer.parseInt(imageAndText.getHotelstarrating());
		int types=Integer.parseInt(imageAndText.getDiamondrating());
		// With both ratings 0 the budget icon jingji is set; the else branch then runs with star
		// 0, which matches no case, so jingji stays.
		if (types==0&type==0) {
			 starImg.setImageResource(R.drawable.jingji);
		}
		// Example: star 3, diamond 2 gives yellowstar3; star 3, diamond 0 gives bluestar3. A star
		// value outside 1 to 5 with a nonzero diamond sets nothing, leaving the layout's own
		// image.
		if (types!=0) {
			switch (type) {
			case 1:
				 starImg.setImageResource(R.drawable.yellowstar1);
				break;
			case 2:
				 starImg.setImageResource(R.drawable.yellowstar2);
				break;
			case 3:
				 starImg.setImageResource(R.drawable.yellowstar3);
				break;
			case 4:
				 starImg.setImageResource(R.drawable.yellowstar4);
				break;
			case 5:
				 starImg.setImageResource(R.drawable.yellowstar5);
				break;
			}
		}else {
			switch (type) {
			case 1:
				 starImg.setImageResource(R.drawable.bluestar1);
				break;
			case 2:
				 starImg.setImageResource(R.drawable.bluestar2);
				break;
			case 3:
				 starImg.setImageResource(R.drawable.bluestar3);
				break;
			case 4:
				 starImg.setImageResource(R.drawable.bluestar4);
				break;
			case 5:
				 starImg.setImageResource(R.drawable.bluestar5);
				break;
			} 
		}
		 
		
		return rowView;
	}

}
