package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.loging.LoginActivity;
import com.welrolio.hotelbook.mode.RuleValues;
import com.welrolio.hotelbook.util.MD5;
import com.welrolio.hotelbook.util.STIDUtil;
import com.welrolio.statistic.Statistic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Many view and value fields are static, so they belong to the class rather than to one screen;
 * each onCreate and btview call overwrites them with the newest instance's views and values.
 */
public class HotelDestine extends Activity {
	private int year;
	private int month;
	private int day;
	/**
	 * Hold-time hour sent as "holdTime" and compared with the arrival-time guarantee window. The
	 * two time buttons keep it between 6 and 24, and it starts at 16.
	 */
	private int timeh = 16;
	private int lasthour;
	private static String inData;
	private static String outData;
	private static TextView subintotimeshow;
	private static TextView subcheckintimeshow;
	/**
	 * Rebate rate. The rebate is the total times this rate, truncated by the int cast, so a 358.0
	 * total gives 28.64 and shows 28.
	 */
	private static double benefitback = 0.08;
	private static int benefit;
	static TextView RoomOunt;
	private static EditText subname;
	private static EditText subname2;
	private static EditText subname3;
	private static EditText subname4;
	private static EditText subname5;
	private static EditText subguoji1;
	private static EditText subguoji2;
	private static EditText subguoji3;
	private static EditText subguoji4;
	private static EditText subguoji5;
	Context context;
	SharedPreferences sp;
	private static EditText subphone;
	private static EditText subusermeile;
	private static String usermeile;
	private static String userphone;
	private TextView subhotelname;
	private TextView subroom;
	private TextView Name1;
	private TextView Guoji1;
	private TextView subscribeltable;
	private ImageView detailselect;
	private TextView amount;
	private TextView backmoney;
	private static TextView time_h;
	private static TextView time_m;
	private TextView tishi;
	private Button subOK;
	private Button time_up;
	private Button time_mu;
	private Button roommu;
	private Button roompu;
	private ProgressDialog mProgressDialog;
	getDataTask task;
	getPostTask posttask;
	/**
	 * Result of the input check. It is set true when checking starts and cleared by any empty
	 * required field, and only a true value lets getPostTask start.
	 */
	boolean postkey = false;
	/**
	 * Number of rooms booked. The room buttons keep it between 1 and 5, which matches the five
	 * guest rows in the layout, and it is sent as "rooms".
	 */
	int roomamounts = 1;
	int flag = 0;
	private double allprie;
	private double price;
	private String Description;
	private String Description2;
	private String Description3;
	private String Description4;
	/**
	 * Copy of the room count set by GNmov. It picks how many guest name and nationality fields are
	 * checked and sent, so it stays 1 until a room button is pressed.
	 */
	private int type = 1;
	private TextView submessage;

	private static final int DATE_DIALOG_lasttime = 2;

	public LinearLayout GN2;
	public LinearLayout GN3;
	public LinearLayout GN4;
	public LinearLayout GN5;
	public LinearLayout Guoji;

	public LinearLayout Name2;
	public LinearLayout Name3;
	public LinearLayout Name4;
	public LinearLayout Name5;

	public LinearLayout Guoji2;
	public LinearLayout Guoji3;
	public LinearLayout Guoji4;
	public LinearLayout Guoji5;

	// 国籍
	private String guoji;
	private String guoji2;
	private String guoji3;
	private String guoji4;
	private String guoji5;

	// 客人姓名
	private String name;
	private String name2;
	private String name3;
	private String name4;
	private String name5;

	// 提交用的客人姓名
	private String subnamea;
	private String subnameb;
	private String subnamec;
	private String subnamed;
	private String subnamee;

	// 提交用的客人国籍
	private String subguojia;
	private String subguojib;
	private String subguojic;
	private String subguojid;
	private String subguojie;

	// 用户 username password
	String username;
	String userphones;
	String usermessage;
	private String ls_username;
	private String ls_password;

	private int descriptionpass = 0;

	// hotedel参数
	private String source;
	private String nh_hotel_id;
	private String nh_hotel_name;
	private String nh_room_id;
	private String nh_room_name;
	private String nh_room_ratePlanID;
	private String nh_room_ratePlanNam;
	private String nh_room_ratePlanCode;
	private String nh_room_currencyCode;
	private String nh_room_startDate;
	private String nh_room_endDate;
	private String nh_room_guaranteeDesc;
	private String nh_room_guestTypeCode;
	private String nh_room_isGarantee;
	private String nh_room_isChange;
	private String nh_room_rooms_times;
	private String nh_room_guaranteeMoney;

	// 每天的价格
	private String everyday;

	/** 每天多少钱 */
	private static String detailmesg4;
	/** 房量 */
	private static String roomAmount = "1";
	/** 间夜 */
	private static int nights = 1;

	static String m;
	static String h;
	private ArrayList<Room_Datel.Rates> rates;
	// 网络请求返回参数
	private String SubJSON;
	private ArrayList<Room_Datel.GaranteeRules> LGaranteeRules;
	private String GaranteeRules;
	private String AddValueDesc;
	private String GaranteeRulesTypeCode;
	private ArrayList<Room_Datel.BookingRules> bookingrules;
	/**
	 * These two initializers run when the instance is built, before onCreate, so they hold
	 * whatever LogInfo referenced at that moment.
	 */
	private ArrayList<RuleValues> s_RuleValues = LogInfo.Rulevalues;
	private String aPolicy= LogInfo.aPolicy;
	private String orderid = "";
	private String getdataMassage = "";
	private String userName = "";
	private String password = "";
	private String userguoji="";
	private String useremail="";
	private ImageView sublasttimeselect;
	private static EditText roomamount;
	private static TextView sublasttime;
	private int lastminute;
	/**
	 * Left holding the last night's member rate after the price loop in getPostTask; it is not
	 * added to the form.
	 */
	private double guaranteeMoney;
	
