/*
 * Builds the room-type rows for one hotel and starts booking from them. getView inflates
 * roommsglist, fills name, type id, daily price, breakfast, broadband and bed text, computes an 8
 * percent rebate from the price, and shows either the bookable or the full state from the
 * inventory status code. Tapping the booking area on a bookable row opens HotelDestine with the
 * stay dates and rate-plan details as extras, and it puts the booking rules, rates, rule values
 * and guarantee rules into static LogInfo fields first. On a full row it only shows a toast.
 */
package com.welrolio.hotelbook.mode;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.demand.HotelDestine;
import com.welrolio.hotelbook.demand.Room_Datel;
import com.welrolio.hotelbook.loging.LogInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RoomListAdapter extends ArrayAdapter<hotel_room> {

	private LinearLayout room_yuding;
	private ImageView manfang;
	private ImageView ico_more;
	/**
	 * Check-in and check-out dates are read from the static Room_Datel fields once, when the
	 * adapter is created; later changes to those fields do not reach it.
	 */
	String indata=Room_Datel.inData;
	String outdata=Room_Datel.outData;
	/**
	 * The activity passed to the constructor, used as the source for the booking intent and for
	 * startActivity.
	 */
	Activity roomdata;
	
	
	public RoomListAdapter(Activity activity,
			ArrayList<hotel_room> hotel_roomlist) {
		super(activity, 0, hotel_roomlist);
		this.roomdata=activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		// Inflate the views from XML
		final hotel_room roomlist = getItem(position);
		LayoutInflater inflater = activity.getLayoutInflater();
		// Every row is inflated anew; convertView is ignored and the RoomViewCache is only stored
		// as the tag.
		View rowView = inflater.inflate(R.layout.roommsglist, null);
		RoomViewCache roomviewCache = new RoomViewCache(rowView);
		rowView.setTag(roomviewCache);
		TextView nameView=roomviewCache.getnameView();
		nameView.setText(roomlist.getRoomname());
		TextView idView=roomviewCache.idview();
		idView.setText(roomlist.getRoomTYPEID());
		TextView priceView=roomviewCache.priceView();
		priceView.setText("￥"+roomlist.getDailyPrice());
		TextView bfview=roomviewCache.bfview();
		bfview.setText(roomlist.getBreakfast());
		TextView nethow=roomviewCache.netView();
		nethow.setText(roomlist.getIsBroadband());
		TextView beddescription=roomviewCache.getBeddescriptionView();
		String mynum=roomlist.getBeddescription();
		String nums="null";
		// The literal text "null" is shown as an empty bed description; getBeddescription must not
		// return a Java null here, or equals throws.
		if (mynum.equals(nums)) {
			beddescription.setText("");
		}else {
			beddescription.setText(roomlist.getBeddescription());
		} 
		
		final TextView feedback=roomviewCache.getFeedbackshow();
		String s=roomlist.getDailyPrice();
		// The rebate is 8 percent of the daily price, formatted with no decimals. Example: price
		// "388" gives 31.04, shown as 返利:31. A non-numeric price makes parseDouble throw.
		double strings=Double.parseDouble(s);
		double str=strings*0.08;
		DecimalFormat  df   =new DecimalFormat("#0");
		feedback.setText("返利:"+df.format(str));
		// Status 0 means rooms are available; any other value is treated as full, both here and in
		// the click handler.
		final int i=Integer.parseInt(roomlist.getRoomInvStatusCode());
		final String  roomnames=roomlist .getRoomname();
		final String  roomids=roomlist.getRoomTYPEID();
		final String  s_hotelId=roomlist.getHotelID();
		final String  s_hotelName=roomlist.getHotelName();
		final String  s_ratePlanID=roomlist.getRatePlanID();
		final String  s_ratePlanCode=roomlist.getRatePlanCode();
		final String  s_ratePlanName=roomlist.getRatePlanName();
		final String  s_currencyCode=roomlist.getCurrencyCode();
		final String  s_guestTypeCode=roomlist.getGuestTypeCode();
		final ArrayList<Room_Datel.GaranteeRules>  s_GaranteeRules=roomlist.getGaranteeRules(); 
		final  ArrayList<Room_Datel.GaranteeRules>    s_G=roomlist.getGaranteeRules();
		final  ArrayList<Room_Datel.Rates>    s_edate=roomlist.getEdate(); 
		final  ArrayList<Room_Datel.BookingRules>    s_bookingrules=roomlist.getBookingRules(); 
		final String  s_AddValueDesc=roomlist.getAddValueDesc();
		final ArrayList<RuleValues> s_Rulvales=roomlist.getRvalues();
		// When available, the full marker is hidden and the rebate and more icon are shown;
		// otherwise the reverse.
		if (i==0) {
			manfang=roomviewCache.manfan();
			manfang.setVisibility(View.GONE);
			feedback.setVisibility(View.VISIBLE);
			ico_more=roomviewCache.ico_more();
			ico_more.setVisibility(View.VISIBLE);
		}else {
			manfang=roomviewCache.manfan();
			manfang.setVisibility(View.VISIBLE);
			feedback.setVisibility(View.GONE);
			ico_more=roomviewCache.ico_more();
			ico_more.setVisibility(View.GONE);
		}
		room_yuding=roomviewCache.room_yuding();
		// The listener captures this row's final values, so each row books its own room type and
		// plan.
		room_yuding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (i==0) {//编辑界面;
					Intent intent = new Intent();
					String edate=s_edate.toString();
					String detailmesg3=s_GaranteeRules.toString();
					// The guarantee rules list's text form has its brackets and commas removed,
					// joining the entries into one string.
					String detailmesg4=detailmesg3.replace("[", "");
					String detailmesg5=detailmesg4.replace("]", "");
					String detailmesg6=detailmesg5.replace(",", "");
					// Example: ["A","B"] becomes A then B on separate lines, since commas turn
					// into newlines and each quote into a space.
					String AddValueDesc1=s_AddValueDesc.replace("[", "");
					String AddValueDesc2=AddValueDesc1.replace("]", "");
					String AddValueDesc3=AddValueDesc2.replace(",", "\n");
					String AddValueDesc4=AddValueDesc3.replace("\"", " ");
					intent.setClass(roomdata,
							HotelDestine.class);
					intent.putExtra("flag", 1);
					intent.putExtra("indata", indata);
					intent.putExtra("outdata", outdata);
					intent.putExtra("s_hotelId", s_hotelId);
					intent.putExtra("s_hotelName", s_hotelName);
					intent.putExtra("roomnames", roomnames);
					intent.putExtra("roomids", roomids);
					intent.putExtra("s_ratePlanID", s_ratePlanID);
					intent.putExtra("s_ratePlanCode", s_ratePlanCode);
					intent.putExtra("s_ratePlanName", s_ratePlanName);
					intent.putExtra("s_currencyCode", s_currencyCode);
					intent.putExtra("s_GaranteeRules", detailmesg6);
					intent.putExtra("s_guestTypeCode", s_guestTypeCode);
					intent.putExtra("edate", edate);
					intent.putExtra("AddValueDesc",AddValueDesc4);
					// Lists not placed in the intent travel through static LogInfo fields, set
					// before startActivity so the opened screen finds them already in place.
					LogInfo.bookingrulies=    s_bookingrules;
					LogInfo.Rates=s_edate;
					LogInfo.Rulevalues=s_Rulvales;
					LogInfo. GaranteeRules=s_G;
					   
					roomdata.startActivity(intent); 
				}else {
					// The toast uses the static Room_Datel context rather than the adapter's own
					// activity.
					Toast.makeText(Room_Datel.context, "房型已满不可预订", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return rowView;
	}
}
