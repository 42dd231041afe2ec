/*
 * Carries the full description of one hotel as a mutable record: name, price range, ratings,
 * address, contact, city, coordinates, text sections and logo. No method computes anything; each
 * getter returns its field and each setter overwrites it. Every field is public, so direct field
 * access and the accessor pair act on the same value. Prices, ratings, coordinates and room totals
 * are all kept as text, and only proptype and cityid are ints, so code that needs numbers must
 * parse them itself.
 */
package com.welrolio.hotelbook.mode;

/**
 * @function:酒店信息
 */
public class Hotel {
	public String HotelName;
	/**
	 * Lowest and highest rate are both text; no ordering between them is enforced here.
	 */
	public String lowestRate;
	public String Hotelpicture;
	public String Hoteldesc;
	/**
	 * Star rating and diamond rating are separate text fields; the list adapter in this package
	 * reads the matching ImageAndText fields as integers.
	 */
	public String Hotelstarrating;
	public String Hoteladdress;
	public String diamondrating;
	/**
	 * Defaults to 0 until set, as does cityid.
	 */
	public int proptype;
	public String Hotelphone;
	public String cityName;
	public int cityid;
	public String HotelId;
	public String highestRate; 
	/**
	 * Latitude and longitude are strings, so any map or distance use must convert them first.
	 */
	public String latitude;
	public String longitude;
	public String Hotelintrodeior;
	public String Hotel_amenites;
	public String Hotel_transportation;
	/**
	 * zip and Hotel_zip are two independent fields; setting one leaves the other unchanged.
	 */
	public String zip;
	public String Hotel_dataopen;
	public String Hotel_logo;
	/**
	 * Written only by setHotel_zip; getZip does not see this value.
	 */
	public String Hotel_zip;
	public String Hotel_totalrooms;
	/**
	 * The room total is text, not a count, and is returned exactly as stored.
	 */
	public String getHotel_totalrooms() {
		return Hotel_totalrooms;
	}
	public void setHotel_totalrooms(String hotel_totalrooms) {
		Hotel_totalrooms = hotel_totalrooms;
	}
	public String getHotel_logo() {
		return Hotel_logo;
	}
	public void setHotel_logo(String hotel_logo) {
		Hotel_logo = hotel_logo;
	}
	public String getHotel_zip() {
		return Hotel_zip;
	}
	public void setHotel_zip(String hotel_zip) {
		Hotel_zip = hotel_zip;
	}
	public String getHotel_dataopen() {
		return Hotel_dataopen;
	}
	public void setHotel_dataopen(String hotel_dataopen) {
		Hotel_dataopen = hotel_dataopen;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getHotelintrodeior() {
		return Hotelintrodeior;
	}
	public void setHotelintrodeior(String hotelintrodeior) {
		Hotelintrodeior = hotelintrodeior;
	} 
	/**
	 * Reads the zip field, not Hotel_zip.
	 */
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	} 
	public String getHotel_amenites() {
		return Hotel_amenites;
	}
	public void setHotel_amenites(String hotel_amenites) {
		Hotel_amenites = hotel_amenites;
	}
	public String getHotel_transportation() {
		return Hotel_transportation;
	}
	public void setHotel_transportation(String hotel_transportation) {
		Hotel_transportation = hotel_transportation;
	} 
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
	/**
	 * Returns 0 when the city id was never set.
	 */
	public int getCityid() {
		return cityid;
	}
	public void setCityid(int cityid) {
		this.cityid = cityid;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getHotelName() {
		return HotelName;
	}
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}
	public String getLowestRate() {
		return lowestRate;
	}
	public void setLowestRate(String lowestRate) {
		this.lowestRate = lowestRate;
	}
	
	public String getHighestRate() {
		return highestRate;
	}
	public void setHighestRate(String highestRate) {
		this.highestRate = highestRate;
	}
	public String getHotelpicture() {
		return Hotelpicture;
	}
	public void setHotelpicture(String hotelpicture) {
		Hotelpicture = hotelpicture;
	}
	public String getHoteldesc() {
		return Hoteldesc;
	}
	public void setHoteldesc(String hoteldesc) {
		Hoteldesc = hoteldesc;
	}
	public String getHotelstarrating() {
		return Hotelstarrating;
	}
	public void setHotelstarrating(String hotelstarrating) {
		Hotelstarrating = hotelstarrating;
	}
	public String getHoteladdress() {
		return Hoteladdress;
	}
	public void setHoteladdress(String hoteladdress) {
		Hoteladdress = hoteladdress;
	}
	public String getDiamondrating() {
		return diamondrating;
	}
	public void setDiamondrating(String diamondrating) {
		this.diamondrating = diamondrating;
	}
	public int getProptype() {
		return proptype;
	}
	public void setProptype(int proptype) {
		this.proptype = proptype;
	}
	public String getHotelphone() {
		return Hotelphone;
	}
	/**
	 * The parameter is named phone, but it writes the Hotelphone field that getHotelphone returns.
	 */
	public void setHotelphone(String phone) {
		this.Hotelphone = phone;
	}
}