	String mRelateName;
	String mRelatePhone;
	String mRelateEmail;
	/**是否需要填写国籍*/
	private boolean GUOJI=false;
	/**是否需要填写每间房的客人姓名*/
	private boolean Names=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// feature requests once content has been set.
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_subscribe);

		// The tasks, dialogs and listeners all use this Activity as their Context through this
		// field.
		context = this;
		// 登录保存信息
		sp = HotelDestine.this.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);

		// Views are looked up before any extras are read, because the flag == 1 block below writes
		// straight into them.
		btview();

		Bundle bundle = getIntent().getExtras();

		/*===================================接收hotel上的参数===========================*/
		flag = bundle.getInt("flag");
		nh_hotel_name = bundle.getString("s_hotelName");
		nh_hotel_id = bundle.getString("s_hotelId");
		inData = bundle.getString("indata");
		outData = bundle.getString("outdata");

		nh_room_name = bundle.getString("roomnames");
		nh_room_id = bundle.getString("roomids");

		nh_room_ratePlanID = bundle.getString("s_ratePlanID");
		nh_room_ratePlanNam = bundle.getString("s_ratePlanName");
		nh_room_ratePlanCode = bundle.getString("s_ratePlanCode");
		nh_room_currencyCode = bundle.getString("s_currencyCode");

		// Raw per-night text; below it is stripped down into the price-detail dialog text.
		everyday = bundle.getString("edate");
		// Guarantee description; it is appended to the hint text and, when not empty, decides
		// whether the guarantee logic in getPostTask runs.
		GaranteeRules = bundle.getString("s_GaranteeRules");
		AddValueDesc = bundle.getString("AddValueDesc");
		nh_room_guestTypeCode = bundle.getString("s_guestTypeCode");

		// These preference keys hold the saved contact details and login; onResume reads the same
		// keys again.
		username = sp.getString("relateName", "");
		userphones = sp.getString("relatePhone", "");
		userName = sp.getString("username", "");
		userguoji = sp.getString("guoji", "");
		useremail=  sp.getString("relateEmail", "");
		// The saved username is turned into bytes in the platform default charset and each byte is
		// read back as one ISO-8859-1 char. The form entity later writes those chars back as the
		// same bytes, so the server receives the original byte sequence percent-encoded. For
		// example, a three-byte UTF-8 character becomes three chars and then three %XX escapes.
		try {
			userName = new String(sp.getString("username", "").getBytes(),
					"ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		password = sp.getString("password", "");

		// A non-empty saved username marks the session as logged in. An empty one leaves
		// LogInfo.IS_LOGIN as it already was.
		if (userName.equals("")) {

		} else {
			LogInfo.IS_LOGIN=true;
		}
		
		// finish() only schedules the close, so the rest of onCreate still runs after the login
		// screen has been started.
		if(!LogInfo.IS_LOGIN){
			context.startActivity(new Intent(context, LoginActivity.class));
			finish();
		}
		
		if (flag == 1) {

			/*===================================输出参数=========================*/
			subhotelname.setText(nh_hotel_name);
			subroom.setText(nh_room_name);
			subintotimeshow.setText(inData);
			subcheckintimeshow.setText(outData);

			subname.setText(username);
			subphone.setText(userphones);
			subguoji1.setText(userguoji);
			subusermeile.setText(useremail);

			// 截取 每天价格
			detailmesg4 = everyday.replace("[", "").replace("]", "")
					.replace(",", "").replace("T00:00:00", "").replace(" ", "");
			
			LGaranteeRules = LogInfo.GaranteeRules;
			// Only the first guarantee rule's type code is kept. With an empty list it stays null,
			// and getPostTask compares it with equals whenever GaranteeRules is not empty.
			if(LGaranteeRules.size()>0){
				GaranteeRulesTypeCode = LGaranteeRules.get(0).GaranteeRulesTypeCode;
			}

			/*===================================.计算每天总价格=====================*/

			rates = LogInfo.Rates;
			// allprie is the sum of MemberRate over every night for one room; for example, rates
			// 199 and 159 give 358.0. It starts at 0 and only this loop adds to it, and the room
			// buttons later multiply it by the room count.
			int reta = rates.size();
			for (int j = 0; j < reta; j++) {
				price = rates.get(j).MemberRate;
				allprie += price;
			}

			benefit = (int) (allprie * benefitback);
			amount.setText("￥" + allprie);
			backmoney.setText("￥" + benefit);
			
			// Booking rule code "1" asks for guest nationality and code "2" asks for a name per
			// room. When a code appears more than once, the description of the last one is kept.
			bookingrules = LogInfo.bookingrulies;
			int bookrules=bookingrules.size();
			if (bookrules>0) {
				for (int i = 0; i < bookrules; i++) {
					String guoji = bookingrules.get(i).BookingRuleTypeCode;
					if (guoji.equals("1")) {
						GUOJI=true;
						Description = bookingrules.get(i).Description;
					}
					if (guoji.equals("2")) {
						Names=true;
						Description2 = bookingrules.get(i).Description;
					}
				}
				// Builds the hint text as nationality rule, name rule, guarantee text and
				// added-value text, one per line, using the first branch that matches. Every
				// capital N in the name rule is replaced by the room count, so "N guests" with 3
				// rooms reads "3 guests". The same chain is repeated in both room buttons so the
				// count stays current.
				if (Description2!=null&&Description!=null) {
					Description3=Description+"\n"+
					Description2.replace("N", roomamounts+"")+"\n"+
					GaranteeRules+"\n"+
					AddValueDesc;
					tishi.setText(Description3);
				}else if(Description!=null){
					Description3=Description+"\n"+
					GaranteeRules+"\n"+
					AddValueDesc;
					tishi.setText(Description3);
				}else if (Description2==null&&Description==null) {
					Description4=
					GaranteeRules+"\n"+
					AddValueDesc;
					tishi.setText(Description4);
				}else if (Description2!=null&&Description==null) {
					Description3=Description2.replace("N", roomamounts+"")+"\n"+
					GaranteeRules+"\n"+
					AddValueDesc;
					tishi.setText(Description3);
				}else if (Description2==null&&Description==null) {
					Description3=
					GaranteeRules+"\n"+
					AddValueDesc;
					tishi.setText(Description3);
				}

			}
			
			// Sets the hint even when the booking rule list is empty, because the block above only
			// runs for a non-empty list.
			if (Description2==null&&Description==null) {
				Description3=
				GaranteeRules+"\n"+
				AddValueDesc;
				tishi.setText(Description3);
			}
			
			// The Guoji row holds the first guest's nationality field, so it is shown on entry
			// only when nationality is required.
			if(GUOJI){
				Guoji.setVisibility(LinearLayout.VISIBLE);
			}else{
				Guoji.setVisibility(LinearLayout.GONE);
			}

			onClick();
		}

	}

	/**
	 * Creates one progress dialog lazily and reuses it for both tasks. It can be cancelled, which
	 * hides it but does not stop the running task.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		} else {
			mProgressDialog.show();

		}
		return mProgressDialog;

	}

	/**
	 * dismiss can throw IllegalArgumentException, for example when the dialog's window is no
	 * longer attached; that case is ignored.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// Do nothing.
		}
	}

	/**
	 * doInBackground does no work and returns false. The real checking happens in onPostExecute on
	 * the UI thread, so the progress dialog is shown only briefly around it.
	 */
	public class getDataTask extends AsyncTask<String, Boolean, Boolean> {
		String jsonstrin = null;
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {

			return flag;
		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			dismissProgressDialog();

			/*====================================联系人姓名=============================*/
			try {
				// Exactly one of the three name sections below runs, because their conditions on
				// GUOJI and Names never overlap. After that, the phone check can only clear
				// postkey, so a missing phone number always blocks the post.
				postkey = true;

				// With neither booking rule, all five room counts need only the contact name; it
				// is kept as subnamea, re-encoded the same way as the username.
				if (!GUOJI&&!Names) {
					switch (type) {
					case 1:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空",
									Toast.LENGTH_SHORT).show();
							postkey = false;
						} else {
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					case 2:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空",
									Toast.LENGTH_SHORT).show();
							postkey = false;
						} else {
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;

					case 3:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空",
									Toast.LENGTH_SHORT).show();
							postkey = false;
						} else {
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					case 4:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空",
									Toast.LENGTH_SHORT).show();
							postkey = false;
						} else {
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					case 5:
						if (subname.getText().toString().equals("")) {
							Toast.makeText(context, "联系人姓名不能为空",
									Toast.LENGTH_SHORT).show();
							postkey = false;
						} else {
							try {
								name = subname.getText().toString();
								subnamea = new String(name.getBytes(),"iso8859-1");
								postkey = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					}
					
				}

				/*====================================名字国籍=============================*/

					// A nationality without names per room asks one guest: the one-room case.
					if (GUOJI) {
						switch (Names ? type : 1) {

						case 1:
							if (subname.getText().toString().equals("")||
									(subguoji1.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名或国籍不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
									
								subnamea = new String(subname.getText()
										.toString().getBytes(), "iso8859-1");

								subguojia = new String(subguoji1.getText()
										.toString().getBytes(), "iso8859-1");
									

								postkey = true;
							}

							break;

						// Two rooms need two name-and-nationality pairs. Each larger case adds the
						// next pair, and a single empty field blocks the whole set.
						case 2:
							if (subname.getText().toString().equals("")||(subguoji1.getText().toString().equals(""))||
									(subname2.getText().toString().equals(""))||(subguoji2.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名或国籍不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								subnamea = new String(subname.getText()
										.toString().getBytes(), "iso8859-1");
								subguojia = new String(subguoji1.getText()
										.toString().getBytes(), "iso8859-1");
								subnameb = new String(subname2.getText()
										.toString().getBytes(), "iso8859-1");
								subguojib = new String(subguoji2.getText()
										.toString().getBytes(), "iso8859-1");
								postkey = true;
							}

							break;

						case 3:
							if (subname.getText().toString().equals("")||(subguoji1.getText().toString().equals(""))||
									(subname2.getText().toString().equals(""))||(subguoji2.getText().toString().equals(""))||
									(subname3.getText().toString().equals(""))||(subguoji3.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名或国籍不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								subnamea = new String(subname.getText()
										.toString().getBytes(), "iso8859-1");
								subguojia = new String(subguoji1.getText()
										.toString().getBytes(), "iso8859-1");
								subnameb = new String(subname2.getText()
										.toString().getBytes(), "iso8859-1");
								subguojib = new String(subguoji2.getText()
										.toString().getBytes(), "iso8859-1");
								subnamec = new String(subname3.getText()
										.toString().getBytes(), "iso8859-1");
								subguojic = new String(subguoji3.getText()
										.toString().getBytes(), "iso8859-1");

								postkey = true;
							}

							break;
						case 4:
							if (subname.getText().toString().equals("")||(subguoji1.getText().toString().equals(""))||
									(subname2.getText().toString().equals(""))||(subguoji2.getText().toString().equals(""))||
									(subname3.getText().toString().equals(""))||(subguoji3.getText().toString().equals(""))||
									(subname4.getText().toString().equals(""))||(subguoji4.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名或国籍不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								subnamea = new String(subname.getText()
										.toString().getBytes(), "iso8859-1");
								subguojia = new String(subguoji1.getText()
										.toString().getBytes(), "iso8859-1");
								subnameb = new String(subname2.getText()
										.toString().getBytes(), "iso8859-1");
								subguojib = new String(subguoji2.getText()
										.toString().getBytes(), "iso8859-1");
								subnamec = new String(subname3.getText()
										.toString().getBytes(), "iso8859-1");
								subguojic = new String(subguoji3.getText()
										.toString().getBytes(), "iso8859-1");
								subnamed = new String(subname4.getText()
										.toString().getBytes(), "iso8859-1");
								subguojid = new String(subguoji4.getText()
										.toString().getBytes(), "iso8859-1");

								postkey = true;
							}

							break;
						case 5:
							if (subname.getText().toString().equals("")||(subguoji1.getText().toString().equals(""))||
									(subname2.getText().toString().equals(""))||(subguoji2.getText().toString().equals(""))||
									(subname3.getText().toString().equals(""))||(subguoji3.getText().toString().equals(""))||
									(subname4.getText().toString().equals(""))||(subguoji4.getText().toString().equals(""))||
									(subname5.getText().toString().equals(""))||(subguoji5.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名或国籍不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								subnamea = new String(subname.getText()
										.toString().getBytes(), "iso8859-1");
								subguojia = new String(subguoji1.getText()
										.toString().getBytes(), "iso8859-1");
								subnameb = new String(subname2.getText()
										.toString().getBytes(), "iso8859-1");
								subguojib = new String(subguoji2.getText()
										.toString().getBytes(), "iso8859-1");
								subnamec = new String(subname3.getText()
										.toString().getBytes(), "iso8859-1");
								subguojic = new String(subguoji3.getText()
										.toString().getBytes(), "iso8859-1");
								subnamed = new String(subname4.getText()
										.toString().getBytes(), "iso8859-1");
								subguojid = new String(subguoji4.getText()
										.toString().getBytes(), "iso8859-1");
								subnamee = new String(subname5.getText()
										.toString().getBytes(), "iso8859-1");
								subguojie = new String(subguoji5.getText()
										.toString().getBytes(), "iso8859-1");

								postkey = true;
							}
						}
						
					
				}
					
				
				/*====================================国内名字=============================*/


					if (!GUOJI&&Names) {
						switch (type) {
						case 1:
							if (subname.getText().toString().equals("")) {
								Toast.makeText(context, "姓名不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							break;
						case 2:
							if (subname.getText().toString().equals("")||(subname2.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									name2 = subname2.getText().toString();
									subnameb = new String(name2.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							break;

						case 3:
							if (subname.getText().toString().equals("")||
									(subname2.getText().toString().equals(""))||(subname3.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									name2 = subname2.getText().toString();
									subnameb = new String(name2.getBytes(),"iso8859-1");
									name3 = subname3.getText().toString();
									subnamec = new String(name3.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							break;
						case 4:
							if (subname.getText().toString().equals("")||
									(subname2.getText().toString().equals(""))||(subname3.getText().toString().equals(""))||
									(subname4.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									name2 = subname2.getText().toString();
									subnameb = new String(name2.getBytes(),"iso8859-1");
									name3 = subname3.getText().toString();
									subnamec = new String(name3.getBytes(),"iso8859-1");
									name4 = subname4.getText().toString();
									subnamed = new String(name4.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 5:
							if (subname.getText().toString().equals("")||(subname2.getText().toString().equals(""))||
									(subname3.getText().toString().equals(""))||(subname4.getText().toString().equals(""))||
									(subname5.getText().toString().equals(""))) {
								Toast.makeText(context, "姓名不能为空",
										Toast.LENGTH_SHORT).show();
								postkey = false;
							} else {
								try {
									name = subname.getText().toString();
									subnamea = new String(name.getBytes(),"iso8859-1");
									name2 = subname2.getText().toString();
									subnameb = new String(name2.getBytes(),"iso8859-1");
									name3 = subname3.getText().toString();
									subnamec = new String(name3.getBytes(),"iso8859-1");
									name4 = subname4.getText().toString();
									subnamed = new String(name4.getBytes(),"iso8859-1");
									name5 = subname5.getText().toString();
									subnamee = new String(name5.getBytes(),"iso8859-1");
									postkey = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						}
						
					}
			

				/*==============================联系人电话================================*/
				if (subphone.getText().toString().equals("")) {
					Toast.makeText(context, "联系人电话不能为空", Toast.LENGTH_SHORT)
							.show();
					postkey = false;
				} else {
					userphone = subphone.getText().toString();
				}

				/*==================================邮箱=====================================*/
				usermeile = subusermeile.getText().toString();

				// The post task reads the sub* fields and userphone written above, so it must be
				// started only after they are set.
				if (postkey) {
					posttask = new getPostTask();
					posttask.execute();
				} else {
					Toast.makeText(context, "请正确填写信息", Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the order form and sends it on a background thread. The result is true only when the
	 * server answers HTTP 200, and any exception while building or sending leaves it false.
	 */
	public class getPostTask extends AsyncTask<String, Boolean, Boolean> {
		String jsonstrin = null;
		boolean flaga = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The STIDUtil.toSTID string is added to the endpoint path as is, with no
				// separator inserted here.
				String stid = STIDUtil.toSTID(context);
				String dingdanur = "http://jdzt.hotel-order.example/api/elapi/hotel_order.php"
						+ stid;

				// Counts the API call before the request is made, so failed submissions are
				// counted too.
				Statistic.callApiCount(dingdanur, "提交订单");

				HttpPost subok = new HttpPost(dingdanur);
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();

				/*=========================================登录名==============================================*/ 
				params1.add(new BasicNameValuePair("welrolio_username", userName));

				// The password is not sent as stored; it first goes through MD5.toMD5.
				params1.add(new BasicNameValuePair("welrolio_password", MD5
						.toMD5(password)));

				params1.add(new BasicNameValuePair("act",
						"newresv"));

				params1.add(new BasicNameValuePair("hotelId",
						nh_hotel_id));

				// Chinese or other non-ASCII text such as hotel, room and rate plan names gets the
				// same byte-to-char re-encoding as the username, so the form entity reproduces the
				// original bytes.
				String BJ_nh_hotel_name = new String(nh_hotel_name.getBytes(),
						"iso8859-1");
				params1.add(new BasicNameValuePair("hotelName",
						BJ_nh_hotel_name));

				params1.add(new BasicNameValuePair("roomTypeId",
						nh_room_id));

				String BJ_nh_room_name = new String(nh_room_name.getBytes(),
						"iso8859-1");
				params1.add(new BasicNameValuePair("roomName", BJ_nh_room_name));

				params1.add(new BasicNameValuePair("ratePlanID",
						nh_room_ratePlanID));

				params1.add(new BasicNameValuePair("ratePlanCode",
						nh_room_ratePlanCode));

				params1.add(new BasicNameValuePair("ratePlanName",
						new String(nh_room_ratePlanNam.getBytes(), "iso8859-1")));

				params1.add(new BasicNameValuePair("currencyCode",
						nh_room_currencyCode));

				// Check-in and check-out dates are sent exactly as they arrived in the Intent
				// extras.
				params1.add(new BasicNameValuePair("startDate", inData));

				params1.add(new BasicNameValuePair("endDate", outData));

				// A null GaranteeRules would throw here; the outer catch then turns it into a
				// false result and the network-error dialog.
				if (!GaranteeRules.equals("")) {
					params1.add(new BasicNameValuePair("guaranteeDesc",
							new String(GaranteeRules.getBytes(), "iso8859-1")));
				}

				params1.add(new BasicNameValuePair("guestTypeCode",
						nh_room_guestTypeCode));

				params1.add(new BasicNameValuePair("rooms", roomamounts + ""));

				// The hour becomes a whole-hour string, so 18 is sent as "18:00" and 24 as
				// "24:00".
				params1.add(new BasicNameValuePair("holdTime", timeh + ":00"));

				params1.add(new BasicNameValuePair("hotelTip",
						new String(aPolicy.getBytes(), "iso8859-1")));
				
				String dataprice;

				// One "price[]" entry per night, written as the member rate, a pipe and that
				// night's Data value; a rate of 199.0 gives "199.0|" followed by the Data text.
				// The server receives them in the order of the rate list.
				int subprince = rates.size();
				for (int i = 0; i < subprince; i++) {
					 dataprice = rates.get(i).MemberRate +"|"+
							rates.get(i).Data;
					params1.add(new BasicNameValuePair("price[]", dataprice));

					guaranteeMoney = rates.get(i).MemberRate;
				}

				/*====================================担保===========================================*/ 
				String IsArriveTimeVouch;
				String IsRoomCountVouch;
				String pass;

				
				// Without a guarantee description the order is sent as not guaranteed with
				// isChange "1", and the rule values are not read at all.
				if (GaranteeRules.equals("")) {
					nh_room_isGarantee = "0";
					params1.add(new BasicNameValuePair("isGarantee",
							nh_room_isGarantee));

					nh_room_isChange = "1";
					params1.add(new BasicNameValuePair("isChange",
							nh_room_isChange));
				} else {

					// 以担保方式分类 START
					if (GaranteeRulesTypeCode.equals("1")) {
						String IsArriveTimeVouchh = s_RuleValues
								.get(0).IsArriveTimeVouch;
						if (IsArriveTimeVouchh.equals("0")) {
							pass = "1";
						} else {
							pass = "2";
						}
					} else {
						IsArriveTimeVouch = s_RuleValues
								.get(0).IsArriveTimeVouch;
						IsRoomCountVouch = s_RuleValues
								.get(0).IsRoomCountVouch;
						IsArriveTimeVouch = s_RuleValues
								.get(0).IsArriveTimeVouch;
						if (IsRoomCountVouch.equals("1")) {
							if (IsArriveTimeVouch.equals("0")) {
								pass = "3";
							} else {
								pass = "4";
							}
						} else {
							pass = "0";
						}
					}
					// 以担保方式分类 END

					// 担保判断是否执行
					switch (Integer.parseInt(pass)) {
					case 0:
						nh_room_isGarantee = "0";
						params1.add(new BasicNameValuePair("isGarantee",
								nh_room_isGarantee));
						nh_room_isChange = "1";
						params1.add(new BasicNameValuePair("isChange",
								nh_room_isChange));
						break;
					case 1:
						nh_room_isGarantee = "1";
						params1.add(new BasicNameValuePair("isGarantee",
								nh_room_isGarantee));
						if (s_RuleValues.size() > 0) {
							String ischange = s_RuleValues.get(0)
									.getIsChange();
							if (ischange.equals("1")) {
								params1.add(new BasicNameValuePair("isChange",
										"1"));
							} else {
								params1.add(new BasicNameValuePair("isChange",
										"2"));
							}
						}

						break;

					case 2:
						IsArriveTimeVouch = s_RuleValues
								.get(0).IsArriveTimeVouch;
						if (IsArriveTimeVouch.equals("1")) {
							// Start and end hours are taken from whole-hour strings by removing
							// ":00", so "18:00" gives 18; an end that falls on the next day gets
							// 24 added.
							String startH = s_RuleValues
									.get(0).ArriveStatTime.replace(":00", "");
							String endH = s_RuleValues.get(0).ArriveEndTime
									.replace(":00", "");
							String IST = s_RuleValues.get(0).IsTomorrow;
							int StartH = Integer.parseInt(startH);
							int EndH = Integer.parseInt(endH);
							int roomH = timeh;
							if (IST.equals("1")) {
								EndH = EndH + 24;
							}

							// Both window ends are exclusive. For a window from 18 to 6 next day
							// (18 to 30), a hold hour of 20 is guaranteed and a hold hour of 18 is
							// not.
							if (roomH > StartH && roomH < EndH) {
								nh_room_isGarantee = "1";
								params1.add(new BasicNameValuePair("isGarantee",
										nh_room_isGarantee));

								if (s_RuleValues.size() > 0) {
									String ischange = s_RuleValues.get(0)
											.getIsChange();
									if (ischange.equals("1")) {
										params1.add(new BasicNameValuePair(
												"isChange", "1"));
									} else {
										params1.add(new BasicNameValuePair(
												"isChange", "2"));
									}
								}
							} else {
								nh_room_isGarantee = "0";
								params1.add(new BasicNameValuePair("isGarantee",
										nh_room_isGarantee));

								nh_room_isChange = "1";
								params1.add(new BasicNameValuePair("isChange",
										nh_room_isChange));
							}
						} else {

							nh_room_isGarantee = "0";
							params1.add(new BasicNameValuePair("isGarantee",
									nh_room_isGarantee));

							nh_room_isChange = "1";
							params1.add(new BasicNameValuePair("isChange",
									nh_room_isChange));
						}
						break;

					// Room-count guarantee decides this case on its own, with no check of the hold
					// hour or the number of rooms.
					case 3:
						IsRoomCountVouch = s_RuleValues
								.get(0).IsRoomCountVouch;

						if (IsRoomCountVouch.equals("1")) {
							nh_room_isGarantee = "1";
							params1.add(new BasicNameValuePair("isGarantee",
									nh_room_isGarantee));

							if (s_RuleValues.size() > 0) {
								String ischange = s_RuleValues.get(0)
										.getIsChange();
								if (ischange.equals("1")) {
									params1.add(new BasicNameValuePair(
											"isChange", "1"));
								} else {
									params1.add(new BasicNameValuePair(
											"isChange", "2"));
								}
							}
						} else {
							nh_room_isGarantee = "0";
							params1.add(new BasicNameValuePair("isGarantee",
									nh_room_isGarantee));

							nh_room_isChange = "1";
							params1.add(new BasicNameValuePair("isChange",
									nh_room_isChange));
						}
						
						break;

					case 4:
						String IsArriveTimeVouchs =
								s_RuleValues.get(0).IsArriveTimeVouch;
						String IsRoomCountVouchs =
								s_RuleValues.get(0).IsRoomCountVouch;
						// Either flag set to "1" is enough to guarantee the order in this case.
						if (IsArriveTimeVouchs.equals("1")||IsRoomCountVouchs.equals("1")) {
							nh_room_isGarantee = "1";
							params1.add(new BasicNameValuePair("isGarantee",
									nh_room_isGarantee));

							if (s_RuleValues.size() > 0) {
								String ischange = s_RuleValues.get(0)
										.getIsChange();
								if (ischange.equals("1")) {
									params1.add(new BasicNameValuePair(
											"isChange", "1"));
								} else {
									params1.add(new BasicNameValuePair(
											"isChange", "2"));
								}
							}
						}else {
								nh_room_isGarantee = "0";
								params1.add(new BasicNameValuePair("isGarantee",
										nh_room_isGarantee));

								nh_room_isChange = "1";
								params1.add(new BasicNameValuePair("isChange",
										nh_room_isChange));
							}
						break;
					}// 担保最后结束switch
				}// 判断是否执行担保

				/*=======================================联系人姓名===============================================*/
			if (!GUOJI&&!Names) {
				
					switch (type) {
					case 1:
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										
										postkey = true;
						break;
					case 2:
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										
										postkey = true;
						break;
					case 3:
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										
										postkey = true;
						break;
					case 4:
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										
										postkey = true;
						break;

					case 5:
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										
										postkey = true;
						break;

					}
				
			}
				/*=======================================姓名国籍===============================================*/ 
				
				if (GUOJI) {
					
						// Names and nationalities are added alternately, one pair per guest, so
						// each nationality follows the name it belongs to.
						switch (Names ? type : 1) {
						case 1:
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamea));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojia));
											postkey = true;
							break;
						case 2:
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamea));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojia));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnameb));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojib));
											postkey = true;
							break;
						case 3:
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamea));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojia));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnameb));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojib));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamec));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojic));
											postkey = true;
							break;
						case 4:
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamea));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojia));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnameb));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojib));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamec));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojic));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamed));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojid));
											postkey = true;
							break;

						case 5:
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamea));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojia));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnameb));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojib));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamec));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojic));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamed));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojid));
											params1.add(new BasicNameValuePair(
													"guestName[]", subnamee));
											params1.add(new BasicNameValuePair(
													"guestNationality[]", subguojie));
											postkey = true;
							break;
						}
					
				}
				/*=======================================姓名===============================================*/ 
				
				if (!GUOJI&&Names) {
					
						switch (type) {
						case 1:

										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
							
										postkey = true;
						
							break;
						case 2:
										
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnameb));
									
										postkey = true;
						
							break;
						case 3:
										
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnameb));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamec));
									
										postkey = true;
						
							break;
						case 4:
									
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnameb));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamec));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamed));
										postkey = true;
							
							break;
						case 5:
							
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamea));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnameb));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamec));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamed));
										params1.add(new BasicNameValuePair(
												"guestName[]", subnamee));
										postkey = true;
							
							break;
						}
					

				}

				/*========================================= 用户电话号码 ===========================================*/
				params1.add(new BasicNameValuePair("mobile", userphone));

				/*========================================= 用户邮箱 ================================================ */
				params1.add(new BasicNameValuePair("email", usermeile));

				// The booking source is a fixed value for every order sent from this screen.
				params1.add(new BasicNameValuePair("source",
						"5"));


				// Every guest section above sets postkey to true for room counts 1 to 5, so this
				// branch decides the send in that range.
				if (postkey) {
					try {
						// UrlEncodedFormEntity without a charset argument encodes as ISO-8859-1,
						// which turns each re-encoded char back into its original byte.
						subok.setEntity(new UrlEncodedFormEntity(params1));
						HttpClient httpClient = new DefaultHttpClient();
						HttpResponse response = httpClient.execute(subok);
						// Only a 200 reply is kept in SubJSON and counts as success; any other
						// status leaves the result false without reading the body.
						if (response.getStatusLine().getStatusCode() == 200) {
							String strResponse = EntityUtils.toString(response
									.getEntity());
							SubJSON = strResponse;
							flaga = true;
						}
						// The sent parameter list is stored on LogInfo after every request that
						// completes, whatever its status.
						LogInfo.paramsmesg = params1;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "请正确填写信息", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flaga;
		}

		@Override
		protected void onPostExecute(Boolean flaga) {
			super.onPostExecute(flaga);

			dismissProgressDialog();
			// A false result covers exceptions and non-200 replies alike, and both show the same
			// network-error dialog.
			if (flaga == false) {
				new AlertDialog.Builder(context)
						.setTitle("操作失败")
						.setMessage("网络异常，请检查网络设置或稍后再试")
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();

			} else {
				// SubJSON is only set on a 200 reply, so postJSON gets it only on the success
				// path.
				postJSON(SubJSON);

			}

		}
	}

	/**
	 * Must run after setContentView, since findViewById searches the layout that was set. The
	 * subguoji1 field doubles as the first guest's nationality field.
	 */
	public void btview() {
		subhotelname = (TextView) findViewById(R.id.subhotelname);
		subroom = (TextView) findViewById(R.id.subroom);
		subintotimeshow = (TextView) findViewById(R.id.subintotimeshow);
		subcheckintimeshow = (TextView) findViewById(R.id.subcheckintimeshow);
		submessage = (TextView) findViewById(R.id.submessage);
		amount = (TextView) findViewById(R.id.amount);
		backmoney = (TextView) findViewById(R.id.backmoney);
		time_h = (TextView) findViewById(R.id.time_h);
		time_m = (TextView) findViewById(R.id.time_m);
		time_mu = (Button) findViewById(R.id.time_mu);
		time_up = (Button) findViewById(R.id.time_pu);
		detailselect = (ImageView) findViewById(R.id.detailselect);
		subname = (EditText) findViewById(R.id.subname);
		subphone = (EditText) findViewById(R.id.subphone);
		subusermeile = (EditText) findViewById(R.id.submessage2);
		Name1 = (TextView) findViewById(R.id.Name1);
		Guoji1 = (TextView) findViewById(R.id.Guoji1);
		subOK = (Button) findViewById(R.id.subOK);
		roommu = (Button) findViewById(R.id.roommu);
		roompu = (Button) findViewById(R.id.roompu);
		RoomOunt = (TextView) findViewById(R.id.RoomOunt);
		subscribeltable = (TextView) findViewById(R.id.subscribeltable);
		tishi = (TextView) findViewById(R.id.tishi);

		/* 初始隐藏组件 */
		GN2 = (LinearLayout) findViewById(R.id.GN2);
		GN3 = (LinearLayout) findViewById(R.id.GN3);
		GN4 = (LinearLayout) findViewById(R.id.GN4);
		GN5 = (LinearLayout) findViewById(R.id.GN5);

		/* 国籍布局 */
		Guoji = (LinearLayout) findViewById(R.id.Guoji);
		Guoji2 = (LinearLayout) findViewById(R.id.Guoji2);
		Guoji3 = (LinearLayout) findViewById(R.id.Guoji3);
		Guoji4 = (LinearLayout) findViewById(R.id.Guoji4);
		Guoji5 = (LinearLayout) findViewById(R.id.Guoji5);

		/* 名字布局 */
		Name2 = (LinearLayout) findViewById(R.id.Name2);
		Name3 = (LinearLayout) findViewById(R.id.Name3);
		Name4 = (LinearLayout) findViewById(R.id.Name4);
		Name5 = (LinearLayout) findViewById(R.id.Name5);

		/* 名字文本 */
		subname2 = (EditText) findViewById(R.id.subname2);
		subname3 = (EditText) findViewById(R.id.subname3);
		subname4 = (EditText) findViewById(R.id.subname4);
		subname5 = (EditText) findViewById(R.id.subname5);

		/* 国籍文本 */
		subguoji1 = (EditText) findViewById(R.id.subguoji1);
		subguoji2 = (EditText) findViewById(R.id.subguoji2);
		subguoji3 = (EditText) findViewById(R.id.subguoji3);
		subguoji4 = (EditText) findViewById(R.id.subguoji4);
		subguoji5 = (EditText) findViewById(R.id.subguoji5);

	}

	private void onClick() {
		// The dialog shows the per-night text prepared in onCreate; it is not updated when the
		// room count changes.
		detailselect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new AlertDialog.Builder(HotelDestine.this)
						.setTitle("价格详情")
						.setMessage(detailmesg4)
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();

			}

		});

		time_mu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The two conditions allow steps only between 6 and 24, so pressing minus at 6 or
				// plus at 24 does nothing.
				if (timeh > 6 && timeh <= 24) {
					timeh--;
					time_h.setText(timeh+"");
				}
			}

		});

		time_up.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (timeh >= 6 && timeh < 24) {
					timeh++;
					time_h.setText(timeh+"");
					
				}
			}

		});

		roommu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The total here is the room count times the one-room total, without rounding, so
				// 3 rooms at 358.0 show 1074.0 and a rebate of 85.
				if (roomamounts > 1) {
					roomamounts--;
					// GNmov must run before the hint text is rebuilt, so the visible rows match
					// the new count; type is updated inside it.
					GNmov(roomamounts);
					RoomOunt.setText(roomamounts + "");
					double priceall = roomamounts * allprie;
					benefit = (int) (benefitback * priceall);
					amount.setText("￥" + priceall);
					backmoney.setText("￥" + benefit);
					
					if (Description2!=null&&Description!=null) {
						Description3=Description+"\n"+
						Description2.replace("N", roomamounts+"")+"\n"+
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}else if(Description!=null){
						Description3=Description+"\n"+
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}else if (Description2==null&&Description==null) {
						Description4=
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description4);
					}else if (Description2!=null&&Description==null) {
						Description3=Description2.replace("N", roomamounts+"")+"\n"+
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}else if (Description2==null&&Description==null) {
						Description3=
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}

				}
			}

		});

		roompu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The upper limit of 5 matches the five guest rows and the highest case in every
				// guest switch.
				if (roomamounts < 5) {
					roomamounts++;
					GNmov(roomamounts);
					RoomOunt.setText(roomamounts + "");

					// Rounds to two decimals: the total is multiplied by 100, rounded to a long
					// and divided back, so 3 times 119.9 shows 359.7 even if the raw product has
					// floating-point noise.
					double pricealls = (double) Math.round((roomamounts * allprie) * 100) / 100;
					benefit = (int) (benefitback * pricealls);
					amount.setText("￥" + pricealls);
					backmoney.setText("￥" + benefit);
					
					if (Description2!=null&&Description!=null) {
						Description3=Description+"\n"+
						Description2.replace("N", roomamounts+"")+"\n"+
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}else if(Description!=null){
						Description3=Description+"\n"+
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}else if (Description2==null&&Description==null) {
						Description4=
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description4);
					}else if (Description2!=null&&Description==null) {
						Description3=Description2.replace("N", roomamounts+"")+"\n"+
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}else if (Description2==null&&Description==null) {
						Description3=
						GaranteeRules+"\n"+
						AddValueDesc;
						tishi.setText(Description3);
					}
					
				}
			}

		});

		subOK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Checks the login flag at click time, so a login finished after this screen
				// opened lets the order go ahead.
				if (LogInfo.IS_LOGIN) {
					task = new getDataTask();
					task.execute();
				} else {
					context.startActivity(new Intent(context,
							LoginActivity.class));
				}
			}

		});

	}

	/* 动态加减客人框 */
	public void GNmov(int roomamounts) {

		// Sets type first, so the check and send steps use the same count that was just applied to
		// the rows.
		type = roomamounts;

		switch (type) {

		case 1:
			// GN2 to GN5 are the rows for guests two to five. They are shown only when names per
			// room are required, and their nationality parts only when nationality is also
			// required.
			if (GUOJI||Names) {
									Guoji.setVisibility(LinearLayout.VISIBLE);
									
									if (GUOJI&&Names) {
										Guoji1.setText("国   籍 :");
										Name1.setText("姓   名:");
									
										GN2.setVisibility(LinearLayout.GONE);
										GN3.setVisibility(LinearLayout.GONE);
										GN4.setVisibility(LinearLayout.GONE);
										GN5.setVisibility(LinearLayout.GONE);
									}if (!GUOJI&&Names) {
										Name1.setText("姓   名:");
										Guoji.setVisibility(LinearLayout.GONE);
										
										GN2.setVisibility(LinearLayout.GONE);
										GN3.setVisibility(LinearLayout.GONE);
										GN4.setVisibility(LinearLayout.GONE);
										GN5.setVisibility(LinearLayout.GONE);
									}
									
			}else{
				
				/* 国籍文本 */
				Guoji.setVisibility(LinearLayout.GONE);
				
				GN2.setVisibility(LinearLayout.GONE);
				GN3.setVisibility(LinearLayout.GONE);
				GN4.setVisibility(LinearLayout.GONE);
				GN5.setVisibility(LinearLayout.GONE);
			}
			break;

		case 2:
			if (GUOJI||Names) {
				
				// With nationality required but no names per room, only the first guest's
				// nationality row is shown, and the GN rows keep whatever visibility they already
				// had.
				if (GUOJI&&!Names) {
					Guoji.setVisibility(LinearLayout.VISIBLE);
				}
				if (GUOJI&&Names) {
					Guoji.setVisibility(LinearLayout.VISIBLE);

					
					// With more than one guest row, the first row's labels are numbered "1" so
					// they match the rows below.
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");

					
					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.VISIBLE);
					GN3.setVisibility(LinearLayout.GONE);
					GN4.setVisibility(LinearLayout.GONE);
					GN5.setVisibility(LinearLayout.GONE);
				}
				if (!GUOJI&&Names) {
					Guoji.setVisibility(LinearLayout.GONE);
					Name1.setText("姓   名1:");

					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.GONE);
					GN3.setVisibility(LinearLayout.GONE);
					GN4.setVisibility(LinearLayout.GONE);
					GN5.setVisibility(LinearLayout.GONE);
				}

			}else{
				
				/* 国籍文本 */
				Guoji.setVisibility(LinearLayout.GONE);
				
				GN2.setVisibility(LinearLayout.GONE);
				GN3.setVisibility(LinearLayout.GONE);
				GN4.setVisibility(LinearLayout.GONE);
				GN5.setVisibility(LinearLayout.GONE);
			}

			break;
		case 3:

			if (GUOJI||Names) {
				if (GUOJI&&!Names) {
					Guoji.setVisibility(LinearLayout.VISIBLE);
				}
				if (GUOJI&&Names) {
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");

					Guoji.setVisibility(LinearLayout.VISIBLE);
					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.VISIBLE);
					GN3.setVisibility(LinearLayout.VISIBLE);
					Name3.setVisibility(LinearLayout.VISIBLE);
					Guoji3.setVisibility(LinearLayout.VISIBLE);

					GN4.setVisibility(LinearLayout.GONE);
					GN5.setVisibility(LinearLayout.GONE);
				}
				if (!GUOJI&&Names) {
					Guoji.setVisibility(LinearLayout.GONE);
					Name1.setText("姓   名1:");

					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.GONE);
					GN3.setVisibility(LinearLayout.VISIBLE);
					Name3.setVisibility(LinearLayout.VISIBLE);
					Guoji3.setVisibility(LinearLayout.GONE);

					GN4.setVisibility(LinearLayout.GONE);
					GN5.setVisibility(LinearLayout.GONE);
				}

			}else{
				
				/* 国籍文本 */
				Guoji.setVisibility(LinearLayout.GONE);
				
				GN2.setVisibility(LinearLayout.GONE);
				GN3.setVisibility(LinearLayout.GONE);
				GN4.setVisibility(LinearLayout.GONE);
				GN5.setVisibility(LinearLayout.GONE);
			}

			break;
		case 4:
			if (GUOJI||Names) {
				if (GUOJI&&!Names) {
					Guoji.setVisibility(LinearLayout.VISIBLE);
					
				}
				if (GUOJI&&Names) {
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");

					Guoji.setVisibility(LinearLayout.VISIBLE);
					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.VISIBLE);
					GN3.setVisibility(LinearLayout.VISIBLE);
					Name3.setVisibility(LinearLayout.VISIBLE);
					Guoji3.setVisibility(LinearLayout.VISIBLE);

					GN4.setVisibility(LinearLayout.VISIBLE);
					Name4.setVisibility(LinearLayout.VISIBLE);
					Guoji4.setVisibility(LinearLayout.VISIBLE);

					GN5.setVisibility(LinearLayout.GONE);
				}
				if (!GUOJI&&Names) {
					Name1.setText("姓   名1:");

					Guoji.setVisibility(LinearLayout.GONE);
					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.GONE);
					GN3.setVisibility(LinearLayout.VISIBLE);
					Name3.setVisibility(LinearLayout.VISIBLE);
					Guoji3.setVisibility(LinearLayout.GONE);
					GN4.setVisibility(LinearLayout.VISIBLE);
					Name4.setVisibility(LinearLayout.VISIBLE);

					GN5.setVisibility(LinearLayout.GONE);
				}

			}else{
				
				/* 国籍文本 */
				Guoji.setVisibility(LinearLayout.GONE);
				
				GN2.setVisibility(LinearLayout.GONE);
				GN3.setVisibility(LinearLayout.GONE);
				GN4.setVisibility(LinearLayout.GONE);
				GN5.setVisibility(LinearLayout.GONE);
			}

			break;

		case 5:
			if (GUOJI||Names) {
				if (GUOJI&&!Names) {
					Guoji.setVisibility(LinearLayout.VISIBLE);
					
				}
				if (GUOJI&&Names) {
					Guoji1.setText("国   籍 1:");
					Name1.setText("姓   名1:");

					Guoji.setVisibility(LinearLayout.VISIBLE);
					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.VISIBLE);
					GN3.setVisibility(LinearLayout.VISIBLE);
					Name3.setVisibility(LinearLayout.VISIBLE);
					Guoji3.setVisibility(LinearLayout.VISIBLE);
					GN4.setVisibility(LinearLayout.VISIBLE);
					Name4.setVisibility(LinearLayout.VISIBLE);
					Guoji4.setVisibility(LinearLayout.VISIBLE);
					GN5.setVisibility(LinearLayout.VISIBLE);
					Name5.setVisibility(LinearLayout.VISIBLE);
					Guoji5.setVisibility(LinearLayout.VISIBLE);
				}
				if (!GUOJI&&Names) {
					
					Name1.setText("姓   名1:");

					Guoji.setVisibility(LinearLayout.GONE);
					GN2.setVisibility(LinearLayout.VISIBLE);
					Name2.setVisibility(LinearLayout.VISIBLE);
					Guoji2.setVisibility(LinearLayout.GONE);
					GN3.setVisibility(LinearLayout.VISIBLE);
					Name3.setVisibility(LinearLayout.VISIBLE);
					Guoji3.setVisibility(LinearLayout.GONE);
					GN4.setVisibility(LinearLayout.VISIBLE);
					Name4.setVisibility(LinearLayout.VISIBLE);
					GN5.setVisibility(LinearLayout.VISIBLE);
					Name5.setVisibility(LinearLayout.VISIBLE);
				}

			}else{
				
				/* 国籍文本 */
				Guoji.setVisibility(LinearLayout.GONE);
				
				GN2.setVisibility(LinearLayout.GONE);
				GN3.setVisibility(LinearLayout.GONE);
				GN4.setVisibility(LinearLayout.GONE);
				GN5.setVisibility(LinearLayout.GONE);
			}
			break;
		}

	}

	/**
	 * Month is stored zero-based and shown plus one, so a month value of 0 prints as 1. The
	 * check-out method below does the same into the other text view.
	 */
	public void updateDisplayintotime() {
		subintotimeshow.setText(new StringBuilder().append(year).append("-")
				.append((month + 1)).append("-").append(day));
	}

	/**
	 * Parses both dates as yyyy-MM-dd and counts whole days between them by integer division of
	 * the millisecond gap, so dates three days apart give 3. If either date fails to parse, it
	 * stays null and the subtraction throws.
	 */
	public static void dealDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(inData);
			d2 = df.parse(outData);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long days = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
		nights = new Integer((int) days);
	}

	public void updateDisplaycheckintime() {
		subcheckintimeshow.setText(new StringBuilder().append(year).append("-")
				.append((month + 1)).append("-").append(day));
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * When logged in, every resume reloads the contact fields from preferences. This fills them
	 * after a return from the login screen, and it also replaces anything typed before the pause.
	 */
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
		if (LogInfo.IS_LOGIN) {
			username = sp.getString("relateName", "");
			userphones = sp.getString("relatePhone", "");
			userName = sp.getString("username", "");
			userguoji = sp.getString("guoji", "");
			useremail=  sp.getString("relateEmail", "");
			try {
				userName = new String(sp.getString("username", "").getBytes(),
						"ISO8859-1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			password = sp.getString("password", "");
			subname.setText(username);
			subphone.setText(userphones);
			subguoji1.setText(userguoji);
			subusermeile.setText(useremail);
		}
	};


	/**
	 * 数据处理
	 */
	public String postJSON(String jsonstring) {

		try {
			JSONObject jsonobject = new JSONObject(jsonstring);
			String code = jsonobject.getString("code");
			if (code.equals("1")) {
				String Uid = jsonobject.getString("guid");
				Intent intent = new Intent();
				intent.putExtra("guid", Uid);
				intent.putExtra("Description", Description3);
				intent.putExtra("welrolio_username", userName);
				// The guarantee screen gets the same MD5.toMD5 password value that was sent with
				// the order.
				intent.putExtra("welrolio_password", MD5.toMD5(password));
				intent.setClass(this, Hotle_sub_danbao.class);
				startActivity(intent);
			} else if (code.equals("0")) {
				String orderid = jsonobject.getString("orderId");
				String totalPrice = jsonobject.getString("totalPrice");
				new AlertDialog.Builder(HotelDestine.this)
						.setTitle("下单成功")
						.setMessage(
								"您的订单已经提交成功" + "\n订单号:" + orderid + "\n您的消费总额是:"+totalPrice+"元\n\n"
								+"成功入住后 点击返利中的返利按钮获得返利")
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
										LogInfo.jsonlist = true;
									}
								}).show();
			} else {
				String msg = jsonobject.getString("msg");
				new AlertDialog.Builder(HotelDestine.this)
						.setTitle("下单失败了")
						.setMessage("失败原因:" + msg)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonstring;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the statistics page started by Statistic.callPage in onResume, once the screen is
		// destroyed.
		Statistic.pageEnd();
	}
}
