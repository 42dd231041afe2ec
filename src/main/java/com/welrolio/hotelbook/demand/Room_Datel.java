/*
 * Shows one hotel's bookable room types and prices for a chosen stay, and lets the guest change
 * the dates or add or remove the hotel as a favourite. onCreate binds the views and hands off to
 * initData. initData turns the check-in and check-out Dates held in LogInfo into the two date
 * labels and the static inData/outData strings, then starts getRoomInfoTask. That task loads the
 * hotel record and posts the dates to the price service off the UI thread. Back on the UI thread,
 * hotelmess copies the hotel record into static fields of Room_introduced and priceJSON fills the
 * room list. The date dialog writes its choices back to LogInfo, rewrites the labels and runs the
 * task again.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.database.databaseOpera;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.mode.RoomListAdapter;
import com.welrolio.hotelbook.mode.RuleValues;
import com.welrolio.hotelbook.mode.hotel_room;
import com.welrolio.hotelbook.network.HttpGetData;
import com.welrolio.hotelbook.util.STIDUtil;
import com.welrolio.statistic.Statistic;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one hotel: its views, the parsed price plans and the dates all live in fields of this
 * activity, so the inner task and the dialog listeners read and write them directly.
 */
public class Room_Datel extends Activity {

	/**
	 * One night's price for a room, with its date and the price kept as text.
	 */
	public class EveryDatePrice {
		String date;
		String Singleprice;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getSingleprice() {
			return Singleprice;
		}

		/**
		 * Cuts the price at its first dot, so "328.50" becomes "328". A string that starts with a
		 * dot, such as ".5", is kept as it is, because the index must be above 0.
		 */
		public void setSingleprice(String singleprice) {
			this.Singleprice = singleprice;
			if (Singleprice.indexOf(".") > 0) {
				this.Singleprice = Singleprice.substring(0, Singleprice
						.indexOf("."));
			}
		}

		@Override
		public String toString() {
			return "日期：" + date + "\n价格：" + Singleprice + "\n";
		}
	}

	/**
	 * Holds the display fields of one room offer: network and breakfast text, reservation status,
	 * rate, room, name and a list of nightly prices.
	 */
	public class Beauty {
		String NetDesc;
		String BreakfastDesc;
		String ResvStatus;

		public String getResvStatus() {
			return ResvStatus;
		}

		public void setResvStatus(String resvStatus) {
			ResvStatus = resvStatus;
		}

		String Rate;
		/**
		 * Starts as an empty list, so getEveryprice returns a list even when setEveryprice is
		 * never called; setEveryprice replaces the list rather than copying into it.
		 */
		public ArrayList<EveryDatePrice> everyprice = new ArrayList<EveryDatePrice>();

		public ArrayList<EveryDatePrice> getEveryprice() {
			return everyprice;
		}

		public void setEveryprice(ArrayList<EveryDatePrice> everyprice) {
			this.everyprice = everyprice;
		}

		String Room;
		String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNetDesc() {
			return NetDesc;
		}

		public void setNetDesc(String netDesc) {
			NetDesc = netDesc;
		}

		public String getBreakfastDesc() {
			return BreakfastDesc;
		}

		public void setBreakfastDesc(String breakfastDesc) {
			BreakfastDesc = breakfastDesc;
		}

		public String getRate() {
			return Rate;
		}

		public void setRate(String rate) {
			Rate = rate;
		}

		public String getRoom() {
			return Room;
		}

		public void setRoom(String room) {
			Room = room;
		}

		/**
		 * toResvStatus, toRate and toRoom return the same fields as the matching getters.
		 */
		public String toResvStatus() {
			return ResvStatus;
		}

		public String toString() {
			return "房型：" + name;
		}

		public String toRate() {
			return Rate;
		}

		public String toRoom() {
			return Room;
		}
	}

	/**
	 * One dated member rate taken from the Rates array of a price plan in priceJSON.
	 */
	public class Rates {
		String Data;
		double MemberRate;

		public String getData() {
			return Data;
		}

		public void setData(String data) {
			Data = data;
		}

		public double getMemberRate() {
			return MemberRate;
		}

		/**
		 * Rounds to two decimals through Math.round on the value times 100, so 328.456 becomes
		 * 32845.6, rounds to 32846 and is stored as 328.46.
		 */
		public void setMemberRate(double num) {
			double dateprice = Math.round(num * 100) / 100.00;
			MemberRate = dateprice;
		}

		public String toString() {
			return "日期：" + Data + "\n价格：" + MemberRate + "\n";
		}
	}

	/**
	 * Pairs a guest type code with guarantee rule text.
	 */
	public class PricePlan {
		String GuestTypeCode;
		String GaranteeRules;

		public String getGuestTypeCode() {
			return GuestTypeCode;
		}

		public void setGuestTypeCode(String guestTypeCode) {
			GuestTypeCode = guestTypeCode;
		}

		public String getGaranteeRules() {
			return GaranteeRules;
		}

		public void setGaranteeRules(String garanteeRules) {
			GaranteeRules = garanteeRules;
		}

	}

	/**
	 * One booking rule of a price plan; priceJSON fills only the type code and the description,
	 * and leaves the date fields unset.
	 */
	public class BookingRules {
		String BookingRuleTypeCode;
		String Description;
		String datetype;
		String StartDate;
		String EndDate;

		public String getBookingRuleTypeCode() {
			return BookingRuleTypeCode;
		}

