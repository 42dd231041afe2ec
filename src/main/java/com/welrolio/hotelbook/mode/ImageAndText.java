/*
 * Holds one row of the hotel list shown by ImageAndTextListAdapter: an image address plus the
 * hotel's name, price, address, ratings, location, text sections, phone, logo and room total. Rows
 * are built through the seventeen-argument constructor, and the adapter then reads the logo, name,
 * lowest rate, address, id, star rating and diamond rating through the getters. Most fields are
 * public, so direct access and accessors act on the same value. The adapter parses the star and
 * diamond ratings with Integer.parseInt, so those two strings must hold integer text when a row is
 * displayed.
 */
package com.welrolio.hotelbook.mode;

public class ImageAndText {
	/**
	 * The only private field, reachable just through its constructor argument, getter and setter;
	 * the list adapter loads the row picture from Hotel_logo, not from this value.
	 */
	private String imageUrl;
	public String HotelName;
	public String lowestRate;
	public String Hotelpicture;
	public String Hoteldesc;
	public String Hotelstarrating;
	public String diamondrating;
	public String Hoteladdress;
	/**
	 * Not set by either constructor, so it stays 0 unless setProptype is called; cityid and
	 * cityName behave the same way.
	 */
	public int proptype;
	public String Hotelphone;
	public String cityName;
	public int cityid;
	public String HotelId;
	public String latitude;
	public String longitude;
	public String Hotelintrodeior;
	public String Hotel_amenites;
	public String Hotel_transportation;
	public String zip;
	public String Hotel_dataopen;
	/**
	 * The list adapter passes this address to GetImageTask to load the row picture.
	 */
	public String Hotel_logo;
	public String Hotel_totalrooms;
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
	/**
	 * Constructor
	 */
	public ImageAndText(String imageUrl) {
		// Every other field keeps its default, null or 0, so getView in the adapter would fail
		// parsing a null star rating for a row built this way.
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		
	}
	//数据
	public ImageAndText(String imageUrl, String Hotelname,
			String Hoteladdress, String diamondrating,
			String lowestRate, String HotelId, String star,
			String lat, String lon,
			String introdeior, String amenites, String transportation,
			String dataopen,String zip, String Hotelphone,String logo ,
			String Hotel_totalrooms) {
		// Assigns sixteen fields from seventeen arguments plus imageUrl; Hotelpicture, Hoteldesc,
		// cityName, cityid and proptype are not assigned and keep their defaults.
		super();
		this.imageUrl = imageUrl;
		// The parameter Hotelname differs from the field HotelName only in case, so this line
		// writes the field with no this prefix.
		HotelName = Hotelname;
		this.Hoteladdress = Hoteladdress;
		this.lowestRate = lowestRate;
		this.HotelId = HotelId;
		// The seventh argument, star, becomes the star rating, while the fourth argument becomes
		// diamondrating, so callers must keep the two in that order.
		this.Hotelstarrating = star;
		this.latitude = lat;
		this.longitude = lon;
		this.Hotelintrodeior = introdeior;
		this.Hotel_amenites = amenites;
		this.Hotel_transportation = transportation;
		// Parameters dataopen, zip, Hotelphone and logo map to Hotel_dataopen, zip, Hotelphone and
		// Hotel_logo; the zip field here is the only zip this type has.
		this.Hotel_dataopen=dataopen;
		this.zip=zip;
		this.Hotelphone=Hotelphone;
		this.Hotel_logo=logo;
		this.Hotel_totalrooms=Hotel_totalrooms;
		this.diamondrating=diamondrating;
	}
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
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
	/**
	 * Returned as text; the adapter converts it with Integer.parseInt to pick a yellow or blue
	 * star image.
	 */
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
	/**
	 * A value of 0 makes the adapter use the blue star set; any other integer selects the yellow
	 * set.
	 */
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
	public void setHotelphone(String hotelphone) {
		Hotelphone = hotelphone;
	}

}
