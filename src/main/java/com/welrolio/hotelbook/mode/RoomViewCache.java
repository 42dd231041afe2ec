/*
 * Holds one inflated view and hands out its child widgets on demand. Each widget is looked up by
 * resource id the first time it is asked for, and the result is kept in a field so later calls
 * skip the search. Every accessor follows the same check-then-find shape, so a widget's lookup
 * cost is paid at most once per holder, provided the lookup finds something. Callers build it
 * around a view and then call the accessors in any order. The only shared state is that base view
 * and the cached fields.
 */
package com.welrolio.hotelbook.mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.hotelbook.R;

public class RoomViewCache {
	/**
	 * Every accessor searches this root. The constructor sets it once and nothing replaces it, so
	 * a holder stays tied to the view it was built with.
	 */
	private View baseView;
	private TextView nameView;
	private TextView idview;
	private TextView hotelId;
	private TextView hotelName;
	private TextView priceView;
	private TextView bfview;
	private TextView netView;
	private TextView ratePlanID;
	private TextView RoomInvStatusCodeView;
	private TextView ratePlanCode;
	private TextView ratePlanName;
	private TextView guaranteeMoney;
	private TextView currencyCode;
	private TextView guaranteeDesc;
	private TextView guestTypeCode;
	private TextView isChange;
	private TextView isGarantee;
	private TextView beddescriptionView;
	private TextView feedbackshowView;
	private ImageView manfang;
	private ImageView ico_more;
	private LinearLayout room_yuding;

	public RoomViewCache(View baseView) {
		this.baseView = baseView;
	}

	/**
	 * If the layout has no view with this id, findViewById returns null, the field stays null, and
	 * each later call searches again. If a view of another type sits under the id, the cast throws
	 * ClassCastException.
	 */
	public TextView getFeedbackshow() {
		if(feedbackshowView == null){
			feedbackshowView = (TextView) baseView.findViewById(R.id.feedbackshow);
		}
		return feedbackshowView;
	}
	/**
	 * An injected view replaces the cached one, and the getter then returns it without any lookup.
	 * Passing null makes the next getter call search the base view again.
	 */
	public void setFeedbackshow(TextView feedbackshow) {
		this.feedbackshowView = feedbackshow;
	}
	public TextView getBeddescriptionView() {
		if(beddescriptionView == null){
			beddescriptionView = (TextView) baseView.findViewById(R.id.beddescription);
		}
		return beddescriptionView;
	}
	public void setBeddescriptionView(TextView beddescriptionView) {
		this.beddescriptionView = beddescriptionView;
	}
	public TextView getnameView() {
		if (nameView == null) {
			nameView = (TextView) baseView.findViewById(R.id.roomshow);
		}
		return nameView;
	}

	public TextView idview() {
		if (idview == null) {
			idview = (TextView) baseView.findViewById(R.id.idshow);
		}
		return idview;
	}

	public TextView priceView() {
		if (priceView == null) {
			priceView = (TextView) baseView.findViewById(R.id.priceshow);
		}
		return priceView;
	}

	public TextView bfview() {
		if (bfview == null) {
			bfview = (TextView) baseView.findViewById(R.id.bfshow);
		}
		return bfview;
	}

	public TextView netView() {
		if (netView == null) {
			netView = (TextView) baseView.findViewById(R.id.nethow);
		}
		return netView;
	}

	public TextView RoomInvStatusCodeView() {
		if (RoomInvStatusCodeView == null) {
			RoomInvStatusCodeView = (TextView) baseView
					.findViewById(R.id.RoomInvStatusCodeView);
		}
		return RoomInvStatusCodeView;
	}

	public TextView hotelId() {
		if (hotelId == null) {
			hotelId = (TextView) baseView.findViewById(R.id.hotelid);
		}
		return hotelId;
	}

	public TextView hotelName() {
		if (hotelName == null) {
			hotelName = (TextView) baseView.findViewById(R.id.hotelname);
		}
		return hotelName;
	}

	public TextView ratePlanID() {
		if (ratePlanID == null) {
			ratePlanID = (TextView) baseView.findViewById(R.id.ratePlanID);
		}
		return ratePlanID;
	}

	public TextView ratePlanCode() {
		if (ratePlanCode == null) {
			ratePlanCode = (TextView) baseView.findViewById(R.id.ratePlanCode);
		}
		return ratePlanCode;
	}

	public TextView ratePlanName() {
		if (ratePlanName == null) {
			ratePlanName = (TextView) baseView.findViewById(R.id.ratePlanName);
		}
		return ratePlanName;
	}

	public TextView currencyCode() {
		if (currencyCode == null) {
			currencyCode = (TextView) baseView.findViewById(R.id.currencyCode);
		}
		return currencyCode;
	}

	public ImageView manfan() {
		if (manfang == null) {
			manfang = (ImageView) baseView.findViewById(R.id.manfang);
		}
		return manfang;
	}
	public ImageView ico_more() {
		if (ico_more == null) {
			ico_more = (ImageView) baseView.findViewById(R.id.ico_more);
		}
		return ico_more;
	}
	public LinearLayout room_yuding() {
		if(room_yuding == null){
			room_yuding = (LinearLayout) baseView.findViewById(R.id.room_yuding);
		}
		return room_yuding;
	}
	
	

}
