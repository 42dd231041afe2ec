/*
 * Robolectric tests of the app's local stores and helpers. The order table keeps one row per order
 * id, can be updated and deleted by id, and can be cleared. The error table keeps every row, even
 * when order ids repeat, and deletes all the rows of one order. The file also checks the city
 * pinyin lookup, XmlParser's profile and login replies, and the phone number check. Each test
 * deletes the database file first, so the row counts it asserts depend only on its own calls.
 */
package com.welrolio.hotelbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welrolio.hotelbook.database.databaseOpera;
import com.welrolio.hotelbook.demand.SubscribeModel;
import com.welrolio.hotelbook.util.XmlParser;
import com.welrolio.hotelbook.util.phone;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshDatabase() {
		// Removing the file keeps rows from an earlier test out of the counts asserted below; when
		// no file exists, delete just returns false.
		new File("/data/data/com.welrolio.hotelbook/database/newhotel.db").delete();
	}

	/**
	 * Every order made here has the same hotel name and hold time, so a test varies only the id,
	 * the hotel and the status.
	 */
	private static SubscribeModel order(String orderId, String hotelId, String status) {
		SubscribeModel model = new SubscribeModel();
		model.setData("orderId", orderId);
		model.setData("hotelId", hotelId);
		model.setData("hotelname", "王府饭店");
		model.setData("status", status);
		model.setData("holdTime", "18:00");
		return model;
	}

	@Test
	public void orderStoreKeepsOneRowPerOrder() {
		ArrayList<SubscribeModel> orders = new ArrayList<SubscribeModel>();
		orders.add(order("o1", "h1", "new"));
		orders.add(order("o2", "h2", "new"));
		// This repeats the id o1 with another hotel and status. The asserts below expect it to add
		// no row and to leave the first o1 unchanged.
		orders.add(order("o1", "h9", "dup"));
		assertTrue(databaseOpera.addData(context, orders));
		assertTrue(databaseOpera.addData(context, order("o3", "h3", "new")));

		ArrayList<SubscribeModel> stored = databaseOpera.getData(context);
		// The three rows are o1, o2 and o3, and they come back in the order they were added: row 0
		// is the first o1, with h1, new and 18:00.
		assertEquals(3, stored.size());
		assertEquals("o1", stored.get(0).getOrderId());
		assertEquals("h1", stored.get(0).getHotelId());
		assertEquals("new", stored.get(0).getStatus());
		assertEquals("18:00", stored.get(0).getHoldTime());

		// updata finds its row by order id o2. Once o3 is deleted, o2 is the second of the two
		// rows left, and its status reads cancelled.
		databaseOpera.updata(context, order("o2", "h2", "cancelled"));
		databaseOpera.delData(context, "o3");
		stored = databaseOpera.getData(context);
		assertEquals(2, stored.size());
		assertEquals("cancelled", stored.get(1).getStatus());

		databaseOpera.delAll(context);
		assertTrue(databaseOpera.getData(context).isEmpty());
	}

	@Test
	public void errorStoreAddsReadsAndDeletesByOrder() {
		// Unlike the order store, this store keeps both o1 rows, so it reads back three rows in
		// insertion order.
		databaseOpera.addData3(context, "card", "declined", "o1");
		databaseOpera.addData3(context, "card", "timeout", "o1");
		databaseOpera.addData3(context, "name", "empty", "o2");
		ArrayList<HashMap<String, String>> rows = databaseOpera.getData3(context);
		assertEquals(3, rows.size());
		assertEquals("timeout", rows.get(1).get(databaseOpera.DATA));
		assertEquals("o2", rows.get(2).get(databaseOpera.ORDER_IDS));

		// Deleting by o1 removes both of its rows and leaves only the o2 row.
		databaseOpera.delData3(context, "o1");
		rows = databaseOpera.getData3(context);
		assertEquals(1, rows.size());
		assertEquals("name", rows.get(0).get(databaseOpera.TYPE));
	}

	@Test
	public void pinYinComesFromTheBundledCities() {
		assertEquals("shenzhen", databaseOpera.getPinYin(context, "深圳"));
		// A city missing from the bundled list gives an empty string, not null.
		assertEquals("", databaseOpera.getPinYin(context, "纽约"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void profileParserReadsContactsAndServerMessages() {
		// A reply with profile elements parses to a map. Top-level fields such as user_id and
		// money are held as strings, and the two profile elements are collected under "list".
		Object parsed = XmlParser.parserProfile("<result><user_id>7</user_id><money>30</money>"
				+ "<profile><lashouname>李雷</lashouname><phone>13800000000</phone></profile>"
				+ "<profile><lashouname>韩梅梅</lashouname></profile></result>");
		HashMap<String, Object> map = (HashMap<String, Object>) parsed;
		assertEquals("7", map.get("user_id"));
		assertEquals("30", map.get("money"));
		assertEquals(2, ((List<?>) map.get("list")).size());

		// As asserted here, a msg of checkIn成功 becomes 操作成功 and any other msg becomes the busy
		// text, while a message element comes back unchanged.
		assertEquals("操作成功", XmlParser.parserProfile("<r><msg>checkIn成功</msg></r>"));
		assertEquals("服务器繁忙，请稍后重试", XmlParser.parserProfile("<r><msg>失败</msg></r>"));
		assertEquals("用户不存在", XmlParser.parserProfile("<r><message>用户不存在</message></r>"));
		// a login reply cut short is no login
		assertEquals("服务器繁忙，请稍后重试", XmlParser.parser("<result><email>a@example.com</email><id>5"));
	}

	@Test
	public void phoneNeedsElevenDigitsStartingWithOne() {
		// The cases: 11 digits starting 13 pass. A second digit of 0 fails, a +86 prefix fails,
		// and ten digits fail.
		assertTrue(phone.phone("13812345678"));
		assertFalse(phone.phone("10812345678"));
		assertFalse(phone.phone("+8613812345678"));
		assertFalse(phone.phone("1381234567"));
	}
}