		public void setBookingRuleTypeCode(String bookingRuleTypeCode) {
			BookingRuleTypeCode = bookingRuleTypeCode;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		public String getDatetype() {
			return datetype;
		}

		public void setDatetype(String datetype) {
			this.datetype = datetype;
		}

		public String getStartDate() {
			return StartDate;
		}

		public void setStartDate(String startDate) {
			StartDate = startDate;
		}

		public String getEndDate() {
			return EndDate;
		}

		public void setEndDate(String endDate) {
			EndDate = endDate;
		}

		public String toString() {
			return "BookingRuleTypeCode:" + BookingRuleTypeCode
					+ "\nDescription:" + Description + "\n";
		}

	}

	/**
	 * One guarantee rule of a price plan. priceJSON stores at most one per room.
	 */
	public class GaranteeRules {
		String GaranteeRulesTypeCode;
		String Description;

		public String getGaranteeRulesTypeCode() {
			return GaranteeRulesTypeCode;
		}

		public void setGaranteeRulesTypeCode(String garanteeRulesTypeCode) {
			GaranteeRulesTypeCode = garanteeRulesTypeCode;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		/**
		 * Returns only the description, so any text built from this object shows the rule wording
		 * and not its code.
		 */
		public String toString() {
			return Description;

		}

	}

	private LayoutInflater inflater;
	private ListView RoomList;// 房型列表
	private String URLmsg;
	private RoomListAdapter roomAdapter;// 房型列表适配器
	private ArrayList<hotel_room> listroom;
	private ArrayList<Beauty> beauties = new ArrayList<Beauty>();
	private ArrayList<EveryDatePrice> edp = new ArrayList<EveryDatePrice>();// 每天价格
	private ArrayList<Rates> listrate;
	private ArrayList<BookingRules> listbookingurles;
	private ArrayList<GaranteeRules> GRlist;
	private ArrayList<RuleValues> RVlist;
	/**
	 * These strings are static, so the static dealDate can read them. They hold the dates as they
	 * appear in the labels and are sent as startDate and endDate in the price request.
	 */
	public static String inData;// 入住日期
	public static String outData;
	public static String hotelid;// 酒店ID
	public static String hotelname;// 酒店名称
	public static String results;// 酒店信息
	/**
	 * Set in onCreate before anything else uses it; the dialogs and toasts built inside listeners
	 * are tied to this activity through it.
	 */
	public static Context context;
	private String stid;
	public String roomUrl;
	private LinearLayout roomelist;
	String hotelphone;
	TextView amend_indate, amend_outdate;// 明细列表入住时间，离店时间
	/**
	 * Written only by dealDate as whole days between inData and outData.
	 */
	private static int nights;// 入住天数
	private Button amenddate;// 修改日期
	private Button shouc;// 收藏
	private ProgressDialog mProgressDialog;
	private RadioButton indate, outdate;// 修改日期入住离店日期
	private String type;
	private TextView hotel_name;// 酒店名称
	private TextView pricenull;// 价格为空
	List<Map<String, Object>> showdata;
	/**
	 * Stays 0 when the intent has no flag_ID extra. With 0, a failed hotel lookup ends the screen;
	 * onPostExecute sets it to 1 after a successful lookup.
	 */
	private int flag_ID = 0;// 1为联网获取，8为使用传入的Json数据
	private String jsonString = "";// 接收传入的Json数据
	private String hotelName;// 酒店名字
	private String hotelAddr;// 酒店地址
	private String cityname;// 城市名字
	private String lon;
	private String lat;
	/**
	 * Copied from LogInfo once, when the activity object is built. The dialog writes new choices
	 * to LogInfo and not here, so resetting the check-in picker after a past date goes back to
	 * this first value.
	 */
	Date indatetime = LogInfo.inDatetime;
	/**
	 * 修改日期用的
	 */
	Date newin;
	Date newout;
	Date outdatetime = LogInfo.outDatetime;
	private Date dateIn;// 入住日期
	private Date dateNow;// 当前时间
	private Date dateOut;// 离开时间
	Date dateOut2;// 修改日期时的时间格式
	DatePicker datepicker;
	DatePicker outdatepicker;
	/**
	 * The lower bound for check-in, and the base for the one-year limit in the dialog's OK button.
	 */
	Date nowdate = LogInfo.nowdate;
	/**
	 * Becomes true after the guest picks a valid check-in, so the next time the dialog opens its
	 * picker starts at newin and not at indatetime.
	 */
	boolean dateoff = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws; the layout
		// is set last for that reason.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(R.layout.new_hoteldate);
		// context is assigned before STIDUtil and the inflater use it, and before initData, whose
		// listeners and task rely on it.
		context = this;
		stid = STIDUtil.toSTID(context);
		inflater = LayoutInflater.from(context);
		Intent intent = getIntent();
		initData(intent);
	}

