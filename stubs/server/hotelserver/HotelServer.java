/*
 * Stand-in for the hotel app's servers, which can't be had here: one small working server on the
 * JDK's HTTP server, written from the app's own requests and the replies its code parses. It keeps
 * users, contact persons, feedback and orders in memory and reads its hotels, rooms and version
 * info from hotels.json beside this file. stubs/hosts points every host the app names at this
 * machine; tests and the start command call start() themselves.
 */
package hotelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelServer {
	static final Path DIR = Paths.get("stubs/server");
	static final String PIC_URL = "http://download.hotelapp.example/pic/";
	private static HttpServer server;
	private static JSONObject data;
	private static JSONObject version;
	static final Map<String, User> users = new HashMap<String, User>();
	static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	static final Map<String, Order> awaitingCard = new HashMap<String, Order>();
	static final List<String[]> feedback = new ArrayList<String[]>();
	private static int serial = 1000;

	static class User {
		String name, password, email, id, relateName = "", phone = "", relateEmail = "", nationality = "";
	}

	static class Order {
		String id, user, hotelId, roomId, start, end;
		int rooms, total, checkin;
		boolean cancelled;
	}

	/** Starts the server on port 80 once; later calls find it running. A restart keeps what it held. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		if (data == null) {
			reset();
		}
		try {
			server = HttpServer.create(new InetSocketAddress(80), 0);
		} catch (BindException e) {
			throw new IOException("port 80 is taken or needs root", e);
		}
		server.createContext("/", HotelServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets users, orders and feedback and rereads hotels.json. */
	public static synchronized void reset() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("hotels.json")), StandardCharsets.UTF_8));
		version = data.getJSONObject("version");
		users.clear();
		orders.clear();
		awaitingCard.clear();
		feedback.clear();
	}

	/** The version the update check offers, e.g. a newer one. */
	public static synchronized void setVersion(String number, String description) throws Exception {
		version.put("version", number).put("description", description);
	}

	public static synchronized List<String[]> feedback() {
		return new ArrayList<String[]>(feedback);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			Form form = new Form(exchange.getRequestBody());
			synchronized (HotelServer.class) {
				if (path.startsWith("/pic/")) {
					Path file = DIR.resolve("pic").resolve(Paths.get(path).getFileName().toString());
					if (!Files.exists(file)) {
						reply(exchange, 404, "text/plain", new byte[0]);
						return;
					}
					reply(exchange, 200, "image/png", Files.readAllBytes(file));
					return;
				}
				String text;
				if (path.startsWith("/index.php/Seven/mypublic/login")) {
					text = login(form);
					type = "text/xml";
				} else if (path.startsWith("/index.php/Seven/mypublic/reg")) {
					text = register(form);
					type = "text/xml; charset=UTF-8";
				} else if (path.startsWith("/index.php/feedback")) {
					feedback.add(new String[] { form.get("feedback"), form.get("contact"), form.get("version") });
					text = "<result><msg>提交成功，谢谢您对悠游酒店预订的支持</msg></result>";
					type = "text/xml";
				} else if (path.equals("/app/android/version.xml")) {
					text = "<update><version>" + version.getString("version") + "</version><url>"
							+ version.getString("url") + "</url><description>" + version.getString("description")
							+ "</description></update>";
					type = "text/xml";
				} else if (path.startsWith("/api/elapi/profile.php")) {
					text = profile(form);
				} else if (path.startsWith("/api/elapi/searchnew.php")) {
					text = form.get("hotelid") != null ? hotelDetail(form.get("hotelid")) : search(form);
				} else if (path.startsWith("/api/elapi/hoteldetinfo.php")) {
					text = rooms(form);
				} else if (path.startsWith("/api/elapi/hotel_order.php")) {
					text = order(form);
				} else if (path.startsWith("/api/elapi/orderList.php")) {
					text = orderList(form);
				} else {
					reply(exchange, 404, "text/plain", new byte[0]);
					return;
				}
				body = text.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(exchange, 200, type, body);
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A form body; a repeated key keeps every value, and get() gives the last one. */
	static class Form {
		final Map<String, List<String>> values = new HashMap<String, List<String>>();

		Form(InputStream in) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			for (String pair : bytes.toString(StandardCharsets.ISO_8859_1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.computeIfAbsent(decode(pair.substring(0, eq)), k -> new ArrayList<String>())
							.add(decode(pair.substring(eq + 1)));
				}
			}
		}

		private static String decode(String text) {
			return URLDecoder.decode(text, StandardCharsets.UTF_8);
		}

		String get(String key) {
			List<String> list = values.get(key);
			return list == null ? null : list.get(list.size() - 1);
		}

		List<String> all(String key) {
			return values.getOrDefault(key, new ArrayList<String>());
		}

		int number(String key, int otherwise) {
			try {
				return Integer.parseInt(get(key));
			} catch (RuntimeException e) {
				return otherwise;
			}
		}
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The user whose name and MD5 password the form carries, or null. */
	private static User signedIn(Form form, String nameKey, String passwordKey) throws Exception {
		User user = users.get(form.get(nameKey));
		return user != null && user.password.equals(form.get(passwordKey)) ? user : null;
	}

	private static String login(Form form) throws Exception {
		User user = signedIn(form, "username", "password");
		if (user == null) {
			return "<result><code>1</code><message>用户名或密码错误</message></result>";
		}
		return "<user><email>" + xml(user.email) + "</email><userId>" + user.id + "</userId><id>" + user.id
				+ "</id></user>";
	}

	private static String register(Form form) throws Exception {
		String name = form.get("username"), email = form.get("email"), password = form.get("password");
		if (name == null || name.isEmpty() || email == null || !email.contains("@") || password == null) {
			return "<result><message>注册信息不完整</message></result>";
		}
		if (users.containsKey(name)) {
			return "<result><message>用户名已被注册</message></result>";
		}
		User user = new User();
		user.name = name;
		user.email = email;
		user.password = password;
		user.id = String.valueOf(++serial);
		users.put(name, user);
		return "<user><email>" + xml(email) + "</email><userId>" + user.id + "</userId><money>0</money></user>";
	}

	private static String profile(Form form) throws Exception {
		User user = signedIn(form, "welrolio_username", "welrolio_password");
		if (user == null) {
			return new JSONObject().put("code", "-1").toString();
		}
		if ("add".equals(form.get("act"))) {
			String name = form.get("lashouname"), phone = form.get("phone");
			if (name == null || name.trim().isEmpty() || phone == null || !phone.matches("[0-9-]{7,13}")) {
				return new JSONObject().put("code", "-1").toString();
			}
			user.relateName = name;
			user.phone = phone;
			user.relateEmail = form.get("email") == null ? "" : form.get("email");
			user.nationality = form.get("nationality") == null ? "" : form.get("nationality");
			return new JSONObject().put("code", "0").toString();
		}
		return new JSONObject().put("lashouname", user.relateName).put("phone", user.phone)
				.put("email", user.relateEmail).put("money", String.valueOf(rebates(user.name)))
				.put("nationality", user.nationality).toString();
	}

	// ---------------------------------------------------------------- hotels

	private static List<JSONObject> hotels() throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = data.getJSONArray("hotels");
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject hotel(String id) throws Exception {
		for (JSONObject hotel : hotels()) {
			if (hotel.getString("hotelId").equals(id)) {
				return hotel;
			}
		}
		return null;
	}

	private static JSONObject room(JSONObject hotel, String roomId) throws Exception {
		JSONArray rooms = hotel.getJSONArray("rooms");
		for (int i = 0; i < rooms.length(); i++) {
			if (rooms.getJSONObject(i).getString("RoomTypeId").equals(roomId)) {
				return rooms.getJSONObject(i);
			}
		}
		return null;
	}

	/** A room's rate for one night: its weekend rate on Friday and Saturday nights. */
	private static int rate(JSONObject room, LocalDate night) throws Exception {
		DayOfWeek day = night.getDayOfWeek();
		boolean weekend = day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY;
		return room.getInt(weekend ? "weekend" : "rate");
	}

	private static int lowestRate(JSONObject hotel) throws Exception {
		int lowest = Integer.MAX_VALUE;
		JSONArray rooms = hotel.getJSONArray("rooms");
		for (int i = 0; i < rooms.length(); i++) {
			lowest = Math.min(lowest, rooms.getJSONObject(i).getInt("rate"));
		}
		return lowest;
	}

	private static double distance(JSONObject hotel) throws Exception {
		JSONObject city = data.getJSONObject("cities").getJSONObject(hotel.getString("city"));
		double dLat = hotel.getDouble("latitude") - city.getDouble("lat");
		double dLon = (hotel.getDouble("longitude") - city.getDouble("lon")) * Math.cos(Math.toRadians(city.getDouble("lat")));
		return Math.hypot(dLat, dLon);
	}

	/** A hotel as the result list reads it: every field as text. */
	private static JSONObject summary(JSONObject hotel) throws Exception {
		JSONObject out = new JSONObject();
		for (String key : new String[] { "hotelId", "hotelName", "address", "latitude", "longitude", "introeditor",
				"amenities", "transportation", "dateopened", "zip", "phone", "totalrooms" }) {
			out.put(key, hotel.getString(key));
		}
		out.put("starrating", String.valueOf(hotel.getInt("starrating")));
		out.put("realStar", String.valueOf(hotel.getInt("realStar")));
		out.put("lowestRate", String.valueOf(lowestRate(hotel)));
		out.put("picture", PIC_URL + hotel.getJSONArray("pictures").getString(0) + ".png");
		return out;
	}

	private static String search(Form form) throws Exception {
		String city = form.get("city"), district = form.get("district"), keywords = form.get("keywords");
		String star = form.get("starrating");
		int low = form.number("lowestRate", 0), high = form.number("highestRate", Integer.MAX_VALUE);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject hotel : hotels()) {
			int price = lowestRate(hotel), stars = hotel.getInt("starrating");
			if ((city != null && !city.isEmpty() && !city.equals(hotel.getString("city")))
					|| (district != null && !district.isEmpty() && !district.equals(hotel.getString("district")))
					|| price < low || price > high
					|| (star != null && !star.isEmpty() && (star.equals("2") ? stars > 2 : stars != Integer.parseInt(star)))
					|| (keywords != null && !keywords.isEmpty() && !hotel.getString("hotelName").contains(keywords)
							&& !hotel.getString("address").contains(keywords))) {
				continue;
			}
			found.add(hotel);
		}
		final Map<JSONObject, Double> key = new HashMap<JSONObject, Double>();
		int orderBy = form.number("orderBy", 1);
		for (JSONObject hotel : found) {
			double value = orderBy == 3 || orderBy == 4 ? hotel.getInt("starrating")
					: orderBy == 5 ? distance(hotel) : lowestRate(hotel);
			key.put(hotel, orderBy == 2 || orderBy == 4 ? -value : value);
		}
		found.sort(Comparator.comparingDouble(key::get));
		int offset = Math.max(0, form.number("offset", 0)), size = form.number("pageSize", 20);
		if (offset >= found.size() && !found.isEmpty()) {
			offset = (found.size() - 1) / size * size; // past the last hotel: the last page that holds hotels
		}
		JSONArray page = new JSONArray();
		for (int i = offset; i < found.size() && i < offset + size; i++) {
			page.put(summary(found.get(i)));
		}
		return new JSONObject().put("count", String.valueOf(found.size())).put("offset", offset).put("data", page)
				.toString();
	}

	private static String hotelDetail(String id) throws Exception {
		JSONObject hotel = hotel(id);
		if (hotel == null) {
			return new JSONObject().put("count", "0").put("data", new JSONArray()).toString();
		}
		JSONObject out = summary(hotel);
		StringBuilder pictures = new StringBuilder();
		JSONArray names = hotel.getJSONArray("pictures");
		for (int i = 0; i < names.length(); i++) {
			pictures.append(i == 0 ? "" : ",").append(PIC_URL).append(names.getString(i)).append(".png");
		}
		out.put("piclist", pictures.toString());
		out.put("aPolicy", hotel.getString("aPolicy"));
		out.put("cityName", data.getJSONObject("cities").getJSONObject(hotel.getString("city")).getString("name"));
		return new JSONObject().put("count", "1").put("data", new JSONArray().put(out)).toString();
	}

	/** The 17 positional guarantee values that Room_Datel.priceJSON reads. */
	private static JSONArray ruleValues(JSONObject g, String start, String end) throws Exception {
		String[] values = { start, end, "1", "", "", "", g.optString("arriveVouch", "0"), g.optString("start", ""),
				g.optString("end", ""), g.optString("tomorrow", "0"), g.optString("roomCountVouch", "0"),
				g.optString("roomCount", "0"), "1", "", "", g.optString("isChange", "1"), g.optString("isChange", "1") };
		JSONArray out = new JSONArray();
		for (String value : values) {
			out.put(new JSONObject().put("Value", value));
		}
		return out;
	}

	private static String rooms(Form form) throws Exception {
		JSONObject hotel = hotel(form.get("hotelid"));
		JSONArray out = new JSONArray();
		LocalDate start, end;
		try {
			start = LocalDate.parse(form.get("startDate"));
			end = LocalDate.parse(form.get("endDate"));
		} catch (RuntimeException e) {
			return out.toString();
		}
		if (hotel == null || !end.isAfter(start)) {
			return out.toString();
		}
		JSONArray rooms = hotel.getJSONArray("rooms");
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject room = rooms.getJSONObject(i);
			JSONArray rates = new JSONArray();
			int total = 0;
			for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
				rates.put(new JSONObject().put("Date", night + "T00:00:00").put("MemberRate", rate(room, night)));
				total += rate(room, night);
			}
			JSONArray bookingRules = new JSONArray();
			JSONArray ruleCodes = room.optJSONArray("rules");
			for (int j = 0; ruleCodes != null && j < ruleCodes.length(); j++) {
				String code = ruleCodes.getString(j);
				bookingRules.put(new JSONObject().put("BookingRuleTypeCode", code).put("Description",
						code.equals("1") ? "此房型须填写每位入住人的国籍" : "预订N间房须填写N位入住人姓名"));
			}
			JSONArray guarantees = new JSONArray();
			JSONObject g = room.optJSONObject("guarantee");
			if (g != null) {
				guarantees.put(new JSONObject().put("Description", g.getString("description"))
						.put("GaranteeRulesTypeCode", g.getString("type")).put("RuleValues", ruleValues(g, "" + start, "" + end)));
			}
			JSONObject plan = new JSONObject().put("GuestTypeCode", "1").put("Rates", rates)
					.put("AddValueDesc", room.optString("addValue", "")).put("BookingRules", bookingRules)
					.put("GaranteeRules", guarantees);
			out.put(new JSONObject().put("HotelId", hotel.getString("hotelId")).put("HotelName", hotel.getString("hotelName"))
					.put("RoomTypeId", room.getString("RoomTypeId")).put("RoomName", room.getString("RoomName"))
					.put("RoomInvStatusCode", room.optBoolean("full") ? "1" : "0")
					.put("RatePlanID", room.getString("RoomTypeId") + "-1").put("RatePlanCode", "RP1")
					.put("RatePlanName", "会员价").put("TotalPrice", String.valueOf(total))
					.put("DailyPrice", String.valueOf(rate(room, start))).put("breakfast", room.getString("breakfast"))
					.put("CurrencyCode", "RMB").put("IsBroadband", room.getString("IsBroadband"))
					.put("beddescription", room.getString("beddescription")).put("PricePlan", plan.toString()));
		}
		return out.toString();
	}

	// ---------------------------------------------------------------- orders

	private static JSONObject refuse(String code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	/** Whether the room's guarantee rule asks a card for this arrival hour and room count. */
	private static boolean needsGuarantee(JSONObject room, int hour, int rooms) throws Exception {
		JSONObject g = room.optJSONObject("guarantee");
		if (g == null) {
			return false;
		}
		boolean byTime = false;
		if (g.optString("arriveVouch").equals("1")) {
			int from = Integer.parseInt(g.getString("start").replace(":00", ""));
			int to = Integer.parseInt(g.getString("end").replace(":00", "")) + (g.optString("tomorrow").equals("1") ? 24 : 0);
			byTime = hour > from && hour < to;
		}
		boolean byRooms = g.optString("roomCountVouch").equals("1") && rooms >= Integer.parseInt(g.getString("roomCount"));
		if (g.getString("type").equals("1")) {
			return g.optString("arriveVouch").equals("0") || byTime;
		}
		return byTime || byRooms;
	}

	private static String order(Form form) throws Exception {
		String act = form.get("act");
		if ("withCard".equals(act)) {
			return withCard(form).toString();
		}
		User user = signedIn(form, "welrolio_username", "welrolio_password");
		if (user == null) {
			return refuse("2", "用户名或密码错误").toString();
		}
		if ("newresv".equals(act)) {
			return newReservation(form, user).toString();
		}
		Order order = orders.get(form.get("orderId"));
		if (order == null || !order.user.equals(user.name) || order.cancelled) {
			return refuse("2", "订单不存在").toString();
		}
		if ("cancelResv".equals(act)) {
			if (order.checkin == 1) {
				return refuse("3", "已入住的订单不能取消").toString();
			}
			order.cancelled = true;
			return new JSONObject().put("code", "0").toString();
		}
		if ("isCheckin".equals(act)) {
			if (order.checkin == 1) {
				return refuse("3", "该订单已经入住").toString();
			}
			if (LocalDate.parse(order.start).isAfter(LocalDate.now())) {
				return refuse("3", "还未到入住日期").toString();
			}
			order.checkin = 1;
			return new JSONObject().put("code", "0").toString();
		}
		return refuse("2", "未知操作").toString();
	}

	private static JSONObject newReservation(Form form, User user) throws Exception {
		JSONObject hotel = hotel(form.get("hotelId"));
		JSONObject room = hotel == null ? null : room(hotel, form.get("roomTypeId"));
		if (room == null) {
			return refuse("2", "房型不存在");
		}
		if (room.optBoolean("full")) {
			return refuse("2", "房型已满");
		}
		LocalDate start, end;
		try {
			start = LocalDate.parse(form.get("startDate"));
			end = LocalDate.parse(form.get("endDate"));
		} catch (RuntimeException e) {
			return refuse("2", "日期有误");
		}
		int rooms = form.number("rooms", 0);
		if (!end.isAfter(start) || start.isBefore(LocalDate.now()) || rooms < 1 || rooms > 5) {
			return refuse("2", "日期或房间数有误");
		}
		JSONArray rules = room.optJSONArray("rules");
		String rulesText = rules == null ? "" : rules.toString();
		int names = form.all("guestName[]").size(), nationalities = form.all("guestNationality[]").size();
		if (names < (rulesText.contains("\"2\"") ? rooms : 1)
				|| (rulesText.contains("\"1\"") && nationalities < (rulesText.contains("\"2\"") ? rooms : 1))) {
			return refuse("2", "入住人信息不全");
		}
		if (form.get("mobile") == null || form.get("mobile").isEmpty()) {
			return refuse("2", "联系电话不能为空");
		}
		Order order = new Order();
		order.user = user.name;
		order.hotelId = hotel.getString("hotelId");
		order.roomId = room.getString("RoomTypeId");
		order.start = start.toString();
		order.end = end.toString();
		order.rooms = rooms;
		for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
			order.total += rate(room, night) * rooms;
		}
		String hold = form.get("holdTime");
		int hour = hold == null ? 18 : Integer.parseInt(hold.split(":")[0]);
		if (needsGuarantee(room, hour, rooms)) {
			String guid = "G" + (++serial);
			awaitingCard.put(guid, order);
			return new JSONObject().put("code", "1").put("guid", guid);
		}
		return place(order);
	}

	private static JSONObject place(Order order) throws Exception {
		order.id = String.valueOf(++serial);
		orders.put(order.id, order);
		return new JSONObject().put("code", "0").put("orderId", order.id).put("totalPrice", String.valueOf(order.total));
	}

	private static JSONObject withCard(Form form) throws Exception {
		Order order = awaitingCard.get(form.get("guid"));
		User user = users.get(form.get("welrolio_username"));
		if (order == null || user == null || !user.name.equals(order.user) || !user.password.equals(form.get("welrolio_password"))) {
			return refuse("2", "订单不存在");
		}
		String card = form.get("card_number"), cvv = form.get("card_cvv"), id = form.get("idNumber");
		if (card == null || !card.matches("\\d{16}") || cvv == null || !cvv.matches("\\d{3}")) {
			return refuse("3", "信用卡号或验证码有误");
		}
		if (id == null || !(id.length() == 15 || id.length() == 18)) {
			return refuse("3", "身份证号有误");
		}
		if (YearMonth.of(form.number("year", 0), Math.max(1, Math.min(12, form.number("month", 1)))).isBefore(YearMonth.now())) {
			return refuse("3", "信用卡已过期");
		}
		awaitingCard.remove(form.get("guid"));
		return place(order);
	}

	/** The rebate of an order: 8% of its total. */
	private static int rebate(Order order) {
		return (int) (order.total * 0.08);
	}

	private static int rebates(String user) {
		int sum = 0;
		for (Order order : orders.values()) {
			if (order.user.equals(user) && !order.cancelled && order.checkin == 1) {
				sum += rebate(order);
			}
		}
		return sum;
	}

	private static String orderList(Form form) throws Exception {
		User user = signedIn(form, "welrolio_username", "welrolio_password");
		List<Order> mine = new ArrayList<Order>();
		for (Order order : orders.values()) {
			if (user != null && order.user.equals(user.name) && !order.cancelled) {
				mine.add(0, order);
			}
		}
		int offset = Math.max(0, form.number("offset", 0)), size = form.number("pageSize", 10);
		JSONArray page = new JSONArray();
		for (int i = offset; i < mine.size() && i < offset + size; i++) {
			Order order = mine.get(i);
			JSONObject hotel = hotel(order.hotelId);
			page.put(new JSONObject().put("orderId", order.id).put("HotelId", order.hotelId)
					.put("hotelName", hotel.getString("hotelName")).put("hotelPhone", hotel.getString("phone"))
					.put("imgurl", PIC_URL + hotel.getJSONArray("pictures").getString(0) + ".png")
					.put("RoomAmount", String.valueOf(order.rooms)).put("CheckInDate", order.start)
					.put("CheckOutDate", order.end).put("TotalPrice", String.valueOf(order.total))
					.put("profitStatus", order.checkin).put("profitRevenue", rebate(order)).put("isCheckin", order.checkin));
		}
		return new JSONObject().put("count", String.valueOf(mine.size())).put("data", page)
				.put("resvPrice", String.valueOf(user == null ? 0 : rebates(user.name))).toString();
	}
}
