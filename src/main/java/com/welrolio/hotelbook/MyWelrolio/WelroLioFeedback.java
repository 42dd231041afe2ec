/*
 * Shows the user's rebate list with a header giving the total rebate. It shares the order-list
 * flow: stored credentials decide between the login prompt and a getDataTask fetch, and the task
 * posts them with an MD5 password and a fixed first page of 10. The response goes to postJSON,
 * which fills checkinModel rows behind a CheckInAdapter. While building the rows, postJSON also
 * keeps running tallies in the C_ fields, checkInCount and checkInMoney. onResume refetches when
 * the shared LogInfo flags request it.
 */
package com.welrolio.hotelbook.MyWelrolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.loging.LoginActivity;
import com.welrolio.hotelbook.mode.CheckInAdapter;
import com.welrolio.hotelbook.mode.checkinModel;
import com.welrolio.hotelbook.util.MD5;
import com.welrolio.hotelbook.util.STIDUtil;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelroLioFeedback extends Activity implements
		AbsListView.OnScrollListener {
	/**
	 * Static rows from the last nonzero-count response, shared by all instances.
	 */
	private static ArrayList<checkinModel> Dingdan;
	private ListView checkinlist;
	getDataTask task;
	SharedPreferences sp;
	TextView headText;
	public static ListView subscribelist;
	Context context;
	LayoutInflater inflater;
	getDataTask getDataTask;
	View footView;
	View noDataView;
	int count = 0;
	CheckInAdapter adapter;
	getDataTask getdatatask;
	TextView noDatatext;
	String username;
	String password;
	/**
	 * Count of rows with isCheckin equal to 1, recomputed on each parse.
	 */
	int checkInCount = 0;
	/**
	 * Copied from C_profitRevenue only when a parse finds at least one checked-in row; otherwise
	 * it keeps its earlier value.
	 */
	int checkInMoney = 0;
	int offset = 0;
	TextView noDatalogin;
	public static RelativeLayout no_login_view;
	public static RelativeLayout no_list_view;
	/**
	 * Per-instance here, unlike the order screen, so each instance creates and dismisses its own
	 * dialog.
	 */
	private ProgressDialog mProgressDialog;
	LinearLayout head_text;
	List<Map<String, Object>> cbddata;
	/**
	 * Accumulators filled row by row in postJSON; C_profitState is never set there.
	 */
	int C_profitState = 0;
	int C_isCheckIn = 0;
	int C_profitRevenue = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lashoufeedback);
		context = this;
		btview();
		affair();
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		username = sp.getString("username", null);
		password = sp.getString("password", null);
		// Without both stored values, no request starts here and the login prompt is shown.
		if (username != null && password != null) {

			LogInfo.IS_LOGIN = true;
			// The same shared flag as the order screen, so a login detected here also makes
			// onResume refetch on both screens.
			LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
			task = new getDataTask();
			task.execute();

		} else {
			no_login_view.setVisibility(View.VISIBLE);
		}
		// Fetches even when logged out; the null username then fails inside doInBackground and
		// produces the failure alert.
		if (LogInfo.jsonlist) {
			task = new getDataTask();
			task.execute();
		}
	}

	public void btview() {
		checkinlist = (ListView) findViewById(R.id.checkinlist);
		inflater = LayoutInflater.from(context);
		footView = inflater.inflate(R.layout.progress_item, null);
		footView.setEnabled(false);
		// headText shows the greeting and total, and head_text is its surrounding container; both
		// are toggled together in postJSON.
		headText = (TextView) findViewById(R.id.feedback_head_text);
		noDataView = findViewById(R.id.no_login_view);
		noDatatext = (TextView) findViewById(R.id.no_data_text);
		noDatalogin = (TextView) findViewById(R.id.no_login_text);
		no_login_view = (RelativeLayout) findViewById(R.id.no_login_view);
		no_list_view = (RelativeLayout) findViewById(R.id.no_list_view);
		head_text = (LinearLayout) findViewById(R.id.head_text);
	}

	public void affair() {
		noDatalogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(context, LoginActivity.class));
			}
		});
	}

	/**
	 * "count" and "resvPrice" must both be JSON strings; any other type makes the casts throw
	 * ClassCastException, which is not caught here.
	 */
	public String postJSON(String json) {
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(json);
			JSONArray array = jsonobj.getJSONArray("data");
			String dingdancount = (String) jsonobj.get("count");
			String fanlizongs = (String) jsonobj.get("resvPrice");
			// A count of "0" hides the header and shows both placeholders; any other value shows
			// the header and builds the list.
			if (!dingdancount.equals("0")) {
				no_list_view.setVisibility(View.GONE);
				no_login_view.setVisibility(View.GONE);
				head_text.setVisibility(View.VISIBLE);
				headText.setVisibility(View.VISIBLE);
				int len = array.length();
				Dingdan = new ArrayList<checkinModel>();

				for (int i = 0; i < len; i++) {
					JSONObject obj = array.getJSONObject(i);
					checkinModel dingdanlist = new checkinModel();
					dingdanlist.setHotelname(obj.getString("hotelName"));
					dingdanlist.setHotelid(obj.getString("HotelId"));
					dingdanlist.setUid(obj.getString("orderId"));
					dingdanlist.setLogo(obj.getString("imgurl"));
					dingdanlist.setRoomAmount(obj.getString("RoomAmount"));
					dingdanlist.setCheckInDate(obj.getString("CheckInDate"));
					dingdanlist.setCheckOutDate(obj.getString("CheckOutDate"));
					dingdanlist.setTotalPrice(obj.getString("TotalPrice"));
					// A missing integer key throws JSONException and aborts the whole parse before
					// the adapter is replaced.
					dingdanlist.setProfitState(obj.getInt("profitStatus"));
					dingdanlist.setProfitRevenue(obj.getInt("profitRevenue"));
					dingdanlist.setIsCheckIn(obj.getInt("isCheckin"));
					Dingdan.add(dingdanlist);
				}

				ArrayList<checkinModel> dataArray = new ArrayList<checkinModel>();
				// Reset before the loop so totals from an earlier response do not carry over.
				C_isCheckIn = 0;
				C_profitRevenue = 0;
				checkInCount = 0;
				for (int m = 0; m < Dingdan.size(); m++) {
					String logo = Dingdan.get(m).getLogo();
					String hotelname = Dingdan.get(m).getHotelname().toString();
					String hotelid = Dingdan.get(m).getHotelid();
					String uid = Dingdan.get(m).getUid();
					String CheckInDate = Dingdan.get(m).getCheckInDate();
					String CheckOutDate = Dingdan.get(m).getCheckOutDate();
					String RoomAmount = Dingdan.get(m).getRoomAmount();
					String TotalPrice = Dingdan.get(m).getTotalPrice();
					int profitState = Dingdan.get(m).getProfitState();
					int isCheckIn = Dingdan.get(m).getIsCheckIn();
					int profitRevenue = Dingdan.get(m).getProfitRevenue();

					checkinModel newdigdan = new checkinModel(logo, hotelname,
							hotelid, uid, CheckInDate, CheckOutDate,
							RoomAmount, TotalPrice, profitState, isCheckIn,
							profitRevenue);

					// A checked-in row adds its revenue and a non-checked-in row zeroes the
					// running total, so rows (1,30),(1,20),(0,50),(1,10) give 30, 50, 0, then 10,
					// with checkInCount 3.
					if (isCheckIn == 1) {
						C_isCheckIn = isCheckIn;
						checkInCount++;
						C_profitRevenue += profitRevenue;
					}else{
						C_profitRevenue = 0;
					}

					dataArray.add(newdigdan);
				}
				
				// Replaces the previous adapter, so only this page's rows are shown.
				adapter = new CheckInAdapter(context, dataArray);
				checkinlist.setAdapter(adapter);

				// C_isCheckIn stays 1 once any row was checked in, so this copies the final
				// running total.
				if (C_isCheckIn == 1) {
					checkInMoney = C_profitRevenue;
				}

				// The total shown is the server's resvPrice text, not the locally summed revenue.
				headText.setText("亲爱的" + username + "\n" + "您共计获得 "
						+ fanlizongs + " 元的拉手返利");
			} else {
				no_login_view.setVisibility(View.VISIBLE);
				no_list_view.setVisibility(View.VISIBLE);
				headText.setVisibility(View.GONE);
				head_text.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			// The returned text is ignored by onPostExecute, so a parse failure only prints the
			// trace.
			json = "网络错误，请检查网络设置";
			e.printStackTrace();
		}
		return json;
	}

	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			// Built on getParent(), the activity hosting this one.
			mProgressDialog = new ProgressDialog(getParent());
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	/**
	 * Runs one rebate-list request; the body is returned to onPostExecute in jsonstrin.
	 */
	public class getDataTask extends AsyncTask<String, Boolean, Boolean> {
		/** 存储返回的数据 */
		String jsonstrin = null;
		/** 数据访问返回结果 */
		boolean flag = false;

		@Override
		protected Boolean doInBackground(String... params) {
			String stid = STIDUtil.toSTID(context);
			String url = "http://orders.example/api/elapi/orderList.php" + stid;
			// Logged under its own label even though the endpoint is the same as for the order
			// list.
			Statistic.callApiCount(url, "返利列表");
			HttpPost subok = new HttpPost(url);
			List<NameValuePair> paramss = new ArrayList<NameValuePair>();
			try {
				// 提交用户名和经过MD5加密后的密码
				String name = new String(username.getBytes(), "ISO8859-1");
				paramss.add(new BasicNameValuePair("welrolio_username", name));
				paramss.add(new BasicNameValuePair("welrolio_password", MD5
						.toMD5(password)));
				paramss.add(new BasicNameValuePair("pageSize", "10"));
				// Offset stays 0 and the offset field is never sent, so only the first 10 rows are
				// fetched.
				paramss.add(new BasicNameValuePair("offset", "0"));
				subok.setEntity(new UrlEncodedFormEntity(paramss));
				HttpResponse respsub = new DefaultHttpClient().execute(subok);
				// Only a 200 response counts as success; other statuses and exceptions both end in
				// the failure alert.
				if (respsub.getStatusLine().getStatusCode() == 200) {
					jsonstrin = EntityUtils.toString(respsub.getEntity());
					flag = true;
				}
			} catch (Exception ex) {

				ex.printStackTrace();
				flag = false;
			}
			return flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();

		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			// Runs on the UI thread, so postJSON can update views directly.
			dismissProgressDialog();
			if (!flag) {
				new AlertDialog.Builder(context)
						.setTitle("操作失败")
						.setMessage("网络异常，请检查网络设置或稍后再试")
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			} else {
				postJSON(jsonstrin);
			}
		}
	}

	private void dismissProgressDialog() {
		// An IllegalArgumentException from a detached window is ignored.
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (IllegalArgumentException ex) {
			// the dialog's window may already be detached
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
		// This branch leaves noDatalogin as it was, so a prompt shown earlier stays visible after
		// login.
		if (!LogInfo.IS_LOGIN) {
			noDataView.setVisibility(View.VISIBLE);
			noDatatext.setText("您还未登录，请");
			noDatalogin.setVisibility(View.VISIBLE);
		} else {
			// Reread so credentials saved while LoginActivity was in front are used for the next
			// request.
			username = sp.getString("username", null);
			password = sp.getString("password", null);
			// Each set flag starts its own task, so both can run at once.
			if (LogInfo.RE_GET_DATA_MYSUBSCRIBE) {
				task = new getDataTask();
				task.execute();
			}
			if (LogInfo.jsonlist) {
				task = new getDataTask();
				task.execute();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the end of the page to Statistic.
		Statistic.pageEnd();

	}

	/**
	 * Neither scroll callback does anything.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
