/*
 * Plain holder of one guarantee rule. Every value is a public String that stays null until its
 * setter runs. Only IsChange also has a getter, so readers use the other fields directly.
 */
package com.welrolio.hotelbook.mode;

/**
 * 担保规则的取值，由Room_Datel.priceJSON按位置解析，HotelDestine据此判断是否需要担保
 */
public class RuleValues {
	public String StartDate;
	public String EndDate;
	public String DateType;
	/**
	 * Each Is… flag keeps the raw text it was given, with no conversion, so any check on it has to
	 * compare strings.
	 */
	public String IsArriveTimeVouch;
	public String ArriveStatTime;
	public String ArriveEndTime;
	public String IsTomorrow;
	public String IsRoomCountVouch;
	public String RoomCount;
	public String VouchMoneyType;
	public String IsChange;

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setDateType(String dateType) {
		DateType = dateType;
	}

	public void setIsArriveTimeVouch(String isArriveTimeVouch) {
		IsArriveTimeVouch = isArriveTimeVouch;
	}

	public void setArriveStatTime(String arriveStatTime) {
		ArriveStatTime = arriveStatTime;
	}

	public void setArriveEndTime(String arriveEndTime) {
		ArriveEndTime = arriveEndTime;
	}

	public void setIsTomorrow(String isTomorrow) {
		IsTomorrow = isTomorrow;
	}

	public void setIsRoomCountVouch(String isRoomCountVouch) {
		IsRoomCountVouch = isRoomCountVouch;
	}

	public void setRoomCount(String roomCount) {
		RoomCount = roomCount;
	}

	public void setVouchMoneyType(String vouchMoneyType) {
		VouchMoneyType = vouchMoneyType;
	}

	public String getIsChange() {
		return IsChange;
	}

	public void setIsChange(String isChange) {
		IsChange = isChange;
	}
}
