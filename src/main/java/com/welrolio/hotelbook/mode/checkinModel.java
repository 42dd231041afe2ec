/*
 * Carries one check-in record as plain fields: hotel details, a user id, stay dates, room count
 * and total price as unparsed text, plus three int values. Each value is reachable both as a
 * public field and through a getter/setter pair that reads and writes that same field, with no
 * validation or conversion.
 */
package com.welrolio.hotelbook.mode;

public class checkinModel {

	public String logo;
	public String hotelname;
	public String hotelid;
	public String uid;
	public String CheckInDate;
	public String CheckOutDate;
	public String RoomAmount;
	public String TotalPrice;
	public int profitRevenue;
	public int isCheckIn;
	public int profitState;
	/**
	 * Leaves every String null and every int 0 until fields or setters fill them in.
	 */
	public checkinModel(){};
	/**
	 * Arguments are stored as given. The last three ints arrive in the order profitState,
	 * isCheckIn, profitRevenue, which differs from the field declarations, so positional calls
	 * must follow this signature.
	 */
	public checkinModel(String logo, String hotelname, String hotelid,
			String uid, String checkInDate, String checkOutDate,
			String roomAmountm, String totalPrice,int profitState, int isCheckIn, int profitRevenue) {
		this.logo = logo;
		this.hotelname = hotelname;
		this.hotelid = hotelid;
		this.uid = uid;
		CheckInDate = checkInDate;
		CheckOutDate = checkOutDate;
		RoomAmount = roomAmountm;
		TotalPrice = totalPrice;
		this.profitRevenue = profitRevenue;
		this.isCheckIn = isCheckIn;
		this.profitState = profitState;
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