	/**
	 * Runs once from onCreate. The order is fixed: views are bound first, then the labels and date
	 * strings are set, and the task that reads them starts last.
	 */
	private void initData(Intent intent) {
		// Must run first: the label, button and list fields it assigns are null until then, and
		// every later step uses them.
		datelbuttonview();
		Bundle bundle = intent.getExtras();
		// Reads the check-in parts with the deprecated Date getters: getMonth is zero-based, which
		// is why one is added for the label.
		int year2 = indatetime.getYear();
		int mm2 = indatetime.getMonth();
		int MM2 = mm2 + 1;
		// Pads the month to two digits, so month index 2 gives "03" and index 10 gives "11",
		// matching the MM in dealDate's pattern.
		String MM = MM2 < 10 ? "0" + MM2 : MM2 + "";
		int dd2 = indatetime.getDate();
		String dd3 = dd2 + "";
		dd3 = dd2 < 10 ? "0" + dd2 : dd2 + "";
		// With no stored departure, the default stay is one night: the Date constructor rolls the
		// day after check-in into the next month or year, and the text is read back from it.
		if (outdatetime == null) {
			Date nextday = new Date(year2, mm2, indatetime.getDate() + 1);
			int out_year2 = nextday.getYear();// 离店日期的年
			int out_mm2 = nextday.getMonth();// 离店日期的月
			int out_MM2 = out_mm2 + 1;// 离店日期的月+1
			String out_MM = out_MM2 < 10 ? "0" + out_MM2 : out_MM2 + "";
			int out_dd2 = nextday.getDate();// 离店日期的天
			String out_dd3 = out_dd2 + "";// 该酒店离店日期时间格式的天在格式化成字符串
			out_dd3 = out_dd2 < 10 ? "0" + out_dd2 : out_dd2 + "";
			// Turns the padded day text back into a number, so dateIn and dateOut hold only year,
			// month and day with a midnight time.
			dd2 = Integer.valueOf(dd3);
			dateIn = new Date(year2, mm2, dd2);
			out_dd2 = Integer.valueOf(out_dd3);
			dateOut = new Date(out_year2, out_mm2, out_dd2);
			amend_indate.setText(year2 + "-" + MM + "-" + dd3);
			amend_outdate.setText(out_year2 + "-" + out_MM + "-" + out_dd3);

		} else {
			int out_year2 = outdatetime.getYear();// 该酒店离店日期时间格式的年
			int out_mm2 = outdatetime.getMonth();// 该酒店离店日期时间格式的月
			int out_MM2 = out_mm2 + 1;// 该酒店离店日期时间格式的月+1
			String out_MM = out_MM2 < 10 ? "0" + out_MM2 : out_MM2 + "";
			int out_dd2 = outdatetime.getDate();// 该酒店离店日期时间格式的天

			String out_dd3 = out_dd2 + "";// 该酒店离店日期时间格式的天在格式化成字符串
			out_dd3 = out_dd2 < 10 ? "0" + out_dd2 : out_dd2 + "";
			dd2 = Integer.valueOf(dd3);
			dateIn = new Date(year2, mm2, dd2);
			out_dd2 = Integer.valueOf(out_dd3);
			dateOut = new Date(out_year2, out_mm2, out_dd2);
			amend_indate.setText(year2 + "-" + MM + "-" + dd3);
			amend_outdate.setText(out_year2 + "-" + out_MM + "-" + out_dd3);

		}
		// The labels are the source of the date strings, so the request and dealDate use the same
		// text that the guest sees.
		inData = amend_indate.getText().toString();
		outData = amend_outdate.getText().toString();
		// The extras bundle is read without a null check, so the starting intent must carry extras
		// with "hid" and "hotelname".
		hotelid = bundle.getString("hid");
		hotelname = bundle.getString("hotelname");
		hotel_name.setText(hotelname);
		type = bundle.getString("type");
		// getInt gives 0 for a missing key, so the check tells "not sent" apart from a value sent
		// as 0; only when flag_ID is present is the hotel JSON taken from the extras.
		if (bundle.get("flag_ID") != null) {
			flag_ID = bundle.getInt("flag_ID");
			jsonString = bundle.getString("jsonData");
		}
		// Needs inData and outData from the lines above. For example, from the 30th of one month
		// to the 2nd of the next gives 2 nights when the first month has 30 days.
		dealDate();// 计算入住天数
		onClick();
		// Shows the filled favourite icon when the hotel is already stored in the favourites
		// table, so the first tap on the button removes it.
		if (databaseOpera.queryData2(context, hotelid)) {
			shouc.setBackgroundResource(R.drawable.sc_button2);
		} else {
			shouc.setBackgroundResource(R.drawable.sc_button1);
		}
		// A new task object is made for each load, because an AsyncTask can run only once.
		getroominfo = new getRoomInfoTask();
		getroominfo.execute();
	}

	/**
	 * Binds the views from the layout set in onCreate; all of them must exist there or the later
	 * setText and listener calls fail.
	 */
	public void datelbuttonview() {
		hotel_name = (TextView) findViewById(R.id.hotel_name);// 酒店名称
		RoomList = (ListView) findViewById(R.id.RoomList);// 房型
		amend_indate = (TextView) findViewById(R.id.amend_indate);// 入住日期
		amend_outdate = (TextView) findViewById(R.id.amend_outdate);// 离店日期
		amenddate = (Button) findViewById(R.id.amenddate);// 修改日期按钮
		shouc = (Button) findViewById(R.id.hotel_sc);// 收藏
		pricenull = (TextView) findViewById(R.id.pricenull);// 价格为空的时候
	}

	/**
	 * 计算时间相差几天
	 */
	public static void dealDate() {
		// Parses both labels with the same pattern they were written in; a partial day is dropped
		// because the long division truncates.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(inData);
			d2 = df.parse(outData);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long diff = d2.getTime() - d1.getTime();
		// 86,400,000 ms make one day, so a difference of 172,800,000 ms gives 2.
		long days = diff / (1000 * 60 * 60 * 24);
		nights = new Integer((int) days);
	}

