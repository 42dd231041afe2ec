/*
 * Marker data for one hotel on the map: six text values with setters, stored exactly as given,
 * with nothing parsed or checked.
 */
package com.welrolio.hotelbook.mode;

/**
 * 地图模式下一家酒店的标记数据
 */
public class mapModel {
	private String hotelId;
	private String hotelname;
	private String hoteladd;
	/**
	 * lat and lon stay strings, so any numeric use has to parse them first.
	 */
	private String lat;
	private String lon;
	private String price;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public void setHoteladd(String hoteladd) {
		this.hoteladd = hoteladd;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
