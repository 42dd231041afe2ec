/*
 * Holds one room offer: hotel and room identity, prices, breakfast and broadband flags, rate-plan
 * and currency codes, and several lists of rules and values. These are kept as strings, a string
 * array or raw ArrayLists. The long constructor fills most fields at once. The rest (bed type,
 * area, floor, broadband-free flag, note, total price, price plan, ls_fanli and id) start as null
 * and can only be set through their setters. Getters return the stored reference itself, so a list
 * or array taken from this object and changed elsewhere also changes the object's own state.
 */
package com.welrolio.hotelbook.mode;

import java.util.ArrayList;

public class hotel_room {
	private String hotelID;
	private String hotelName;
	private String roomname;
	private String roomTYPEID ;
	private String bedType;
	private String DailyPrice;
	private String Area;
	private String Floor;
	private String breakfast;
	private String IsBroadband;
	private String IsBroadbandfree;
	private String Note;
	private String RoomInvStatusCode;
	private String RatePlanCode;
	private String TotalPrice;
	private String RatePlanName;
	private String CurrencyCode;	
	/**
	 * The array is held by reference: setPricePlan keeps the caller's array and getPricePlan hands
	 * back that same array, so edits made through either side are shared.
	 */
	private String[] PricePlan;
	private String ls_fanli;
	private String id;
	private String RatePlanID;
	private String GuestTypeCode;
	/**
	 * These are raw ArrayLists, so the compiler checks nothing about element types. Code reading
	 * them must cast each element, and the cast fails at runtime if another type was stored.
	 */
	private ArrayList edate;
	private ArrayList GaranteeRules;
	private ArrayList bookingRules;
	private String AddValueDesc;
	private ArrayList rvalues;
	private String Beddescription;
	/**
	 * The no-argument form leaves every field null, so an instance built this way depends entirely
	 * on setters.
	 */
	public hotel_room(){};
	/**
	 * Argument order differs from field order in places: ratePlanCode comes before ratePlanID, and
	 * GaranteeRules comes before edate and bookingRules. Positional callers must follow this
	 * signature exactly. The lists are stored without copying, so the caller and this object share
	 * them.
	 */
	public hotel_room(String hotelID, String hotelName, String roomname,
			String roomTYPEID, String dailyPrice, String breakfast, String isBroadband,
			String roomInvStatusCode, String ratePlanCode,
			 String ratePlanID, String ratePlanName,
			String currencyCode,String guestTypeCode,ArrayList GaranteeRules,ArrayList edate,ArrayList bookingRules,String AddValueDesc,ArrayList rvalues,String Beddescription) {
		super();
		this.hotelID = hotelID;
		this.hotelName = hotelName;
		this.roomname = roomname;
		this.roomTYPEID = roomTYPEID;
		this.DailyPrice = dailyPrice;
		this.breakfast = breakfast;
		this.IsBroadband = isBroadband;
		this.RoomInvStatusCode = roomInvStatusCode;
		this.RatePlanCode = ratePlanCode;
		this.RatePlanID = ratePlanID;
		this.RatePlanName = ratePlanName;
		this.CurrencyCode = currencyCode;
		this.GuestTypeCode = guestTypeCode;
		this.GaranteeRules = GaranteeRules;
		this.edate = edate;
		this.bookingRules = bookingRules;
		this.AddValueDesc = AddValueDesc;
		this.rvalues = rvalues;
		this.Beddescription = Beddescription;
	}
	public String getAddValueDesc() {
		return AddValueDesc;
	}
	public void setAddValueDesc(String addValueDesc) {
		AddValueDesc = addValueDesc;
	}
	/**
	 * Returns the list passed to the constructor or setter, or null if neither supplied one.
	 */
	public ArrayList getRvalues() {
		return rvalues;
	}
	public void setRvalues(ArrayList rvalues) {
		this.rvalues = rvalues;
	}
	public ArrayList getGaranteeRules() {
		return GaranteeRules;
	}
	public void setGaranteeRules(ArrayList garanteeRules) {
		GaranteeRules = garanteeRules;
	}
	public ArrayList getBookingRules() {
		return bookingRules;
	}
	public void setBookingRules(ArrayList bookingRules) {
		this.bookingRules = bookingRules;
	}
	public ArrayList getEdate() {
		return edate;
	}
	public void setEdate(ArrayList edate) {
		this.edate = edate;
	}
	public String getGuestTypeCode() {
		return GuestTypeCode;
	}
	public void setGuestTypeCode(String guestTypeCode) {
		GuestTypeCode = guestTypeCode;
	}
	public String getRatePlanID() {
		return RatePlanID;
	}
	public void setRatePlanID(String ratePlanID) {
		RatePlanID = ratePlanID;
	}
	public String getHotelID() {
		return hotelID;
	}
	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getRoomname() {
		return roomname;
	}
	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}
	public String getRoomTYPEID() {
		return roomTYPEID;
	}
	public void setRoomTYPEID(String roomTYPEID) {
		this.roomTYPEID = roomTYPEID;
	}
	public String getBedType() {
		return bedType;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public String getRoomInvStatusCode() {
		return RoomInvStatusCode;
	}
	public void setRoomInvStatusCode(String roomInvStatusCode) {
		RoomInvStatusCode = roomInvStatusCode;
	}
	public String getRatePlanCode() {
		return RatePlanCode;
	}
	public void setRatePlanCode(String ratePlanCode) {
		RatePlanCode = ratePlanCode;
	}
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
	public String getRatePlanName() {
		return RatePlanName;
	}
	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;
	}
	public String getBreakfast() {
		return breakfast;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public String getCurrencyCode() {
		return CurrencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}
	public String[] getPricePlan() {
		return PricePlan;
	}
	public void setPricePlan(String[] pricePlan) {
		PricePlan = pricePlan;
	}
	/**
	 * DailyPrice and TotalPrice are independent strings. Neither is derived from the other, so
	 * updating one leaves the other unchanged.
	 */
	public String getDailyPrice() {
		return DailyPrice;
	}
	public void setDailyPrice(String dailyPrice) {
		DailyPrice = dailyPrice;
	}
	public String getLs_fanli() {
		return ls_fanli;
	}
	public void setLs_fanli(String ls_fanli) {
		this.ls_fanli = ls_fanli;
	}
	/**
	 * id is separate from hotelID, roomTYPEID and RatePlanID, and neither constructor sets it, so
	 * it stays null until setId is called.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsBroadband() {
		return IsBroadband;
	}
	public void setIsBroadband(String isBroadband) {
		IsBroadband = isBroadband;
	}
	public String getIsBroadbandfree() {
		return IsBroadbandfree;
	}
	public void setIsBroadbandfree(String isBroadbandfree) {
		IsBroadbandfree = isBroadbandfree;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getFloor() {
		return Floor;
	}
	public void setFloor(String floor) {
		Floor = floor;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getBeddescription() {
		return Beddescription;
	}
	public void setBeddescription(String beddescription) {
		Beddescription = beddescription;
	}

	
}