	/**
	 * Wires the favourite button and the change-dates button. Both depend on hotelid and the date
	 * strings that initData has already set.
	 */
	private void onClick() {
		// 收藏按钮
		shouc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database decides the toggle on every tap, not the button's icon: an absent
				// hotel is added with the current dates, its hotel JSON (results) and its city,
				// and a stored one is deleted.
				boolean b = databaseOpera.queryData2(context, hotelid);
				if (!b) {
					databaseOpera.addData2(Room_Datel.this, hotelid, inData,
							outData, results, cityname, hotelname);
					shouc.setBackgroundResource(R.drawable.sc_button2);
					Toast.makeText(Room_Datel.this, "添加收藏成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					databaseOpera.delData2(context, hotelid);
					shouc.setBackgroundResource(R.drawable.sc_button1);
					Toast.makeText(Room_Datel.this, "删除收藏成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		/**
		 * 修改日期的点击控件，依托datepicker
		 */
		amenddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog and new pickers are built on each tap, so the picker fields always
				// point at the dialog that is showing.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View textEntryView = LayoutInflater.from(context).inflate(
						R.layout.test, null);
				builder.setView(textEntryView); // 设置弹出框加载的布局
				/**
				 * 入住日期的监听器，能改变item中的日期比较大小
				 */
				datepicker = (DatePicker) textEntryView
						.findViewById(R.id.indatepicker);
				outdatepicker = (DatePicker) textEntryView
						.findViewById(R.id.outdatepicker);
				// Check-in listener: a day before nowdate is refused and the picker is reset; any
				// other day is saved in LogInfo.inDatetime for the out-date listener and the OK
				// button.
				class in_date implements OnDateChangedListener {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						newin = new Date(year, monthOfYear, dayOfMonth);
						// The picker's date is at midnight, so a nowdate with a time of day after
						// midnight makes today's date count as earlier than nowdate.
						if (newin.getTime() < nowdate.getTime()) {
							Toast.makeText(Room_Datel.this, "入住日期不能小于今天",
									Toast.LENGTH_SHORT).show();
							// init replaces the picker's listener, so a fresh in_date is passed
							// each time to keep later changes checked.
							in_date in_date1 = new in_date();
							datepicker.init(indatetime.getYear(), indatetime
									.getMonth(), indatetime.getDate(), in_date1);
						} else {
							LogInfo.inDatetime = newin;
							dateoff = true;
						}
					}

				}
				/**
				 * 离店日期的监听器，能改变item中的日期比较大小
				 */
				class out_date implements OnDateChangedListener {

					/**
					 * Check-out listener: a day before the current check-in is refused, and the
					 * picker is moved to one day after check-in; a valid day is saved in
					 * LogInfo.outDatetime.
					 */
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						newout = new Date(year, monthOfYear, dayOfMonth);
						// Reads LogInfo rather than newin, so it compares against the check-in
						// currently shown, whether it was picked now or kept from before.
						Date new_indate = LogInfo.inDatetime;
						if (newout.getTime() < new_indate.getTime()) {
							Toast.makeText(Room_Datel.this, "离开日期不能小于入住日期",
									Toast.LENGTH_SHORT).show();
							// Adds 86,400,000 ms, one day, to check-in to give the earliest
							// allowed check-out.
							long time = (LogInfo.inDatetime.getTime() + (1000 * 60 * 60 * 24));
							Date dateOut = new Date(time);
							out_date out_date4 = new out_date();
							outdatepicker.init(dateOut.getYear(), dateOut
									.getMonth(), dateOut.getDate(), out_date4);
						} else {
							LogInfo.outDatetime = newout;
						}
					}
				}
				/**
				 * 设置当前入住日期
				 */
				if (dateoff) {
					// Reopens the dialog on the last valid check-in and writes it to LogInfo
					// again, so the out-date checks compare against the date the picker shows.
					in_date in_date2 = new in_date();
					datepicker.init(newin.getYear(), newin.getMonth(), newin
							.getDate(), in_date2);
					LogInfo.inDatetime = newin;
				} else {
					in_date in_date1 = new in_date();
					datepicker.init(indatetime.getYear(), indatetime.getMonth(),
							indatetime.getDate(), in_date1);
				}
				/**
				 * 选择入住日期时调动入住日期的view，离店日期隐藏
				 */
				View indate = textEntryView.findViewById(R.id.indate);
				// The two tabs share one spot in the dialog: each shows its own picker and hides
				// the other.
				indate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						datepicker.setVisibility(View.VISIBLE);
						outdatepicker.setVisibility(View.GONE);
					}
				});
				// 设置当前离店日期
				out_date out_date2 = new out_date();
				// dateOut is the departure that initData worked out, also when none was stored.
				outdatepicker.init(dateOut.getYear(),
						dateOut.getMonth(), dateOut.getDate(),
						out_date2);
				View outdate = textEntryView.findViewById(R.id.outdate);
				outdate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						datepicker.setVisibility(View.GONE);
						outdatepicker.setVisibility(View.VISIBLE);
						// When the check-out tab opens, check-out is pushed to at least one day
						// after check-in. For check-in on the 10th, a stored check-out on the 9th
						// or 10th becomes the 11th, and one on the 14th is kept.
						long time = (LogInfo.inDatetime.getTime() + (1000 * 60 * 60 * 24));
						Date dateOut = new Date(time);
						/**
						 * 保证离店日期至少比入住日期晚一天
						 */
						if (LogInfo.outDatetime != null) {
							if (dateOut.before(LogInfo.outDatetime)) {
								dateOut = LogInfo.outDatetime;
							} else {
								LogInfo.outDatetime = dateOut;
							}
						} else {
							LogInfo.outDatetime = dateOut;
						}
						out_date out_date3 = new out_date();
						outdatepicker.init(dateOut.getYear(), dateOut
								.getMonth(), dateOut.getDate(), out_date3);
					}
				});
				// On OK the dates are checked in this order: a stay over 20 days, a check-out past
				// one year from nowdate, and a check-in after check-out; only the first failing
				// check applies.
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Date amend_indate_show1 = LogInfo.inDatetime;
								Date amend_outdate_show1 = LogInfo.outDatetime;
								// With no check-out picked in this session, the one worked out by
								// initData is used.
								if (amend_outdate_show1 == null) {
									amend_outdate_show1 = dateOut;
								}
								Date amend_indate_show = new Date(amend_indate_show1
										.getTime());
								Date amend_outdate_show = new Date(
										amend_outdate_show1.getTime());
								// 86,400,000 ms times 365 is one year of days, so a check-out more
								// than 365 days past nowdate is refused.
								long time = LogInfo.nowdate.getTime() + 86400000L * 365;
								Date date4 = new Date(time);
								// 1728000000 ms are 20 days, so a stay of 20 nights is allowed.
								long outtime = amend_indate_show.getTime()
										+ 1728000000L;
								Date date5 = new Date(outtime);

								if (amend_outdate_show.after(date5)) {
									Toast.makeText(context, "住店时间不能超过20天",
											Toast.LENGTH_SHORT).show();
								} else if (amend_outdate_show.after(date4)) {
									Toast.makeText(context, "只能预订时间需要在一年之内",
											Toast.LENGTH_SHORT).show();
								} else if (amend_indate_show1.getTime() > amend_outdate_show1
										.getTime()) {
									// Check-in is later than check-out, so check-out is set to
									// check-in plus one day and stored in LogInfo before both
									// labels are rewritten.
									int year2 = amend_indate_show.getYear();
									int mm2 = amend_indate_show.getMonth();
									int MM2 = mm2 + 1;
									String MM = MM2 < 10 ? "0" + MM2 : MM2 + "";
									int dd2 = amend_indate_show.getDate();
									String dd3 = dd2 + "";
									;
									dd3 = dd2 < 10 ? "0" + dd2 : dd2 + "";
									// Adds one day in ms; across a month end this rolls on
									// correctly, so check-in on the 31st gives the 1st of the next
									// month.
									long time2 = amend_indate_show.getTime() + 86400000L;
									dateOut2 = new Date(time2);
									LogInfo.outDatetime = dateOut2;
									int out_year2 = dateOut2.getYear();
									int out_MM2 = dateOut2.getMonth() + 1;
									String out_MM = out_MM2 < 10 ? "0"
											+ out_MM2 : out_MM2 + "";
									int out_dd2 = dateOut2.getDate();
									String out_dd3 = out_dd2 + "";
									out_dd3 = out_dd2 < 10 ? "0" + out_dd2
											: out_dd2 + "";
									amend_indate.setText(year2 + "-" + MM
											+ "-" + dd3);
									amend_outdate.setText(out_year2 + "-"
											+ out_MM + "-" + out_dd3);
								} else {
									// Both dates passed every check, so both labels are rewritten
									// with the same zero-padded format as initData.
									int year2 = amend_indate_show.getYear();
									int mm2 = amend_indate_show.getMonth();
									int MM2 = mm2 + 1;
									String MM = MM2 < 10 ? "0" + MM2 : MM2 + "";
									int dd2 = amend_indate_show.getDate();
									String dd3 = dd2 + "";
									;
									dd3 = dd2 < 10 ? "0" + dd2 : dd2 + "";
									int out_year2 = amend_outdate_show.getYear();
									int out_mm2 = amend_outdate_show.getMonth();
									int out_MM2 = out_mm2 + 1;
									String out_MM = out_MM2 < 10 ? "0"
											+ out_MM2 : out_MM2 + "";
									int out_dd2 = amend_outdate_show.getDate();
									String out_dd3 = out_dd2 + "";
									out_dd3 = out_dd2 < 10 ? "0" + out_dd2
											: out_dd2 + "";
									amend_indate.setText(year2 + "-" + MM
											+ "-" + dd3);
									amend_outdate.setText(out_year2 + "-"
											+ out_MM + "-" + out_dd3);
								}
								// Runs after every branch: after a refusal toast the labels keep
								// their old text, but the strings are read again and the room list
								// is reloaded for them.
								inData = (String) amend_indate.getText();
								outData = (String) amend_outdate.getText();
								getroominfo = new getRoomInfoTask();
								getroominfo.execute();
							}
						});
				builder.create().show();// 最后用create创建，而不是new dialog
			}
		});

	}

	/**
	 * Holds the most recently started load; initData and the dialog's OK button each replace it
	 * with a new task.
	 */
	getRoomInfoTask getroominfo;

	/**
	 * Loads the hotel record and the room prices. doInBackground does the network work, and
	 * onPostExecute parses and fills the views on the UI thread.
	 */
	class getRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {
		String data, data2;
		Object result;
		boolean flag = false;
		ArrayList<SubscribeModel> listData;

		@Override
		protected Boolean doInBackground(String... params) {
			// A String result marks a failed lookup. A Vector result marks success and carries the
			// hotel JSON as its first element, which sets flag.
			result = HttpGetData.getRoomInfo(hotelid);
			if (result instanceof String) {
				result = (String) result;
			} else {
				data = (String) ((Vector) result).get(0);
				flag = true;
			}
			// stid from STIDUtil is appended to the service path, so each request carries it.
			roomUrl = "http://hotel.example/api/elapi/hoteldetinfo.php/index"
					+ stid;
			HttpPost request = new HttpPost(roomUrl);
			Statistic.callApiCount(roomUrl, "房间价格查询");
			// 获得HttpResponse对象
			HttpResponse httpResponse;
			// The dates go out as the label text held in inData and outData, so a change in the
			// label format changes what the service receives.
			List<NameValuePair> paramprie = new ArrayList<NameValuePair>();
			paramprie.add(new BasicNameValuePair("hotelid", hotelid));
			paramprie.add(new BasicNameValuePair("startDate", inData));
			paramprie.add(new BasicNameValuePair("endDate", outData));

			try {
				request.setEntity(new UrlEncodedFormEntity(paramprie));
				httpResponse = new DefaultHttpClient().execute(request);
				// URLmsg is replaced only on HTTP 200, so after any other status it keeps the
				// previous load's response, or null on the first load.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					URLmsg = EntityUtils.toString(httpResponse.getEntity());
				}
				LogInfo.paramsmesg = paramprie;

				// The response is cached under "priceJSON" here and again in onPostExecute; an
				// exception from either call in this block is printed and the task goes on.
				HttpGetData.setDataToCache("priceJSON", URLmsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The returned flag reflects only the hotel lookup; a failed price request does not
			// change it.
			return flag;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		/**
		 * The progress dialog is dismissed first, so it closes even when the parsing below fails.
		 */
		@Override
		protected void onPostExecute(Boolean flag) {
			dismissProgressDialog();
			// A failed lookup ends the screen only when flag_ID is 0. With flag_ID 8, the hotel
			// JSON passed in the intent is used.
			if (!flag) {
				if (flag_ID == 0) {
					new AlertDialog.Builder(context)
							.setTitle("连接网络失败")
							.setMessage("连接网络失败，请检查网络是否已正确链接，稍后再试 ")
							.setPositiveButton("关闭",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Room_Datel.this.finish();
										}
									}).show();
				} else if (flag_ID == 8) {
					// Passes the intent's JSON, which hotelmess reads as the hotel object itself
					// because flag_ID is 8.
					hotelmess(jsonString);
				}
			} else {
				// Set before hotelmess so that the fetched JSON is read from its "data" array and
				// not as a bare object.
				flag_ID = 1;
				hotelmess(data);
			}
			try {
				HttpGetData.setDataToCache("priceJSON", URLmsg);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The room list is built whether or not the hotel lookup succeeded; a response that is
			// not a JSON array ends in priceJSON's "no rooms" text.
			priceJSON(URLmsg);
		}

	}

	/**
	 * Keeps the dialog in mProgressDialog so dismissProgressDialog can close it; each load opens a
	 * new one.
	 */
	private ProgressDialog showProgressDialog() {
		mProgressDialog = ProgressDialog.show(this, null, "请稍候...");
		return mProgressDialog;
	}

	/**
	 * Dismiss errors are caught and printed, so a dialog that is already gone does not stop the
	 * rest of onPostExecute.
	 */
	private void dismissProgressDialog() {
		try {
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将获取到的酒店简单信息解析并保存。
	 * 
	 * @param jsonText
	 */
	public void hotelmess(String jsonText) {

		// Reads the hotel fields in a fixed order. A missing key or a value of the wrong type
		// throws and stops the rest, so fields assigned before that point keep their new values
		// and later ones keep their old values.
		String hotelPhotos;
		int type;// 酒店星级

		String hotelDescAll;
		String hotelopenDate;
		String totalrooms;
		String hotelzip;
		String transportation;
		String citynamess;
		int typeb;// 酒店星级，统一
		try {
			// Every null value is turned into a quoted blank, so casts such as (String) get(...) do
			// not meet JSONObject.NULL; text that holds the letters null is kept.
			jsonText = jsonText.replace(":null", ":\" \"");
			JSONObject jsonobj = new JSONObject(jsonText);
			JSONObject jsonobj2;
			// Intent JSON with flag_ID 8 is the hotel object itself; any other source wraps it as
			// the first element of a "data" array.
			if (flag_ID == 8) {
				jsonobj2 = jsonobj;
			} else {
				JSONArray array = jsonobj.getJSONArray("data");
				jsonobj2 = array.getJSONObject(0);
			}
			// results holds the whole hotel object as text, and the favourite button stores it.
			results = jsonobj2.toString();
			hotelName = (String) jsonobj2.get("hotelName");
			hotelphone = jsonobj2.getString("phone");
			hotelAddr = jsonobj2.getString("address");
			hotelopenDate = jsonobj2.getString("dateopened");
			totalrooms = jsonobj2.getString("totalrooms");
			hotelzip = jsonobj2.getString("zip");
			transportation = jsonobj2.getString("transportation");
			citynamess = jsonobj2.getString("cityName");
			lat = (String) jsonobj2.get("latitude");
			lon = (String) jsonobj2.get("longitude");
			hotelDescAll = (String) jsonobj2.get("introeditor");
			cityname = citynamess;
			lat = (String) jsonobj2.get("latitude");
			lon = (String) jsonobj2.get("longitude");
			String aPolicy = (String) jsonobj2.get("aPolicy");
			// getInt also accepts a number sent as text, for example "4", but a blank left by the
			// null replacement throws and ends the parse here.
			type = jsonobj2.getInt("starrating");// 酒店星级
			typeb = jsonobj2.getInt("realStar");// 酒店星级，统一
			hotelPhotos = jsonobj2.getString("piclist");
			String hotelpicture = (String) jsonobj2.get("picture");
			LogInfo.aPolicy = aPolicy;

			// These static fields are how this data reaches Room_introduced, so they must be
			// filled before that screen reads them.
			Room_introduced.hotelphones = hotelphone;
			Room_introduced.hotelAddrs = hotelAddr;
			Room_introduced.hotelDescAlls = hotelDescAll;
			Room_introduced.hotelopenDatas = hotelopenDate;
			Room_introduced.totalroomss = totalrooms;
			Room_introduced.hotelzips = hotelzip;
			Room_introduced.trechometer = transportation;
			Room_introduced.type = type;
			Room_introduced.typeb = typeb;
			Room_introduced.hotelPhotos = hotelPhotos;
			Room_introduced.lat = lat;
			Room_introduced.lon = lon;

		} catch (Exception e1) {
			// A parse failure is only printed: the screen stays open, and Room_introduced keeps
			// whatever values it had before.
			e1.printStackTrace();
		}

	}

	/**
	 * 解析酒店房型信息
	 * 
	 * @param jsonText
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String priceJSON(String jsonText) {
		// Builds one hotel_room per element of the response array, then copies the rooms into the
		// list adapter; an empty array or any parse error shows the "no rooms" text instead.
		try {
			// The response must be a top-level JSON array.
			JSONArray array = new JSONArray(jsonText);
			int len = array.length();
			if (len > 0) {
				listroom = new ArrayList<hotel_room>();
				for (int i = 0; i < len; i++) {
					// optString gives an empty string for a missing key, so missing room fields do
					// not stop parsing; the nested PricePlan parts below use getString and new
					// JSONObject or JSONArray, which throw.
					JSONObject obj = array.optJSONObject(i);
					hotel_room roomlist = new hotel_room();
					roomlist.setHotelID(obj.optString("HotelId"));
					roomlist.setHotelName(obj.optString("HotelName"));
					roomlist.setRoomTYPEID(obj.optString("RoomTypeId"));
					roomlist.setRoomname(obj.optString("RoomName"));
					roomlist.setBedType(obj.optString("bedType"));
					roomlist.setRoomInvStatusCode(obj
							.optString("RoomInvStatusCode"));
					roomlist.setRatePlanID(obj.optString("RatePlanID"));
					roomlist.setRatePlanCode(obj.optString("RatePlanCode"));
					roomlist.setTotalPrice(obj.optString("TotalPrice"));
					roomlist.setRatePlanName(obj.optString("RatePlanName"));
					roomlist.setBreakfast(obj.optString("breakfast"));
					roomlist.setCurrencyCode(obj.optString("CurrencyCode"));
					roomlist.setDailyPrice(obj.optString("DailyPrice"));
					roomlist.setLs_fanli(obj.optString("ls_fanli"));
					roomlist.setIsBroadband(obj.optString("IsBroadband"));
					roomlist.setIsBroadbandfree(obj.optString("IsBroadband"));
					roomlist.setArea(obj.optString("Area"));
					roomlist.setFloor(obj.optString("Floor"));
					roomlist.setNote(obj.optString("Note"));
					roomlist.setBeddescription(obj.optString("beddescription"));
					// PricePlan is read as a string and parsed again, so it works whether the
					// service sends it as a nested object or as JSON text.
					String pp = obj.optString("PricePlan");
					String json = new String(pp);

					JSONObject ppobj = new JSONObject(json);

					String GuestTypeCode = ppobj.getString("GuestTypeCode");

					String Rates1 = ppobj.getString("Rates");
					JSONArray ratesarray = new JSONArray(Rates1);
					int ratelen = ratesarray.length();
					// A new list is made for each room, so each room keeps its own rates even
					// though the field is reused.
					listrate = new ArrayList<Rates>();
					for (int j = 0; j < ratelen; j++) {

						JSONObject rateobj = ratesarray.optJSONObject(j);
						Rates ratelist = new Rates();
						ratelist.setData(rateobj.optString("Date"));
						// optDouble gives NaN for a missing rate; NaN times 100 rounds to 0, so
						// the stored rate becomes 0.0.
						ratelist.setMemberRate(rateobj.optDouble("MemberRate"));

						listrate.add(ratelist);
					}
					String AddValueDesc = ppobj.getString("AddValueDesc");// 加床说明
					// Removes every square bracket from the extra-bed text, so ["A","B"] becomes
					// "A","B".
					String AddValueDesc1 = AddValueDesc.replace("[", "");
					String AddValueDesc2 = AddValueDesc1.replace("]", "");

					String BookingRules1 = ppobj.getString("BookingRules");
					JSONArray BRarray = new JSONArray(BookingRules1);
					int brlenth = BRarray.length();
					listbookingurles = new ArrayList<BookingRules>();
					for (int k = 0; k < brlenth; k++) {
						JSONObject bookingrulesobj = BRarray.optJSONObject(k);
						BookingRules brules = new BookingRules();
						brules.setBookingRuleTypeCode(bookingrulesobj
								.optString("BookingRuleTypeCode"));
						brules.setDescription(bookingrulesobj
								.optString("Description"));
						listbookingurles.add(brules);
					}

					String GaranteeRules1 = ppobj.getString("GaranteeRules");
					JSONArray GRarray = new JSONArray(GaranteeRules1);
					int GRlenth = GRarray.length();
					GRlist = new ArrayList<GaranteeRules>();
					if (GRlenth > 0) {
						// The loop runs once, so only the first guarantee rule of a room is read,
						// and only when the array is not empty.
						for (int l = 0; l < 1; l++) {
							JSONObject GRobj = GRarray.optJSONObject(l);
							GaranteeRules grules = new GaranteeRules();
							grules.setDescription(GRobj.optString("Description"));
							grules.setGaranteeRulesTypeCode(GRobj
									.optString("GaranteeRulesTypeCode"));
							String RuleValues1 = GRobj.optString("RuleValues");
							JSONArray RVarray = new JSONArray(RuleValues1);
							RVlist = new ArrayList<RuleValues>();
							RuleValues rvalues = new RuleValues();
							// The rule values are matched by their place in the array, not by a
							// key. Positions 0, 1 and 2 give the start date, end date and date
							// type; 6 to 12, 15 and 16 fill arrival, room count and money
							// settings; other positions are skipped.
							for (int j = 0; j < RVarray.length(); j++) {
								JSONObject rvobj = RVarray.optJSONObject(j);
								switch (j) {
								case 0:
									String StartDate = rvobj.optString("Value");
									rvalues.setStartDate(StartDate);
									break;
								case 1:
									String EndDate = rvobj.optString("Value");
									rvalues.setEndDate(EndDate);
									break;
								case 2:
									String DateType = rvobj.optString("Value");
									rvalues.setDateType(DateType);
									break;
								case 6:
									String IsArriveTimeVouch = rvobj
											.optString("Value");
									rvalues.setIsArriveTimeVouch(IsArriveTimeVouch);
									break;
								case 7:
									String StartHour = rvobj.optString("Value");
									rvalues.setArriveStatTime(StartHour);
									break;
								case 8:
									String EndTime = rvobj.optString("Value");
									rvalues.setArriveEndTime(EndTime);
									break;
								case 9:
									String IsTomorrow = rvobj.optString("Value");
									rvalues.setIsTomorrow(IsTomorrow);
									break;
								case 10:
									String IsRoomCountVouch = rvobj
											.optString("Value");
									rvalues.setIsRoomCountVouch(IsRoomCountVouch);
									break;
								case 11:
									String RoomCount = rvobj.optString("Value");
									rvalues.setRoomCount(RoomCount);
									break;
								case 12:
									String MoneyType = rvobj.optString("Value");
									rvalues.setVouchMoneyType(MoneyType);
									break;
								case 15:
									String IsChange = rvobj.optString("Value");
									rvalues.setIsChange(IsChange);
								case 16:
									String TimeNum = rvobj.optString("Value");
									rvalues.setIsChange(TimeNum);
									break;
								}
							}
							RVlist.add(rvalues);
							GRlist.add(grules);
						}
					}
					roomlist.setGuestTypeCode(GuestTypeCode);
					roomlist.setEdate(listrate);
					roomlist.setBookingRules(listbookingurles);
					roomlist.setGaranteeRules(GRlist);
					roomlist.setRvalues(RVlist);
					roomlist.setAddValueDesc(AddValueDesc2);
					listroom.add(roomlist);
				}

				// Each room is rebuilt through the long hotel_room constructor for the adapter.
				// Area, Floor, Note, bed type, TotalPrice, ls_fanli and the broadband-free flag
				// are not passed to it.
				ArrayList<hotel_room> dataArray = new ArrayList<hotel_room>();
				for (int m = 0; m < listroom.size(); m++) {

					String room_hotelID = listroom.get(m).getHotelID();
					String room_hotelName = listroom.get(m).getHotelName();
					String room_roomname = listroom.get(m).getRoomname();
					String room_roomTYPEID = listroom.get(m).getRoomTYPEID();
					String room_DailyPrice = listroom.get(m).getDailyPrice();
					String room_breakfast = listroom.get(m).getBreakfast();
					String room_IsBroadband = listroom.get(m).getIsBroadband();
					String room_RoomInvStatusCode = listroom.get(m)
							.getRoomInvStatusCode();
					String room_RatePlanID = listroom.get(m).getRatePlanID();
					String room_RatePlanName = listroom.get(m)
							.getRatePlanName();
					String room_CurrencyCode = listroom.get(m)
							.getCurrencyCode();
					String room_RatePlanCode = listroom.get(m)
							.getRatePlanCode();
					String room_GuestTypeCode = listroom.get(m)
							.getGuestTypeCode();
					ArrayList room_edate = listroom.get(m).getEdate();
					ArrayList room_bookingRules = listroom.get(m)
							.getBookingRules();
					ArrayList room_guaranteeDesc = listroom.get(m)
							.getGaranteeRules();
					String room_AddValueDesc = listroom.get(m)
							.getAddValueDesc();
					ArrayList room_RuleValies = listroom.get(m).getRvalues();
					String room_Beddescription = listroom.get(m)
							.getBeddescription();

					// The constructor's argument order differs from the getter order above: rate
					// plan code comes before ID, and the guarantee list comes before the nightly
					// rates.
					hotel_room roomtest = new hotel_room(room_hotelID,
							room_hotelName, room_roomname, room_roomTYPEID,
							room_DailyPrice, room_breakfast, room_IsBroadband,
							room_RoomInvStatusCode, room_RatePlanCode,
							room_RatePlanID, room_RatePlanName,
							room_CurrencyCode, room_GuestTypeCode,
							room_guaranteeDesc, room_edate, room_bookingRules,
							room_AddValueDesc, room_RuleValies,
							room_Beddescription);
					dataArray.add(roomtest);
				}
				// A new adapter replaces the old one on every load, so a reload after a date
				// change shows only the new rooms.
				roomAdapter = new RoomListAdapter(this, dataArray);
				RoomList.setAdapter(roomAdapter);
			} else {
				// An empty array hides the list and shows the "no rooms" text. A later load with
				// rooms sets a new adapter but does not make the list visible again.
				RoomList.setVisibility(View.GONE);
				pricenull.setVisibility(View.VISIBLE);
				pricenull.setText("暂时没有可以预订的房型");
			}
		} catch (Exception e) {
			// Any failure while parsing, including a null or non-array response, lands here and
			// shows the same "no rooms" text as an empty result.
			RoomList.setVisibility(View.GONE);
			pricenull.setVisibility(View.VISIBLE);
			pricenull.setText("暂时没有可以预订的房型");
			e.printStackTrace();

			try {
				// The returned text tells the caller no prices were found; onPostExecute ignores
				// the return value.
				jsonText = "暂无价格信息";
				return jsonText;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// On success the input text is returned unchanged.
		return jsonText;
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the page-time record that onResume opened with Statistic.callPage.
		Statistic.pageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this page by its class name each time it comes to the foreground.
		Statistic.callPage(this.getClass().getName());

	}
}
