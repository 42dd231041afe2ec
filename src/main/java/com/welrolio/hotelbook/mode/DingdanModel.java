/*
 * Holds one hotel order as a plain mutable record: hotel identity and logo, order number, stay
 * dates, room count, total price, contact phone, and three integer fields for check-in, rebate
 * state and rebate amount. Values come in through the twelve-argument constructor or the setters.
 * Because every field is also public, reading or writing a field directly has the same effect as
 * its getter or setter.
 */
package com.welrolio.hotelbook.mode;

public class DingdanModel {
	public String logo;
	public String hotelname;
	public String hotelid;
	public String uid; //订单号
	public String CheckInDate;  //入住时间
	public String CheckOutDate;  //离店时间
	/**
	 * Room count and total price are kept as text; nothing here parses or checks them, so callers
	 * do any number conversion.
	 */
	public String RoomAmount; //预定房间数
	public String TotalPrice; //总金额
	public String hotelphone; //预定地点联系方式
	public int isCheckIn; //入住标示  0 无须入住，1入住
	public int profitState; //返利标示 ,2返利，1结算，0， 等待
	/**
	 * An int, unlike the text total price, so callers compare or add it without parsing.
	 */
	public int profitRevenue; //返利金额
	
	/**
	 * Leaves every String field null and every int field 0, which for profitState means the
	 * waiting state.
	 */
	public DingdanModel() {
		super();
	}
	public String getHotelphone() {
		return hotelphone;
	}
	public void setHotelphone(String hotelphone) {
		this.hotelphone = hotelphone;
	}
	public int getProfitState() {
		return profitState;
	}
	public void setProfitState(int profitState) {
		this.profitState = profitState;
	}
	public int getIsCheckIn() {
		return isCheckIn;
	}
	public void setIsCheckIn(int isCheckIn) {
		this.isCheckIn = isCheckIn;
	}
	public int getProfitRevenue() {
		return profitRevenue;
	}
	public void setProfitRevenue(int profitRevenue) {
		this.profitRevenue = profitRevenue;
	}
	/**
	 * Argument order differs from field order: profitState comes before isCheckIn, and hotelphone
	 * is last, so callers must match this sequence or the two flags swap silently.
	 */
	public DingdanModel(String logo, String hotelname, String hotelid,
			String uid, String checkInDate, String checkOutDate,
			String roomAmount, String totalPrice, int profitState,
			int isCheckIn, int profitRevenue, String hotelphone) {
		super();
		this.logo = logo;
		this.hotelname = hotelname;
		this.hotelid = hotelid;
		this.uid = uid;
		// The capitalised field names differ from the lower-case parameters, so these assignments
		// need no this prefix to reach the fields.
		CheckInDate = checkInDate;
		CheckOutDate = checkOutDate;
		RoomAmount = roomAmount;
		TotalPrice = totalPrice;
		this.profitRevenue=profitRevenue;
		this.isCheckIn = isCheckIn;
		this.profitState = profitState;
		this.hotelphone=hotelphone;
	}

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getHotelname() {
		return hotelname;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public String getHotelid() {
		return hotelid;
	}
	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCheckInDate() {
		return CheckInDate;
	}
	public void setCheckInDate(String checkInDate) {
		CheckInDate = checkInDate;
	}
	public String getCheckOutDate() {
		return CheckOutDate;
	}
	public void setCheckOutDate(String checkOutDate) {
		CheckOutDate = checkOutDate;
	}
	public String getRoomAmount() {
		return RoomAmount;
	}
	public void setRoomAmount(String roomAmount) {
		RoomAmount = roomAmount;
	}
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
	
}
