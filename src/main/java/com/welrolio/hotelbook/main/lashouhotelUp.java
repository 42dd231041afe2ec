/*
 * Downloads the version XML and copies the texts of its version, url and description tags into the
 * static VersionInfo fields.
 */
package com.welrolio.hotelbook.main;

import com.welrolio.hotelbook.network.HttpGetData;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.apache.http.client.methods.HttpGet;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 从服务器获取最新版本信息，存入VersionInfo
 */
public class lashouhotelUp {
	public static final String VERSION_URL = "http://download.hotelapp.example/app/android/version.xml";

	/**
	 * 读取版本号、下载地址和更新说明；说明保持ISO-8859-1文本，由HotelBook_main转回UTF-8
	 */
	public void update() throws Exception {
		Object ob = HttpGetData.excuteUrl(new HttpGet(VERSION_URL));
		// excuteUrl yields a Vector on success; any other result is taken as a message text and
		// thrown.
		if (!(ob instanceof Vector)) {
			throw new Exception((String) ob);
		}
		String xml = (String) ((Vector) ob).get(0);
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		// The body string is turned back into ISO-8859-1 bytes and read with the same charset, so
		// each character passes through unchanged.
		parser.setInput(new ByteArrayInputStream(xml.getBytes("ISO-8859-1")), "ISO-8859-1");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			// Each matching start tag stores its text; a repeated tag overwrites the earlier
			// value.
			if ("version".equals(parser.getName())) {
				VersionInfo.setAndroid_version(parser.nextText());
			} else if ("url".equals(parser.getName())) {
				VersionInfo.setAndroid_download_url(parser.nextText());
			} else if ("description".equals(parser.getName())) {
				VersionInfo.setAndroid_updata_description(parser.nextText());
			}
		}
		// Fails when VersionInfo still holds no version after parsing.
		if (VersionInfo.getAndroid_version() == null) {
			throw new Exception("no version");
		}
	}
}
