/*
 * Holds one order row as pairs of column name and text. A loader fills it through setData using
 * the names from getNodeArray, and each getter reads one fixed key. Getters return null for any
 * column never set, and setData accepts keys outside the list as well.
 */
package com.welrolio.hotelbook.demand;

import java.util.HashMap;

/**
 * 订单表（databaseOpera.HotelOrderList）中的一行，按列名存取
 */
public class SubscribeModel {
	/**
	 * The key spelling here must match the getter keys exactly: for example, hotelname is all
	 * lower case although its getter is getHotelName.
	 */
	private static final String[] NODES = {
			"orderId", "resvClass", "hotelId", "cityName", "hotelname", "hotelImage", "startDate", "endDate",
			"holdTime", "nights", "rateClass", "rooms", "adults", "children", "roomtype", "roomtypename",
			"firstName", "lastName", "phone", "email", "totalRevenue", "currency", "sign", "status",
			"orderTime", "create_time", "profitState", "realPriceTotal", "profitRevenue", "auditStatus", "is_checkin" };
	/**
	 * One map per row; setting the same column twice keeps only the last value.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();

	/** getData读取的全部列名 */
	public String[] getNodeArray() {
		// Returns a copy, so callers cannot change the shared static list.
		return NODES.clone();
	}

	public void setData(String nodeName, String value) {
		data.put(nodeName, value);
	}

	public String getOrderId() {
		return data.get("orderId");
	}

	public String getResvClass() {
		return data.get("resvClass");
	}

	public String getHotelId() {
		return data.get("hotelId");
	}

	public String getCityName() {
		return data.get("cityName");
	}

	/**
	 * Reads "hotelname" in lower case, not "hotelName".
	 */
	public String getHotelName() {
		return data.get("hotelname");
	}

	public String getHotelImage() {
		return data.get("hotelImage");
	}

	public String getStartDate() {
		return data.get("startDate");
	}

	public String getEndDate() {
		return data.get("endDate");
	}

	public String getHoldTime() {
		return data.get("holdTime");
	}

	public String getNights() {
		return data.get("nights");
	}

	public String getRateClass() {
		return data.get("rateClass");
	}

	public String getRooms() {
		return data.get("rooms");
	}

	public String getAdults() {
		return data.get("adults");
	}

	public String getChildren() {
		return data.get("children");
	}

	public String getRoomtype() {
		return data.get("roomtype");
	}

	public String getRoomtypename() {
		return data.get("roomtypename");
	}

	public String getFirstName() {
		return data.get("firstName");
	}

	public String getLastName() {
		return data.get("lastName");
	}

	public String getPhone() {
		return data.get("phone");
	}

	public String getEmail() {
		return data.get("email");
	}

	public String getTotalRevenue() {
		return data.get("totalRevenue");
	}

	public String getCurrency() {
		return data.get("currency");
	}

	public String getSign() {
		return data.get("sign");
	}

	public String getStatus() {
		return data.get("status");
	}

	public String getOrderTime() {
		return data.get("orderTime");
	}

	/**
	 * The key is create_time with an underscore; it is a column separate from orderTime.
	 */
	public String getCreate_time() {
		return data.get("create_time");
	}

	public String getProfitState() {
		return data.get("profitState");
	}

	public String getRealPriceTotal() {
		return data.get("realPriceTotal");
	}

	public String getProfitRevenue() {
		return data.get("profitRevenue");
	}

	public String getAuditStatus() {
		return data.get("auditStatus");
	}

	public String getIs_checkin() {
		return data.get("is_checkin");
	}
}
