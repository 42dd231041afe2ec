/*
 * Keeps lazy, cached references to seven child widgets of one view, searching by resource id only
 * while the matching field is still null.
 */
package com.welrolio.hotelbook.mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.hotelbook.R;

public class ViewCache {
	private  View baseView;
	private  ImageView startView ;
	private  TextView nameView;
	/**
	 * Unlike the other fields, this one is public, so outside code may assign it directly.
	 * getidView then returns that assigned view without searching, and assigning null brings the
	 * search back.
	 */
	public TextView idview;
	private TextView lowestRateView;
	private TextView highestRateView;
	private TextView addView;
	private ImageView imageView ;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}
	/**
	 * The first call finds the view under R.id.levelp and casts it to ImageView; later calls
	 * return the stored reference.
	 */
	public ImageView getstartView(){
		if(startView == null){
			startView =(ImageView) baseView.findViewById(R.id.levelp);;
		}
		return startView;
	}
	
	public TextView getnameView(){
		if(nameView == null){
			nameView =(TextView) baseView.findViewById(R.id.hotel_hotelname);;
		}
		return nameView;
	}
	public TextView getidView(){
		if(idview == null){
			idview =(TextView) baseView.findViewById(R.id.hotel_hotelids);;
		}
		return idview;
	}
	public  TextView getlowestRateview(){
		if(lowestRateView == null){
			lowestRateView =(TextView) baseView.findViewById(R.id.hotel_lowestprice);;
		}
		return lowestRateView;
	}
	
	public TextView gethighestRate(){
		if(highestRateView == null){
			highestRateView =(TextView) baseView.findViewById(R.id.hotel_highestprice);;
		}
		return highestRateView;
	}
	public TextView getadd(){
		if(addView == null){
			addView =(TextView) baseView.findViewById(R.id.hotel_hotelADD);;
		}
		return addView;
	}
	public ImageView getImageView(){
		if(imageView == null){
			imageView =(ImageView) baseView.findViewById(R.id.hotellogo);;
		}
		return imageView;
	}
}
